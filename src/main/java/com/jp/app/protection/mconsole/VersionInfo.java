package com.jp.app.protection.mconsole;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The console's version and build, from the resource that Maven fills in at build time.
 */
public class VersionInfo {
	private final Properties props = new Properties();

	public VersionInfo() {
		try {
			InputStream in = VersionInfo.class.getResourceAsStream("version.properties");
			try {
				props.load(in);
			}
			finally {
				in.close();
			}
		}
		catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
	}

	public String getVersion() {
		return props.getProperty("version");
	}

	public String getBuildVersion() {
		return props.getProperty("build");
	}

	public String getFullVersion() {
		return getVersion() + " (build " + getBuildVersion() + ")";
	}
}
