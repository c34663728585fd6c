package dev.kit.appshell.jh;

import java.net.URL;

import javax.help.HelpSet;
import javax.help.HelpSetException;

/**
 * The application's help: the named help sets, found and merged on first use.
 */
public class HelpSetService {
	private final String[] names;
	private HelpSet helpSet;

	public HelpSetService( String[] names ) {
		this.names = names;
	}

	/**
	 * @throws HelpSetException naming the help set that can't be found or read
	 */
	public synchronized HelpSet getHelpSet() throws HelpSetException {
		if (helpSet == null) {
			ClassLoader loader = getClass().getClassLoader();
			HelpSet merged = null;
			for (String name : names) {
				URL url = HelpSet.findHelpSet(loader, name);
				if (url == null) {
					throw new HelpSetException("The help set \"" + name + "\" can't be found.");
				}
				HelpSet hs = new HelpSet(loader, url);
				if (merged == null) {
					merged = hs;
				}
				else {
					merged.add(hs);
				}
			}
			helpSet = merged;
		}
		return helpSet;
	}
}
