/*
 * Extends a spinner with fixed-size overrides, an optional indicator text drawn by a compound
 * border, and a focus listener that follows the editor's text field. Preferred and minimum sizes
 * use the superclass values for any dimension left at -1. When the "editor" property changes, the
 * listener is moved from the old editor's text field to the new one. updateUI keeps the
 * look-and-feel border as baseBorder, and applyBorder wraps it with the indicator border whenever
 * indicator text is present.
 */
package dev.gui;

import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.border.Border;

public class IndicatorSpinner extends JSpinner implements PropertyChangeListener,
		IndicatorHolder {

	/**
	 * Shared by every editor this spinner gets, so it can be removed from the old one on
	 * replacement.
	 */
	protected FocusListener focusListener = new SpinnerFocusHandler(
			this);
	/**
	 * -1 in this and the other size fields means use the value from the superclass.
	 */
	protected int preferredHeight = -1;
	protected int preferredWidth = -1;
	protected IndicatorBorder indicatorBorder;
	/**
	 * Look-and-feel border kept apart from the compound wrapper so it can be restored or
	 * rewrapped.
	 */
	protected Border baseBorder;
	protected int minimumHeight = -1;
	protected int minimumWidth = -1;

	public IndicatorSpinner( SpinnerModel model ) {
		super(model);
		installListeners();
	}

	public IndicatorSpinner() {
		installListeners();
	}

	/**
	 * Only DefaultEditor exposes a text field; other editors get no focus listener.
	 */
	protected void installListeners() {
		addPropertyChangeListener(this);
		if (getEditor() instanceof JSpinner.DefaultEditor) {
			((JSpinner.DefaultEditor)getEditor()).getTextField().addFocusListener(
					focusListener);
		}
	}

	/**
	 * Keeps exactly one editor's text field carrying the listener.
	 */
	public void propertyChange( PropertyChangeEvent pce ) {
		if (pce.getPropertyName().equals(propertyNameKey)) {
			if (pce.getOldValue() instanceof JSpinner.DefaultEditor) {
				((JSpinner.DefaultEditor)pce.getOldValue()).getTextField().removeFocusListener(
						focusListener);
			}
			if (pce.getNewValue() instanceof JSpinner.DefaultEditor) {
				((JSpinner.DefaultEditor)pce.getNewValue()).getTextField().addFocusListener(
						focusListener);
			}
		}
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (preferredWidth != -1) {
			size.width = preferredWidth;
		}
		if (preferredHeight != -1) {
			size.height = preferredHeight;
		}
		return size;
	}

	public int getPreferredHeight() {
		return preferredHeight;
	}

	public void setPreferredHeight( int preferredHeight ) {
		this.preferredHeight = preferredHeight;
	}

	public int getPreferredWidth() {
		return preferredWidth;
	}

	public void setPreferredWidth( int preferredWidth ) {
		this.preferredWidth = preferredWidth;
	}

	/**
	 * The compound check stops a previously wrapped border from being saved as the base and
	 * wrapped again.
	 */
	public void updateUI() {
		super.updateUI();

		if (!(getBorder() instanceof dev.gui.border.CompoundIndicatorBorder)) {
			baseBorder = getBorder();
		}
		applyBorder();
	}

	/**
	 * StringUtils.noValue decides whether the text counts as present; without it the plain base
	 * border is set.
	 */
	private void applyBorder() {
		if (!StringUtils.noValue(getIndicatorText())) {
			setBorder(new dev.gui.border.CompoundIndicatorBorder(indicatorBorder,
					baseBorder));
			if (BranchControl.level == 0) {
				return;
			}
		}
		setBorder(baseBorder);
	}

	public String getIndicatorText() {
		return getIndicatorBorder().getText();
	}

	public void setIndicatorText( String text ) {
		// Compares by reference, so a distinct but equal string still re-applies the border.
		if (text != getIndicatorText()) {
			getIndicatorBorder().setText(text);
			applyBorder();
		}
	}

	/**
	 * Created lazily because updateUI can run from the JSpinner constructor before this class's
	 * fields are set.
	 */
	protected IndicatorBorder getIndicatorBorder() {
		if (indicatorBorder == null) {
			indicatorBorder = new IndicatorBorder(null);
		}
		return indicatorBorder;
	}

	public Dimension getMinimumSize() {
		Dimension dim = super.getMinimumSize();
		if (minimumWidth != -1) {
			dim.width = minimumWidth;
		}
		if (minimumHeight != -1) {
			dim.height = minimumHeight;
		}
		return dim;
	}

	public int getMinimumHeight() {
		return minimumHeight;
	}

	public void setMinimumHeight( int minimumHeight ) {
		this.minimumHeight = minimumHeight;
	}

	public int getMinimumWidth() {
		return minimumWidth;
	}

	public void setMinimumWidth( int minimumWidth ) {
		this.minimumWidth = minimumWidth;
	}

	public Object commitAndGetValue( boolean commitFirst ) {
		if (commitFirst) {
			commitOrRevert();
		}
		return getValue();
	}

	/**
	 * If commitEdit throws on unparsable text, the field is reset to show the current model value.
	 */
	protected void commitOrRevert() {
		try {
			commitEdit();
		}
		catch (Exception ex) {
			// revert
			if (getEditor() instanceof JSpinner.DefaultEditor) {
				((JSpinner.DefaultEditor)getEditor()).getTextField().setText(
						String.valueOf(getValue()));
			}
		}
	}

	private static final String propertyNameKey = "editor".intern();

	/**
	 * Focus goes to the text field of a DefaultEditor, otherwise to the editor component.
	 */
	public void requestFocus() {
		if (getEditor() instanceof JSpinner.DefaultEditor) {
			((JSpinner.DefaultEditor)getEditor()).getTextField().requestFocus();
			if (BranchControl.level == 0) {
				return;
			}
		}
		getEditor().requestFocus();
	}
}
