/*
 * Swing action that, when fired, makes its owner fire a new ActionPerformed event with the owner
 * as source and a fixed command string.
 */
package dev.gui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class OwnerAction extends AbstractAction {
	final ActionSource owner;
	private static final String actionCommand = "".intern();

	OwnerAction( ActionSource owner, String label ) {
		super(label);
		this.owner = owner;
	}

	public void actionPerformed( ActionEvent e ) {
		owner.fireActionPerformed(new ActionEvent(owner,
				ActionEvent.ACTION_PERFORMED, actionCommand));
	}
}
