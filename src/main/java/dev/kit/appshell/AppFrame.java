package dev.kit.appshell;

import javax.swing.JFrame;

/**
 * An application's frame; the one made last is the main frame.
 */
public class AppFrame extends JFrame {
	private static AppFrame mainFrame;

	public AppFrame( String title ) {
		super(title);
		mainFrame = this;
	}

	public static AppFrame getMainFrame() {
		return mainFrame;
	}
}
