package dev.gui;

/**
 * What an Animator drives: the caller implements it.
 */
public interface Animation {
	void setState( AnimationState state );

	AnimationState getState();

	long getDuration();

	boolean step( AnimationMode mode, Animator animator, long position );

	long getAverageTime();

	void setAverageTime( long averageTime );

	void setElapsedTime( long elapsedTime );

	void finish();
}
