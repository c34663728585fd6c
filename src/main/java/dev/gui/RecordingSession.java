/*
 * Queues field changes and completion actions, then applies them in commit. Each change is kept as
 * an array of target, field, new value, before hook, after hook and an already-set flag, and the
 * old value is dropped. Commit walks the changes in recording order, then runs and clears the
 * completion actions.
 */
package dev.gui;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the changes recorded for tracked objects until commit applies them.
 */
public class RecordingSession {
	private RecordingMode mode;
	private final List<Object[]> changes = new ArrayList<Object[]>();
	private final List<CleanupAction> completionActions = new ArrayList<CleanupAction>();

	public void setMode( RecordingMode mode ) {
		this.mode = mode;
	}

	public void recordChange( Object target, String field, Object oldValue, Object newValue,
			BeforeChangeHook before, AfterChangeHook after, boolean alreadySet ) {
		changes.add(new Object[] { target, field, newValue, before, after, alreadySet });
	}

	public void recordValue( Object target, String field, Object value, BeforeChangeHook before,
			AfterChangeHook after ) {
		// Records no old value and a false already-set flag, so commit will write this value.
		recordChange(target, field, null, value, before, after, false);
	}

	public void addCompletionAction( CleanupAction action ) {
		completionActions.add(action);
	}

	public void commit() {
		for (Object[] c : changes) {
			// A change recorded as already set skips the write but still runs its after hook.
			if (!(Boolean)c[5]) {
				// A before hook replaces the default write through Recorder.handler, and it
				// receives only the new value.
				if (c[3] != null) {
					((BeforeChangeHook)c[3]).apply(c[2]);
				}
				else {
					try {
						Recorder.handler.setValue(c[0], (String)c[1], c[2], null);
					}
					catch (Exception ex) {
						// The clears come after the loop, so on this failure both lists keep every
						// entry, including changes already applied.
						throw new RuntimeException(ex.getMessage(), ex);
					}
				}
			}
			if (c[4] != null) {
				((AfterChangeHook)c[4]).apply(c[2]);
			}
		}
		changes.clear();
		for (CleanupAction action : completionActions) {
			action.run();
		}
		completionActions.clear();
	}
}
