package dev.gui.actions;

import javax.swing.AbstractAction;

/**
 * An action with a label and a description, updated by the menus that show it.
 */
public abstract class BasicAction extends AbstractAction {
	public static boolean toggleFlag;
	public static boolean flowToggle;

	public void setLabel( String label ) {
		putValue(NAME, label);
	}

	public void setDescription( String description ) {
		putValue(SHORT_DESCRIPTION, description);
	}

	/**
	 * Called before a menu that holds the action is shown.
	 */
	public void update( Object sender ) {
	}
}
