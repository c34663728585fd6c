/*
 * Puts a StyledTextField in the centre of a border layout and a button built from an OwnerAction
 * on this panel at the east side. Action listeners are stored in the JComponent's listenerList
 * under ActionListener.class, and fireActionPerformed hands one event to each registered listener
 * in turn.
 */
package dev.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * A text field with a button; pressing the button tells the panel's action listeners.
 */
public class TextEntryPanel extends JPanel implements ActionSource {
	final StyledTextField field = new StyledTextField(this);

	public TextEntryPanel( String buttonLabel ) {
		super(new BorderLayout());
		add(field, BorderLayout.CENTER);
		add(new JButton(new OwnerAction(this, buttonLabel)), BorderLayout.EAST);
	}

	public String getText() {
		return field.getText();
	}

	public void setText( String text ) {
		field.setText(text);
	}

	public void addActionListener( ActionListener l ) {
		listenerList.add(ActionListener.class, l);
	}

	public void removeActionListener( ActionListener l ) {
		listenerList.remove(ActionListener.class, l);
	}

	public void fireActionPerformed( ActionEvent e ) {
		// getListeners returns a new array, so a listener may remove itself during this loop.
		for (ActionListener l : listenerList.getListeners(ActionListener.class)) {
			l.actionPerformed(e);
		}
	}
}
