/*
 * STAND-IN for the Alloy look and feel's font theme (see com.incors.plaf.alloy.AlloyLookAndFeel):
 * the first of the given font names that is installed, else the logical font Dialog, in two sizes.
 */
package com.incors.plaf.alloy.themes;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Arrays;
import java.util.List;

import javax.swing.plaf.FontUIResource;

public class CustomFontTheme {
	private final FontUIResource font;
	private final FontUIResource smallFont;

	public CustomFontTheme( String[] fontNames, int size, int smallSize ) {
		List<String> installed = Arrays.asList(
			GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames());
		String name = Font.DIALOG;
		for (String n : fontNames) {
			if (installed.contains(n)) {
				name = n;
				break;
			}
		}
		font = new FontUIResource(name, Font.PLAIN, size);
		smallFont = new FontUIResource(name, Font.PLAIN, smallSize);
	}

	public FontUIResource getFont() {
		return font;
	}

	public FontUIResource getSmallFont() {
		return smallFont;
	}
}
