/*
 * Takes the HelpSetService registered under HelpSet.class and hands its merged help set to the
 * help provider. Any failure, a missing service included, is shown as an error dialog over the
 * main frame.
 */
package dev.kit.appshell.jh;

import dev.gui.HelpSupport;
import dev.kit.appshell.AppFrame;
import dev.kit.appshell.ServiceRegistry;

import javax.help.HelpSet;
import javax.swing.JOptionPane;

/**
 * Shows the application's help set, or why it can't.
 */
public class JavaHelpHandler {
	public void showHelp( ServiceRegistry registry ) {
		try {
			HelpSetService service = (HelpSetService) registry.getService(HelpSet.class);
			HelpSupport.getProvider().showHelp(service.getHelpSet());
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(AppFrame.getMainFrame(), ex.getMessage(), "Help",
				JOptionPane.ERROR_MESSAGE);
		}
	}
}
