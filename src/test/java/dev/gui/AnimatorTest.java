/*
 * Tests the animator thread with an animation whose every step posts a job to the Swing event
 * thread; the job sleeps for a set time and then signals the animator. Each step's mode and
 * position are recorded, along with how many signals had arrived by the time finish ran.
 */
package dev.gui;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class AnimatorTest {
	static class TestAnimation implements Animation {
		final long duration;
		/**
		 * volatile because the animator thread writes these and the test thread reads them after
		 * join.
		 */
		volatile AnimationState state;
		volatile boolean finished;
		final List<AnimationMode> modes = Collections.synchronizedList(new ArrayList<AnimationMode>());
		final List<Long> positions = Collections.synchronizedList(new ArrayList<Long>());
		/**
		 * Released by the first step, so a test can act once the animation is running.
		 */
		final CountDownLatch firstStep = new CountDownLatch(1);
		final AtomicInteger signalled = new AtomicInteger();
		/**
		 * Stays -1 until finish runs.
		 */
		volatile int signalledAtFinish = -1;
		long work;
		long averageTime;

		TestAnimation( long duration ) {
			this.duration = duration;
		}

		public void setState( AnimationState state ) { this.state = state; }
		public AnimationState getState() { return state; }
		public long getDuration() { return duration; }
		public boolean step( AnimationMode mode, final Animator animator, long position ) {
			modes.add(mode);
			positions.add(position);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						// Simulates work on the event thread; an interrupt only cuts it short.
						Thread.sleep(work);
					}
					catch (InterruptedException e) {
					}
					signalled.incrementAndGet();
					animator.signal();
				}
			});
			firstStep.countDown();
			return true;
		}
		public long getAverageTime() { return averageTime; }
		public void setAverageTime( long averageTime ) { this.averageTime = averageTime; }
		public void setElapsedTime( long elapsedTime ) { }
		public void finish() { signalledAtFinish = signalled.get(); finished = true; }
	}

	@Test
	public void runsToTheEndAndRepeats() throws Exception {
		TestAnimation a = new TestAnimation(600);
		a.work = 80;
		Animator animator = new Animator(a);
		animator.begin();
		animator.join(5000);
		// The last step lands exactly on the duration; the 19 steps follow from the 80 ms of work
		// per step, and 19 signals at finish show that finish came after every posted job had
		// signalled.
		assertEquals(Long.valueOf(600), a.positions.get(a.positions.size() - 1));
		assertEquals(19, a.positions.size());
		assertTrue(a.finished);
		assertEquals(19, a.signalledAtFinish);
		assertEquals(AnimationState.Finished, a.state);

		TestAnimation b = new TestAnimation(50);
		animator = new Animator(b);
		animator.beginRepeated(3);
		animator.join(5000);
		// Each of the three runs reaches the full 50 ms position once.
		assertEquals(3, Collections.frequency(b.positions, 50L));
		assertEquals(AnimationState.Finished, b.state);
	}

	private TestAnimation stopped( boolean cancel ) throws Exception {
		// A minute long, so it can't finish on its own before end or cancel is called.
		TestAnimation a = new TestAnimation(60000);
		Animator animator = new Animator(a);
		animator.begin();
		assertTrue(a.firstStep.await(5, TimeUnit.SECONDS));
		if (cancel) {
			animator.cancel();
		}
		else {
			animator.end();
		}
		animator.join(5000);
		// After join the thread must have stopped and finish must have run in both cases.
		assertFalse(animator.isAlive());
		assertTrue(a.finished);
		return a;
	}

	@Test
	public void endFastForwardsAndCancelRollsBack() throws Exception {
		TestAnimation a = stopped(false);
		// end makes the last step a fast-forward and leaves the state Ended; cancel makes it a
		// rollback and leaves the state Cancelled.
		assertEquals(AnimationMode.FastForward, a.modes.get(a.modes.size() - 1));
		assertEquals(AnimationState.Ended, a.state);
		a = stopped(true);
		assertEquals(AnimationMode.Rollback, a.modes.get(a.modes.size() - 1));
		assertEquals(AnimationState.Cancelled, a.state);
	}
}
