/*
 * A singleton that holds a synchronized set of running animations. The static remove takes the
 * manager explicitly and drops the animation from its set, and does nothing if the animation is
 * absent.
 */
package dev.gui;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the running animations.
 */
public class AnimationManager {
	private static final AnimationManager instance = new AnimationManager();

	private final Set<Animation> running = Collections.synchronizedSet(new HashSet<Animation>());

	public static AnimationManager getInstance() {
		return instance;
	}

	public static void remove( AnimationManager manager, Animation animation ) {
		manager.running.remove(animation);
	}
}
