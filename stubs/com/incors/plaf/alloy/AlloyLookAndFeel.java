/*
 * STAND-IN for the Alloy look and feel (com.incors.plaf.alloy), a library that no registry serves.
 * Only the members the console calls: a Metal look with the theme it is given, and a static property table.
 */
package com.incors.plaf.alloy;

import java.util.Properties;

import javax.swing.UIDefaults;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class AlloyLookAndFeel extends MetalLookAndFeel {
	private static final Properties properties = new Properties();
	private final DefaultAlloyTheme theme;

	public AlloyLookAndFeel( DefaultAlloyTheme theme ) {
		this.theme = theme;
	}

	public static void setProperty( String key, String value ) {
		properties.setProperty(key, value);
	}

	@Override
	public UIDefaults getDefaults() {
		setCurrentTheme(theme);
		return super.getDefaults();
	}

	@Override
	public String getName() {
		return "Alloy (stand-in)";
	}

	@Override
	public String getID() {
		return "Alloy";
	}
}
