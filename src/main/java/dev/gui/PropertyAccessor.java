/*
 * Writes a value into a named field of a target object, given a context, and may throw.
 */
package dev.gui;

public interface PropertyAccessor {
	void setValue( Object target, String field, Object value, Object context ) throws Exception;
}
