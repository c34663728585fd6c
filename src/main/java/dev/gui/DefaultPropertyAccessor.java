/*
 * Writes a value into a named property of a target. It first tries a bean setter with that name,
 * and otherwise walks up the class chain looking for a declared field with that name.
 */
package dev.gui;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;

/**
 * Sets a property through its bean setter, or else straight into the field.
 */
public class DefaultPropertyAccessor implements PropertyAccessor {
	public void setValue( Object target, String field, Object value, Object context ) throws Exception {
		for (PropertyDescriptor pd : Introspector.getBeanInfo(target.getClass()).getPropertyDescriptors()) {
			if (pd.getName().equals(field) && pd.getWriteMethod() != null) {
				pd.getWriteMethod().invoke(target, value);
				return;
			}
		}
		// The loop walks up through superclasses because getDeclaredField only sees fields
		// declared in that exact class. If no class declares the field, NoSuchFieldException is
		// thrown.
		for (Class c = target.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(field);
				f.setAccessible(true);
				f.set(target, value);
				return;
			}
			catch (NoSuchFieldException ex) {
			}
		}
		throw new NoSuchFieldException(field);
	}
}
