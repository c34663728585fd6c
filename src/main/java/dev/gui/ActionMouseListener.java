/*
 * Runs a BasicAction on a double click. The action first updates its enabled state from the
 * clicked component, and it runs only if that update leaves it enabled. The ActionEvent it
 * receives carries the click's source and the action's command key.
 */
package dev.gui;

import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;

import dev.gui.actions.BasicAction;

/**
 * Performs an action on a double click, when the action is enabled.
 */
public class ActionMouseListener extends MouseAdapter {
	private final BasicAction action;

	public ActionMouseListener( BasicAction action ) {
		this.action = action;
	}

	@Override
	public void mouseClicked( MouseEvent e ) {
		if (e.getClickCount() != 2)
			return;
		action.update(e.getSource());
		if (action.isEnabled())
			action.actionPerformed(new ActionEvent(e.getSource(), ActionEvent.ACTION_PERFORMED,
				(String) action.getValue(Action.ACTION_COMMAND_KEY)));
	}
}
