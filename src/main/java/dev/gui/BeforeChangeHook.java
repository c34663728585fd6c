/*
 * A one-method callback that takes a single value of any type.
 */
package dev.gui;

public interface BeforeChangeHook {
	void apply( Object value );
}
