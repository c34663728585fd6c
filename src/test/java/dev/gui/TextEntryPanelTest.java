/*
 * Checks that TextEntryPanel passes its button's clicks to its own listeners and styles its field
 * from the look's TextField defaults.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.UIManager;

import org.junit.Test;

public class TextEntryPanelTest {
	@Test
	public void buttonTellsTheListeners() {
		TextEntryPanel panel = new TextEntryPanel("Go");
		// A one-element array lets the lambda record the event, because lambdas can capture only
		// effectively final locals.
		final ActionEvent[] got = new ActionEvent[1];
		panel.addActionListener(e -> got[0] = e);
		JButton button = (JButton)panel.getComponent(1);
		assertEquals("Go", button.getText());
		button.doClick();
		// The event's source must be the panel, not the button.
		assertSame(panel, got[0].getSource());
	}

	@Test
	public void fieldTakesTheLooksStyle() {
		StyledTextField field = new TextEntryPanel("Go").field;
		assertEquals(UIManager.getFont("TextField.font").deriveFont(Font.PLAIN), field.getFont());
		assertEquals(UIManager.getColor("TextField.foreground"), field.getForeground());
		assertEquals(UIManager.getColor("TextField.background"), field.getBackground());
	}
}
