package dev.gui;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens URLs in the system's browser through java.awt.Desktop.
 */
public class Java6ExternalBrowser {
	private static Boolean supported;

	/**
	 * Finds out once whether the desktop can browse.
	 */
	public static synchronized void init() {
		if (supported == null) {
			supported = Boolean.valueOf(Desktop.isDesktopSupported()
				&& Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));
		}
	}

	/**
	 * @return whether the URL could be opened
	 */
	public static boolean open( String url ) {
		init();
		if (!supported.booleanValue()) {
			return false;
		}
		try {
			Desktop.getDesktop().browse(new URI(url));
			return true;
		}
		catch (Exception ex) {
			return false;
		}
	}
}
