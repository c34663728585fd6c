/*
 * Something that can be asked to fire a given ActionEvent.
 */
package dev.gui;

import java.awt.event.ActionEvent;

public interface ActionSource {
	void fireActionPerformed( ActionEvent e );
}
