/*
 * Runs an Animation on its own thread, advancing it in fixed 33 ms frames until its duration is
 * reached, for a set number of passes or without end when the count is -1. Each frame calls step
 * on the target, and each step that reports an invocation must later be matched by a call to
 * signal() before the pass may finish, up to a time limit. cancel, end and abort record the
 * outcome in state and interrupt the thread; cancel and end cause one final Rollback or
 * FastForward step. pause and resumeIfPaused hold and release the thread through the shared lock.
 */
package dev.gui;

import java.util.Date;

public class Animator extends Thread {
	/**
	 * Set to Animating by begin before the thread starts; run only loops while the target stays in
	 * that state.
	 */
	private Animation target;
	private final Object lock = new Object();
	private AnimationMode mode = AnimationMode.Interpolate;

	/**
	 * Frame length in milliseconds, used both as the position step and as the sleep between
	 * frames.
	 */
	final static long frameInterval = 33;

	/**
	 * Set together with the thread's own interrupt flag so loops exit even where no
	 * InterruptedException is thrown.
	 */
	private boolean interrupted;
	private long position;
	/**
	 * Passes to run; -1 means repeat until stopped, and 0 stops after the current pass.
	 */
	private int repeatCount = 1;
	/**
	 * Count of signal() calls in the current pass, guarded by lock and cleared at the start of
	 * each pass.
	 */
	private long signalCount;
	/**
	 * Number of signals the current pass waits for, equal to the steps that reported an
	 * invocation.
	 */
	private long signalTarget;

	/**
	 * Outcome handed to the target when run ends; Cancelled and Ended also pick the final step
	 * mode.
	 */
	private AnimationState state = AnimationState.Finished;
	private boolean paused;

	/**
	 * Upper bound in milliseconds on the total time awaitSignals waits in one call.
	 */
	private static final long MAX_WAIT = 5000;

	public Animator( Animation target ) {
		super();
		this.target = target;
	}

	public Animator( Animation target, AnimationMode mode ) {
		super();
		this.target = target;
		this.mode = mode;
	}

	/**
	 * The target is marked Animating before start so run's loop condition holds on entry.
	 */
	public void begin() {
		target.setState(AnimationState.Animating);
		start();
	}

	public void beginRepeated( int repeatCount ) {
		setRepeatCount(repeatCount);
		target.setState(AnimationState.Animating);
		start();
	}

	public void cancel() {
		state = AnimationState.Cancelled;
		interrupt();
	}

	/**
	 * A count of 0 ends the outer loop after the current pass; waking a paused thread lets it
	 * reach that check.
	 */
	public void reset() {
		setRepeatCount(0);
		resumeIfPaused();
	}

	public void abort() {
		state = AnimationState.Aborted;
		interrupt();
	}

	public void end() {
		state = AnimationState.Ended;
		interrupt();
	}

	public void pause() {
		paused = true;
	}

	/**
	 * Also raises the Thread interrupt so a sleep or wait in progress throws and the frame loop
	 * exits early.
	 */
	public void interrupt() {
		interrupted = true;
		super.interrupt();
	}

	public void resumeIfPaused() {
		if (paused) {
			paused = false;
			try {
				synchronized (lock) {
					lock.notify();
				}
			}
			catch (Exception ex) {
			}
		}
	}

	/**
	 * Called once per invoked step; the waiting thread compares signalCount against signalTarget.
	 */
	public void signal() {
		try {
			synchronized (lock) {
				signalCount++;
				lock.notify();
			}
		}
		catch (Exception ex) {
		}
	}

	private int getRepeatCount() {
		return repeatCount;
	}

	private void setRepeatCount( int repeatCount ) {
		this.repeatCount = repeatCount;
	}

	/**
	 * Each pass resets position and counters, then either steps through frames or goes straight to
	 * a final step. For duration 100 the frame positions are 33, 66, 99 and 100, so four steps.
	 */
	public void run() {
		boolean once = LoopControl.singlePass;
		long startTime = new Date().getTime();
		int numRepeats = 0;
		long frameCount;
		long invokeCount;
		long averageTime;
		long now;
		AnimationMode finalMode;
		while ((numRepeats < repeatCount || repeatCount == -1)
			&& !interrupted && target.getState() == AnimationState.Animating) {
			position = 0;
			signalTarget = 0;
			synchronized (lock) {
				signalCount = 0;
			}
			invokeCount = 0;
			frameCount = 0;
			if (mode == AnimationMode.Interpolate || mode == AnimationMode.InterpolateReverse) {
				try {
					do {
						// Clamped to the duration so the last frame lands exactly on it.
						position = Math.min(position + frameInterval, target.getDuration());
						frameCount++;
						boolean invoked = target.step(mode, this, position);
						if (invoked) {
							invokeCount++;
						}
						awaitResume();
						Animator.sleep(frameInterval);
					}
					while (this.isAlive() && position < target.getDuration() && !interrupted);
				}
				catch (InterruptedException e) {
				}
				// The pass cannot finish until every invoked step has been signalled or MAX_WAIT
				// elapses.
				signalTarget = invokeCount;
				awaitSignals();
				if (once)
					state = mode == AnimationMode.FastForward ? AnimationState.Ended : AnimationState.Cancelled;
			}
			else {
				// Non-interpolating modes skip frames and go straight to the final step.
				state = mode == AnimationMode.FastForward ? AnimationState.Ended : AnimationState.Cancelled;
			}
			// Aborted and Finished fall through without a final step.
			if (state == AnimationState.Cancelled || state == AnimationState.Ended) {
				finalMode = state == AnimationState.Cancelled ? AnimationMode.Rollback
					: AnimationMode.FastForward;
				boolean invoked = target.step(finalMode, this, position);
				if (invoked)
					invokeCount++;
				signalTarget = invokeCount;
				awaitSignals();
			}
			numRepeats++;
			// running average of the time spent since the start
			averageTime = target.getAverageTime();
			now = new Date().getTime();
			target.setAverageTime((averageTime + now - startTime) / 2);
			awaitResume();
			if (once) {
				break;
			}
		}
		// Cleanup only runs if the target is still Animating, so an outside state change skips it.
		if (target.getState() == AnimationState.Animating) {
			AnimationManager.remove(AnimationManager.getInstance(), target);
			target.setElapsedTime(new Date().getTime() - startTime);
			target.finish();
			target.setState(state);
		}
	}

	/**
	 * Blocks while paused; resumeIfPaused notifies the lock to release it.
	 */
	private void awaitResume() {
		boolean once = LoopControl.singlePass;
		try {
			synchronized (lock) {
				while (target.getState() == AnimationState.Animating && paused && !interrupted) {
					lock.wait();
					if (once) {
						break;
					}
				}
			}
		}
		catch (InterruptedException ex) {
		}
	}

	/**
	 * Waits in one-second slices and adds the measured wait time, so a slow signaller is abandoned
	 * after about five seconds in total.
	 */
	private void awaitSignals() {
		boolean once = LoopControl.singlePass;
		long total = 0;
		int waitInterval = 1000;
		try {
			synchronized (lock) {
				while (target.getState() == AnimationState.Animating && total < MAX_WAIT
					&& signalCount < signalTarget) {
					long waitStart = System.currentTimeMillis();
					lock.wait(waitInterval);
					total += System.currentTimeMillis() - waitStart;
					if (once) {
						break;
					}
				}
			}
		}
		catch (InterruptedException ex) {
		}
	}

	static void applyRepeatCount( Animator animator, int count ) {
		animator.setRepeatCount(count);
	}
}
