/*
 * The four modes an Animation is asked to step in.
 */
package dev.gui;

public enum AnimationMode {
	Interpolate, InterpolateReverse, FastForward, Rollback
}
