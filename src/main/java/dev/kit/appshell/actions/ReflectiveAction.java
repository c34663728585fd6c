/*
 * Looks up both methods once, in the constructor, on the target's class by exact name and
 * parameter types, so only public methods, inherited ones included, qualify. A missing perform
 * method fails only when the action fires, and a missing update method makes update do nothing.
 * The perform method receives the event source and the action command; the update method receives
 * the sender and this action.
 */
package dev.kit.appshell.actions;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dev.gui.actions.BasicAction;

/**
 * An action that calls its target's public method {@code <name>_actionPerformed(Object sender,
 * String command)}, and is updated through {@code <name>_actionUpdate(Object sender, BasicAction
 * action)} where the target has it.
 */
public class ReflectiveAction extends BasicAction {
	private final Object target;
	private final String performName;
	private final Method performMethod;
	private final Method updateMethod;

	public ReflectiveAction( Object target, String name ) {
		this.target = target;
		performName = name + "_actionPerformed";
		performMethod = find(performName, String.class);
		updateMethod = find(name + "_actionUpdate", BasicAction.class);
	}

	private Method find( String methodName, Class secondParameter ) {
		try {
			// Parameters must match exactly: a method taking (Object, String) is found, while one
			// taking (Component, String) is not.
			return target.getClass().getMethod(methodName, Object.class, secondParameter);
		} catch (NoSuchMethodException e) {
			return null;
		}
	}

	public void actionPerformed( ActionEvent e ) {
		if (performMethod == null)
			throw new IllegalStateException("No method " + performName + "(Object, String) in "
				+ target.getClass().getName());
		invoke(performMethod, e.getSource(), e.getActionCommand());
	}

	@Override
	public void update( Object sender ) {
		if (updateMethod != null)
			invoke(updateMethod, sender, this);
	}

	private void invoke( Method method, Object sender, Object argument ) {
		try {
			method.invoke(target, sender, argument);
		} catch (InvocationTargetException e) {
			// Unwraps the target method's own exception so that unchecked exceptions and errors
			// reach the caller unchanged and checked ones arrive wrapped once in a
			// RuntimeException.
			Throwable cause = e.getCause();
			if (cause instanceof RuntimeException)
				throw (RuntimeException) cause;
			if (cause instanceof Error)
				throw (Error) cause;
			throw new RuntimeException(cause);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
}
