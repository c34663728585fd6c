package dev.gui;

import dev.util.StringUtils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

/**
 * A label that opens its URL in the system's browser when clicked, and takes a hover colour and a hand
 * cursor while the mouse is over it.
 */
public class HyperlinkLabel extends JLabel {
	protected String url;
	protected Color hoverColor;
	protected Color normalColor;

	public HyperlinkLabel() {
		addMouseListener(new MouseAdapter() {
			public void mouseEntered( MouseEvent e ) {
				if (hoverColor != null) {
					normalColor = getForeground();
					setForeground(hoverColor);
				}
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited( MouseEvent e ) {
				if (normalColor != null) {
					setForeground(normalColor);
					normalColor = null;
				}
				setCursor(null);
			}

			public void mouseClicked( MouseEvent e ) {
				if (!StringUtils.noValue(url)) {
					Java6ExternalBrowser.open(url);
				}
			}
		});
	}

	public String getUrl() {
		return url;
	}

	public void setUrl( String url ) {
		this.url = url;
	}

	public void setHoverColor( Color hoverColor ) {
		this.hoverColor = hoverColor;
	}
}
