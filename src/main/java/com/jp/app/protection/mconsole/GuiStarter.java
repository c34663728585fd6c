package com.jp.app.protection.mconsole;

import dev.kit.appshell.mconsole.gui.ConsoleFrame;

/**
 * Shows the console's main window; run on the event thread.
 */
public class GuiStarter implements Runnable {
	private final ManagementConsoleMain console;

	public GuiStarter( ManagementConsoleMain console ) {
		this.console = console;
	}

	public void run() {
		new ConsoleFrame(console).setVisible(true);
	}
}
