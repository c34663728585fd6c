/*
 * A single public static flag that any code may read or set.
 */
package dev.gui;

public class LoopControl {
	public static boolean singlePass;
}
