package dev.gui;

import dev.kit.appshell.jh.JavaHelpProvider;

/**
 * Holds the help provider that the application installed.
 */
public class HelpSupport {
	private static JavaHelpProvider provider;

	public static void install( JavaHelpProvider helpProvider ) {
		provider = helpProvider;
	}

	public static JavaHelpProvider getProvider() {
		return provider;
	}
}
