/*
 * The five states an Animation can report through its state property.
 */
package dev.gui;

public enum AnimationState {
	Animating, Finished, Cancelled, Aborted, Ended
}
