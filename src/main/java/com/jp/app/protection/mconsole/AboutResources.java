package com.jp.app.protection.mconsole;

public class AboutResources {
	/** the about text: the libraries that the console uses */
	public static final String aboutContent =
		"This program uses the following libraries:\n\n"
		+ "Apache Commons CLI 1.4 - Apache License 2.0\n"
		+ "JavaHelp 2.0_05 - GPL 2 with Classpath Exception\n"
		+ "JGoodies Looks 2.2.2 - BSD License\n";
}
