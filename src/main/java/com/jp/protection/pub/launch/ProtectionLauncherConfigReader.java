package com.jp.protection.pub.launch;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads a launcher config file, a properties file that is either plain or encrypted with a key.
 */
public class ProtectionLauncherConfigReader {
	private String keyName;
	private byte[] key;
	private boolean skipEncryption;

	public ProtectionLauncherConfigReader() {
	}

	/**
	 * @param keyName the cipher's transformation; its algorithm (before any '/') is the key's
	 */
	public ProtectionLauncherConfigReader( String keyName, byte[] key ) {
		this.keyName = keyName;
		this.key = key;
	}

	public void setSkipEncryption( boolean skipEncryption ) {
		this.skipEncryption = skipEncryption;
	}

	/**
	 * @return the file's properties, or null when it holds none
	 * @throws IOException when the file can't be read or decrypted
	 */
	public ProtectionLauncherConfig read( File f ) throws IOException {
		byte[] bytes = Files.readAllBytes(f.toPath());
		if (!skipEncryption) {
			try {
				Cipher cipher = Cipher.getInstance(keyName);
				cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, keyName.split("/")[0]));
				bytes = cipher.doFinal(bytes);
			}
			catch (GeneralSecurityException ex) {
				throw new IOException("Can't decrypt " + f + ": " + ex, ex);
			}
		}
		ProtectionLauncherConfig config = new ProtectionLauncherConfig();
		config.load(new ByteArrayInputStream(bytes));
		return config.isEmpty() ? null : config;
	}
}
