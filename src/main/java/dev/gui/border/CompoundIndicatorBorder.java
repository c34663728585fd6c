package dev.gui.border;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A component's own border with an IndicatorBorder inside it.
 */
public class CompoundIndicatorBorder extends CompoundBorder {
	public CompoundIndicatorBorder( IndicatorBorder indicator, Border base ) {
		super(base, indicator);
	}
}
