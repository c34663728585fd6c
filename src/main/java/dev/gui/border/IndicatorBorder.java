package dev.gui.border;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * A border that shows a short text in a small font at the right of its component.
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
		insets.top = insets.left = insets.bottom = 0;
		insets.right = text == null || c.getFont() == null ? 0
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
		g.setColor(c.getForeground());
		FontMetrics fm = g.getFontMetrics();
		g.drawString(text, x + width - fm.stringWidth(text) - GAP, y + (height + fm.getAscent() - fm.getDescent()) / 2);
	}
}
