package dev.kit.appshell.actions;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

/**
 * Actions and groups of actions shown together in a menu, or in a submenu of their own.
 */
public class ActionGroup {
	private final String label;
	private final int mnemonic;
	private boolean submenu;
	private final List<Object> items = new ArrayList<Object>();

	public ActionGroup() {
		this(null, 0);
	}

	public ActionGroup( String label, int mnemonic ) {
		this.label = label;
		this.mnemonic = mnemonic;
	}

	public void add( Action action ) {
		items.add(action);
	}

	public void add( ActionGroup group ) {
		items.add(group);
	}

	/**
	 * @return the actions and groups, in the order added
	 */
	public List<Object> getItems() {
		return items;
	}

	public String getLabel() {
		return label;
	}

	public int getMnemonic() {
		return mnemonic;
	}

	public boolean isSubmenu() {
		return submenu;
	}

	public void setSubmenu( boolean submenu ) {
		this.submenu = submenu;
	}
}
