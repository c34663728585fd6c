/*
 * Builds its items from the ISO country codes, naming each code through a Locale that has only a
 * country set. The TreeSet sorts the names and drops duplicates before they are added.
 */
package dev.gui.combo;

import java.awt.Dimension;
import java.util.Locale;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * A combo box of the country names that java.util.Locale knows, in English, sorted; none selected at first.
 */
public class CountryCombobox extends JComboBox<String> {
	protected int preferredWidth = -1;

	public CountryCombobox() {
		TreeSet<String> names = new TreeSet<String>();
		String[] codes = Locale.getISOCountries();
		for (int i = 0; i < codes.length; i++) {
			names.add(new Locale("", codes[i]).getDisplayCountry(Locale.ENGLISH));
		}
		for (String name : names) {
			addItem(name);
		}
		setSelectedIndex(-1);
	}

	public void setSelectedCountry( String country ) {
		// The cast holds for the model that the JComboBox constructor installs. getIndexOf gives
		// -1 for an unknown or null name, and setting -1 clears the selection.
		setSelectedIndex(((DefaultComboBoxModel<String>)getModel()).getIndexOf(country));
	}

	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		// -1 means no override; any other value replaces only the width and keeps the computed
		// height.
		if (preferredWidth != -1) {
			size.width = preferredWidth;
		}
		return size;
	}

	public void setPreferredWidth( int preferredWidth ) {
		this.preferredWidth = preferredWidth;
	}
}
