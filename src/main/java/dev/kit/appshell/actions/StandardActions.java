/*
 * Sets the label and mnemonic of a BasicAction for the edit, delete and new commands, and each
 * mnemonic is the first letter of its label.
 */
package dev.kit.appshell.actions;

import java.awt.event.KeyEvent;

import javax.swing.Action;

import dev.gui.actions.BasicAction;

/**
 * Gives the common actions their label and mnemonic.
 */
public class StandardActions {
	public static void configureEdit( BasicAction action ) {
		configure(action, "Edit", KeyEvent.VK_E);
	}

	public static void configureDelete( BasicAction action ) {
		configure(action, "Delete", KeyEvent.VK_D);
	}

	public static void configureNew( BasicAction action ) {
		configure(action, "New", KeyEvent.VK_N);
	}

	private static void configure( BasicAction action, String label, int mnemonic ) {
		action.setLabel(label);
		// The int is boxed to an Integer, the type Swing reads for MNEMONIC_KEY.
		action.putValue(Action.MNEMONIC_KEY, mnemonic);
	}
}
