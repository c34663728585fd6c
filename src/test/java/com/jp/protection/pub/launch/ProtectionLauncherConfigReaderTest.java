/*
 * Tests reading launcher settings from a file, either as plain properties or after AES decryption
 * with a given key. The encrypted input is produced in the test with the JDK's default AES
 * transformation, and a file encrypted under a different key must lead to an IOException.
 */
package com.jp.protection.pub.launch;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProtectionLauncherConfigReaderTest {
	/**
	 * Sixteen bytes, the length of an AES-128 key.
	 */
	private static final byte[] KEY = "0123456789abcdef".getBytes();
	private static final byte[] PLAIN = "host=server1\nport=1099\n".getBytes();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private File file( byte[] content ) throws Exception {
		File f = folder.newFile();
		Files.write(f.toPath(), content);
		return f;
	}

	private File encrypted( byte[] key ) throws Exception {
		Cipher c = Cipher.getInstance("AES");
		c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
		// getInstance("AES") uses the provider's default mode and padding, so the reader built
		// with "AES" has to decrypt with the same settings.
		return file(c.doFinal(PLAIN));
	}

	@Test
	public void readsPlainAndEncryptedFiles() throws Exception {
		ProtectionLauncherConfigReader plain = new ProtectionLauncherConfigReader();
		plain.setSkipEncryption(true);
		assertEquals("server1", plain.read(file(PLAIN)).getProperty("host"));
		// An empty file yields null, not an empty configuration.
		assertNull(plain.read(file(new byte[0])));

		ProtectionLauncherConfig config = new ProtectionLauncherConfigReader("AES", KEY).read(encrypted(KEY));
		assertEquals("1099", config.getProperty("port"));
	}

	@Test(expected = IOException.class)
	public void fileEncryptedWithAnotherKeyIsNotRead() throws Exception {
		// The reader is expected to turn the decryption failure into an IOException.
		new ProtectionLauncherConfigReader("AES", KEY).read(encrypted("fedcba9876543210".getBytes()));
	}
}
