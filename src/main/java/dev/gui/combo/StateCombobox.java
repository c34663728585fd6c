/*
 * Splits one space-separated string of codes into the items and starts with none selected.
 * Optional preferred and minimum widths, left at -1 for none, override the widths that the
 * superclass computes, while the heights always come from the superclass.
 */
package dev.gui.combo;

import java.awt.Dimension;

import javax.swing.JComboBox;

/**
 * A combo box of the US state and Canadian province and territory codes; none selected at first.
 */
public class StateCombobox extends JComboBox<String> {
	/**
	 * Codes must be separated by single spaces, since split(" ") would yield an empty item for a
	 * doubled space.
	 */
	private static final String CODES = "AL AK AZ AR CA CO CT DE DC FL GA HI ID IL IN IA KS KY LA ME MD MA MI MN MS"
		+ " MO MT NE NV NH NJ NM NY NC ND OH OK OR PA RI SC SD TN TX UT VT VA WA WV WI WY"
		+ " AB BC MB NB NL NS NT NU ON PE QC SK YT";
	protected int preferredWidth = -1;
	protected int minimumWidth = -1;

	public StateCombobox() {
		super(CODES.split(" "));
		setSelectedIndex(-1);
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
		// With -1 the computed minimum width is kept.
		if (minimumWidth != -1) {
			size.width = minimumWidth;
		}
		return size;
	}

	public void setMinimumWidth( int minimumWidth ) {
		this.minimumWidth = minimumWidth;
	}
}
