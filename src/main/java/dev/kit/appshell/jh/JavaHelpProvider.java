package dev.kit.appshell.jh;

import dev.kit.appshell.AppFrame;

import javax.help.HelpBroker;
import javax.help.HelpSet;

/**
 * Shows help sets in a help broker; F1 on the main frame shows the help too.
 */
public class JavaHelpProvider {
	private HelpBroker broker;

	public void showHelp( HelpSet helpSet ) {
		if (broker == null || broker.getHelpSet() != helpSet) {
			broker = helpSet.createHelpBroker();
			AppFrame frame = AppFrame.getMainFrame();
			if (frame != null) {
				String id = helpSet.getHomeID() == null ? null : helpSet.getHomeID().id;
				broker.enableHelpKey(frame.getRootPane(), id, helpSet);
			}
		}
		broker.setDisplayed(true);
	}
}
