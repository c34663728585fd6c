package dev.gui.border;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.UIManager;
import javax.swing.border.AbstractBorder;

/**
 * A border that shows a short text in a small font at the left of its component, in the inset
 * that a spinner's layout keeps free in every look.
 */
public class IndicatorBorder extends AbstractBorder {
	private static final int GAP = 2;
	private String text;

	public IndicatorBorder( String text ) {
		this.text = text;
	}

	public String getText() {
		return text;
	}

	public void setText( String text ) {
		this.text = text;
	}

	private Font getSmallFont( Component c ) {
		return c.getFont().deriveFont(c.getFont().getSize2D() - 2);
	}

	public Insets getBorderInsets( Component c, Insets insets ) {
		insets.top = insets.right = insets.bottom = 0;
		insets.left = text == null || c.getFont() == null ? 0
			: c.getFontMetrics(getSmallFont(c)).stringWidth(text) + 2 * GAP;
		return insets;
	}

	public Insets getBorderInsets( Component c ) {
		return getBorderInsets(c, new Insets(0, 0, 0, 0));
	}

	public void paintBorder( Component c, Graphics g, int x, int y, int width, int height ) {
		if (text == null || c.getFont() == null) {
			return;
		}
		g.setFont(getSmallFont(c));
		g.setColor(UIManager.getColor("Label.foreground")); // a spinner's own foreground is its background in Metal
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, x + GAP, y + (height + fm.getAscent() - fm.getDescent()) / 2);
	}
}
