/*
 * Something whose indicator text can be read and replaced.
 */
package dev.gui;

public interface IndicatorHolder {
	String getIndicatorText();

	void setIndicatorText( String text );
}
