/*
 * Text field that restyles itself from the look-and-feel on every UI update and reports 2 pixels
 * more preferred width than the superclass.
 */
package dev.gui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;

class StyledTextField extends JTextField {
	final TextEntryPanel owner;

	StyledTextField( TextEntryPanel owner ) {
		super();
		this.owner = owner;
	}

	/**
	 * Indexed as 0 background, 1 foreground, 2 font.
	 */
	private static final String[] uiKeys = new String[] { "TextField.background".intern(),
		"TextField.foreground".intern(), "TextField.font".intern() };

	@Override
	protected void processKeyEvent( KeyEvent e ) {
		super.processKeyEvent(e);
	}

	@Override
	public void updateUI() {
		super.updateUI();
		Color foreground = UIManager.getColor(uiKeys[1]);
		Color background = UIManager.getColor(uiKeys[0]);
		// Forces a plain style on the look-and-feel font.
		setFont(UIManager.getFont(uiKeys[2]).deriveFont(Font.PLAIN));
		setForeground(foreground);
		setBackground(background);
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension dimensions = super.getPreferredSize();
		dimensions.width += 2;
		return dimensions;
	}
}
