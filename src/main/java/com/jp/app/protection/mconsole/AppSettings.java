/*
 * Holds one process-wide flag, which stays false until some code sets it.
 */
package com.jp.app.protection.mconsole;

public class AppSettings {
	public static boolean legacyMode;
}
