package com.jp.protection.pub.launch;

import java.util.Properties;

/**
 * The properties read from a launcher config file.
 */
public class ProtectionLauncherConfig extends Properties {
	private static final long serialVersionUID = 1L;
}
