/*
 * STAND-IN for the Alloy look and feel's default theme (see AlloyLookAndFeel): a Metal theme
 * whose fonts come from the CustomFontTheme it is given.
 */
package com.incors.plaf.alloy;

import com.incors.plaf.alloy.themes.CustomFontTheme;

import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public class DefaultAlloyTheme extends DefaultMetalTheme {
	private final CustomFontTheme fonts;

	public DefaultAlloyTheme( CustomFontTheme fonts ) {
		this.fonts = fonts;
	}

	@Override
	public String getName() {
		return "Alloy (stand-in)";
	}

	@Override
	public FontUIResource getControlTextFont() {
		return fonts.getFont();
	}

	@Override
	public FontUIResource getMenuTextFont() {
		return fonts.getFont();
	}

	@Override
	public FontUIResource getSystemTextFont() {
		return fonts.getFont();
	}

	@Override
	public FontUIResource getUserTextFont() {
		return fonts.getFont();
	}

	@Override
	public FontUIResource getWindowTitleFont() {
		return fonts.getFont();
	}

	@Override
	public FontUIResource getSubTextFont() {
		return fonts.getSmallFont();
	}
}
