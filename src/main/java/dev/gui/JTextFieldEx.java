/*
 * A text field whose preferred and minimum widths can be pinned. Its edit marker is drawn by
 * wrapping the look-and-feel border in a CompoundIndicatorBorder, but only while the marker has
 * text.
 */
package dev.gui;

import dev.gui.border.CompoundIndicatorBorder;
import dev.gui.border.IndicatorBorder;
import dev.util.StringUtils;

import java.awt.Dimension;

import javax.swing.JTextField;
import javax.swing.border.Border;

/**
 * A text field with settable widths that shows its edit marker at its right.
 */
public class JTextFieldEx extends JTextField implements EditableField {
	/**
	 * The value -1 means unset, so the size computed by JTextField is used unchanged.
	 */
	protected int preferredWidth = -1;
	protected int minimumWidth = -1;
	protected IndicatorBorder indicatorBorder;
	protected Border baseBorder;

	public void updateUI() {
		super.updateUI();
		// After a look-and-feel change, only a non-compound border is kept as the base, so the
		// wrapper never wraps another wrapper.
		if (!(getBorder() instanceof CompoundIndicatorBorder)) {
			baseBorder = getBorder();
		}
		applyBorder();
	}

	private void applyBorder() {
		if (!StringUtils.noValue(getEditMarker())) {
			setBorder(new CompoundIndicatorBorder(indicatorBorder, baseBorder));
			return;
		}
		setBorder(baseBorder);
	}

	public String getEditMarker() {
		return getIndicatorBorder().getText();
	}

	public void setEditMarker( String marker ) {
		// This compares references rather than contents, so an equal but distinct string still
		// resets the text and rebuilds the border.
		if (marker != getEditMarker()) {
			getIndicatorBorder().setText(marker);
			applyBorder();
		}
	}

	protected IndicatorBorder getIndicatorBorder() {
		if (indicatorBorder == null) {
			// The border is created on first use, so it exists whenever applyBorder or
			// getEditMarker need it, including when they are called from updateUI.
			indicatorBorder = new IndicatorBorder(null);
		}
		return indicatorBorder;
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		if (preferredWidth != -1) {
			size.width = preferredWidth;
		}
		return size;
	}

	public void setPreferredWidth( int preferredWidth ) {
		this.preferredWidth = preferredWidth;
	}

	public Dimension getMinimumSize() {
		Dimension size = super.getMinimumSize();
		if (minimumWidth != -1) {
			size.width = minimumWidth;
		}
		return size;
	}

	public void setMinimumWidth( int minimumWidth ) {
		this.minimumWidth = minimumWidth;
	}
}
