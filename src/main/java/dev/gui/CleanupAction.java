package dev.gui;

/**
 * A task run when a recording session has committed.
 */
public class CleanupAction implements Runnable {
	private final Runnable task;

	public CleanupAction( Runnable task ) {
		this.task = task;
	}

	public void run() {
		task.run();
	}
}
