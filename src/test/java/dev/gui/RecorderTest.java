/*
 * Tests the recorder, which applies property changes at once for untracked objects and otherwise
 * only when the thread's recording session ends. Bean has no setter for count, yet recording count
 * on an untracked bean still sets the field, so the recorder doesn't depend on a setter.
 */
package dev.gui;

import static org.junit.Assert.*;

import org.junit.Test;

public class RecorderTest {
	public static class Bean {
		private String name;
		/**
		 * Has no accessor, so the tests read this field directly from the nested class.
		 */
		private int count;

		public String getName() { return name; }
		public void setName( String name ) { this.name = name; }
	}

	@Test
	public void untrackedObjectIsSetAtOnce() {
		Bean b = new Bean();
		Recorder.setTracked(b, false);
		Recorder.record(b, "name", "x");
		Recorder.record(b, "count", 3);
		assertEquals("x", b.name);
		assertEquals(3, b.count);
		final Object[] hooked = new Object[1];
		// recordWithBefore passes the value to the hook but leaves name at x.
		Recorder.recordWithBefore(b, "name", "z", v -> hooked[0] = v);
		assertEquals("z", hooked[0]);
		assertEquals("x", b.name);
	}

	@Test
	public void trackedChangeWaitsForTheCommit() {
		Bean b = new Bean();
		final Object[] hooked = new Object[2];
		Recorder.beginSession();
		Recorder.record(b, "name", "y");
		Recorder.recordWithBefore(b, "count", 5, v -> hooked[0] = v);
		Recorder.recordWithHooks(b, "name", "w", null, v -> hooked[1] = b.name);
		// Inside a session nothing changes and no hook runs until endSession.
		assertNull(b.name);
		assertNull(hooked[0]);
		Recorder.endSession();
		// On commit, name ends as w, the later recording for the same property; count stays 0 even
		// though its before hook received 5, and the after hook sees name already set.
		assertEquals("w", b.name);
		assertEquals(0, b.count);
		assertEquals(5, hooked[0]);
		assertEquals("w", hooked[1]);
		// Ending the session removes it from the thread.
		assertNull(Recorder.currentThreadSession());
	}

	@Test
	public void cleanupRunsAfterTheCommit() {
		final Bean b = new Bean();
		final String[] seen = new String[1];
		Recorder.runInSessionWithCleanup(() -> Recorder.record(b, "name", "v"), () -> seen[0] = b.name);
		assertEquals("v", seen[0]);
	}

	@Test
	public void runInSessionEndsOnlyItsOwnSession() {
		final Bean b = new Bean();
		RecordingSession outer = Recorder.beginSession();
		// Inside an existing session, runInSession joins it: the change waits for the outer
		// endSession, and the outer session stays current.
		Recorder.runInSession(() -> Recorder.record(b, "name", "v"));
		assertSame(outer, Recorder.currentThreadSession());
		assertNull(b.name);
		Recorder.endSession();
		assertEquals("v", b.name);
		try {
			// An exception thrown inside passes through, and the session that runInSession opened
			// is ended, so none is left current.
			Recorder.runInSession(() -> { throw new IllegalStateException(); });
			fail();
		}
		catch (IllegalStateException expected) {
		}
		assertNull(Recorder.currentThreadSession());
	}

	@Test
	public void trackingFlag() {
		Bean plain = new Bean();
		assertTrue(Recorder.isTracked(plain));
		Recorder.setTracked(plain, false);
		assertFalse(Recorder.isTracked(plain));
		Recorder.setTracked(plain, true);
		assertTrue(Recorder.isTracked(plain));

		Bean registered = new Bean();
		// Creating a TrackingState registers the bean under key1, which resolve later finds by
		// class and key; another class with the same key gives null.
		new TrackingState(registered, "key1");
		Recorder.setTracked(registered, false);
		assertFalse(TrackingState.of(registered).isTracked());
		assertFalse(Recorder.isTracked(registered));
		assertSame(registered, Recorder.resolve(Bean.class, "key1"));
		assertNull(Recorder.resolve(String.class, "key1"));
	}
}
