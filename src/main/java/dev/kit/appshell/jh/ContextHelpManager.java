package dev.kit.appshell.jh;

import java.awt.AWTEvent;
import java.awt.Component;

import javax.help.CSH;
import javax.help.HelpSet;

/**
 * Context help: a component's help id is its name.
 */
public class ContextHelpManager implements CSH.Manager {
	public HelpSet getHelpSet( Object comp, AWTEvent e ) {
		return null;
	}

	public String getHelpIDString( Object comp, AWTEvent e ) {
		return comp instanceof Component ? ((Component) comp).getName() : null;
	}
}
