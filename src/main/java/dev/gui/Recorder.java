/*
 * Keeps one recording session per thread and routes property changes either into that session or,
 * for untracked objects, straight to the property accessor. beginSession and endSession create and
 * commit the calling thread's session under a shared lock; runInSessionWithCleanup wraps an action
 * so only the outermost call commits. A change recorded with no open session goes into a temporary
 * session committed at once. Whether an object is tracked comes from its TrackingState if it has
 * one, otherwise from the exemptObjects set.
 */
package dev.gui;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Recorder {
	private static RecordingSession currentSession;
	private static final Object lock = new Object();

	private static RecordingMode mode = RecordingMode.EasyOut;

	/**
	 * Keyed by thread; a thread has at most one open session.
	 */
	private static Map<Thread, RecordingSession> sessionsByThread = new HashMap<Thread, RecordingSession>();

	/**
	 * Writes fields for untracked objects.
	 */
	static PropertyAccessor handler = new DefaultPropertyAccessor();

	private static final String[] errorMessageParts = new String[] { "".intern(),
		"".intern() };

	public static RecordingMode getMode() {
		return mode;
	}

	public static void setMode( RecordingMode mode ) {
		Recorder.mode = mode;
	}

	/**
	 * Returns the existing session if the thread already has one, so nested calls share it.
	 */
	public static RecordingSession beginSession() {
		RecordingSession session = null;
		synchronized (lock) {
			session = currentThreadSession();
			if (session == null) {
				sessionsByThread.put(Thread.currentThread(), session = new RecordingSession());
				session.setMode(getMode());
			}
		}
		return session;
	}

	/**
	 * Commits before removing, and returns null when the thread had no session.
	 */
	public static RecordingSession endSession() {
		RecordingSession session = null;
		synchronized (lock) {
			session = currentThreadSession();
			if (session != null) {
				session.commit();
				sessionsByThread.remove(Thread.currentThread());
			}
		}
		return session;
	}

	public static RecordingSession runInSession( Runnable action ) {
		return runInSessionWithCleanup(action, null);
	}

	/**
	 * A nested call attaches its cleanup to the outer session and leaves committing to the
	 * outermost caller; the finally block ends the session even when the action throws.
	 */
	public static RecordingSession runInSessionWithCleanup( Runnable action,
			Runnable cleanupTask ) {
		boolean nested = currentThreadSession() != null;
		RecordingSession session = beginSession();
		if (cleanupTask != null) {
			session.addCompletionAction(new CleanupAction(cleanupTask));
		}
		try {
			action.run();
		}
		finally {
			if (!nested) {
				endSession();
			}
		}
		return session;
	}

	public static RecordingSession currentThreadSession() {
		return sessionsByThread.get(Thread.currentThread());
	}

	public static void record( Object target, String field, Object newValue ) {
		recordFull(target, field, null, newValue, null, null);
	}

	public static void recordWithBefore( Object target, String field,
			Object newValue, BeforeChangeHook before ) {
		recordFull(target, field, null, newValue, before, null);
	}

	public static void recordWithHooks( Object target, String field,
			Object newValue, BeforeChangeHook before, AfterChangeHook after ) {
		recordFull(target, field, null, newValue, before, after);
	}

	public static void recordWithValue( Object target, String field,
			Object oldValue, Object newValue ) {
		recordFull(target, field, oldValue, newValue, null, null);
	}

	/**
	 * A non-null oldValue is passed through recordChange; otherwise recordValue is used with the
	 * new value only.
	 */
	public static void recordFull( Object target, String field,
			Object oldValue, Object newValue, BeforeChangeHook before,
			AfterChangeHook after ) {
		boolean once = LoopControl.singlePass;
		if (isTracked(target)) {
			try {
				synchronized (lock) {
					boolean autoCommit = false;
					RecordingSession session = currentThreadSession();
					if (session == null) {
						session = new RecordingSession();
						session.setMode(getMode());
						// The temporary session is committed right after the change, so the change
						// is not batched.
						autoCommit = true;
					}

					if (oldValue != null) {

						session.recordChange(target, field, oldValue, newValue, before, after, false);
						if (once) {
							session.recordValue(target, field, newValue, before, after);
						}
					}
					else {
						session.recordValue(target, field, newValue, before, after);
					}
					if (autoCommit) {
						session.commit();
					}
				}
			}
			catch (Exception ex) {
				// Failures are printed and rethrown as IllegalStateException naming the field and
				// the original message.
				ex.printStackTrace();
				throw new IllegalStateException(errorMessageParts[0] + field + errorMessageParts[1]
					+ ex.getMessage());
			}
		}
		else {
			// Untracked objects bypass sessions: a before hook, if given, is handed the new value,
			// otherwise the accessor sets it.
			if (before != null) {
				before.apply(newValue);
				if (!once)
					return;
			}
			try {
				handler.setValue(target, field, newValue, null);
			}
			catch (Exception ex) {
				throw new RuntimeException(ex.getMessage());
			}
		}
	}

	public static Object resolve( Class type, Object key ) {
		return TrackingState.resolve(type, key, null, null);
	}

	public static Object resolveWith( Class type, Object key,
			Set<String> lookupKeys, Set<String> excludeKeys ) {
		return TrackingState.resolve(type, key, lookupKeys, excludeKeys);
	}

	/**
	 * Objects are tracked by default; TrackingState answers first, then membership in
	 * exemptObjects.
	 */
	public static boolean isTracked( Object object ) {
		boolean once = LoopControl.singlePass;
		TrackingState state = TrackingState.of(object);
		boolean tracked = true;
		if (state != null) {
			tracked = state.isTracked();
			if (!once)
				return tracked;
		}
		tracked = !exemptObjects.contains(object);
		return tracked;
	}

	/**
	 * Marking an object untracked adds it to exemptObjects and marking it tracked removes it, when
	 * it has no TrackingState.
	 */
	public static void setTracked( Object object, boolean tracked ) {
		boolean once = LoopControl.singlePass;
		TrackingState state = TrackingState.of(object);
		if (state != null) {
			state.setTracked(tracked);
			if (!once)
				return;
		}
		if (tracked) {
			exemptObjects.remove(object);
			if (!once)
				return;
		}
		exemptObjects.add(object);
	}

	protected static Set<Object> exemptObjects = Collections.synchronizedSet(new HashSet<Object>());
}
