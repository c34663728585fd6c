/*
 * Base for the console application: it owns the connection list, a preferences node made on first
 * use, a service registry and an optional help handler, and leaves loading, saving, look-and-feel
 * setup and the About box to subclasses. initApplication fixes the start-up order: looks are
 * installed, the chosen one is applied, and only then are the connections read.
 */
package dev.kit.appshell.mconsole.gui;

import dev.kit.appshell.AppFrame;
import dev.kit.appshell.ServiceRegistry;
import dev.kit.appshell.jh.JavaHelpHandler;
import dev.kit.appshell.mconsole.ConsoleConfig;

import java.util.prefs.Preferences;

import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A management console: its server connections, settings, looks and help.
 */
public abstract class ConsoleApplication {
	protected ConsoleConfig consoleConfig = new ConsoleConfig();
	protected Preferences preferences;
	protected ServiceRegistry serviceRegistry = new ServiceRegistry();
	protected JavaHelpHandler helpHandler;
	/**
	 * Path below the user preferences root; fixed in the constructor and first used when
	 * getPreferences is called.
	 */
	private final String baseConfigNode;

	public ConsoleApplication( String baseConfigNode ) {
		this.baseConfigNode = baseConfigNode;
	}

	/**
	 * @return the user preferences node of the console, made on first use
	 */
	public Preferences getPreferences() {
		if (preferences == null) {
			preferences = Preferences.userRoot().node(baseConfigNode);
		}
		return preferences;
	}

	public ConsoleConfig getConsoleConfig() {
		return consoleConfig;
	}

	public abstract void refreshServerConnections();

	public abstract void saveServerConnections();

	public abstract void installLookAndFeels();

	public abstract String getLookAndFeelName();

	public abstract void macAbout();

	public void applyLookAndFeel( String className ) {
		try {
			UIManager.setLookAndFeel(className);
			// The main frame already exists with the old look, so its component tree is updated to
			// redraw with the new one; with no main frame nothing is redrawn.
			updateMainFrame();
		}
		catch (Exception ex) {
			// Any failure, such as a class name that can't be loaded, is only printed, so a bad
			// choice doesn't stop the console.
			ex.printStackTrace();
		}
	}

	public void setLookAndFeel( LookAndFeel laf ) {
		try {
			UIManager.setLookAndFeel(laf);
			updateMainFrame();
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void updateMainFrame() {
		AppFrame frame = AppFrame.getMainFrame();
		if (frame != null) {
			SwingUtilities.updateComponentTreeUI(frame);
		}
	}

	public void setHelpHandler( JavaHelpHandler helpHandler ) {
		this.helpHandler = helpHandler;
	}

	public void initApplication() {
		installLookAndFeels();
		// Installing comes first so that a look the subclass adds is already known when its name
		// is applied.
		applyLookAndFeel(getLookAndFeelName());
		refreshServerConnections();
	}
}
