/*
 * Holds one process-wide integer, which stays zero until some code sets it.
 */
package dev.gui;

public class BranchControl {
	public static int level;
}
