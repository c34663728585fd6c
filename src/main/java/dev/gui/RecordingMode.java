/*
 * An enumeration with one constant, EasyOut.
 */
package dev.gui;

public enum RecordingMode {
	EasyOut
}
