package dev.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

/**
 * Selects a spinner editor's text when it gains the focus.
 */
public class SpinnerFocusHandler extends FocusAdapter {
	private final IndicatorSpinner spinner;

	public SpinnerFocusHandler( IndicatorSpinner spinner ) {
		this.spinner = spinner;
	}

	public void focusGained( FocusEvent e ) {
		if (spinner.getEditor() instanceof JSpinner.DefaultEditor) {
			// later: the formatted field resets its text after the listeners have run
			SwingUtilities.invokeLater(((JSpinner.DefaultEditor)spinner.getEditor()).getTextField()::selectAll);
		}
	}
}
