/*
 * Tests saving connections to preferences and reloading them, and the command-line entry point,
 * against a licence server started once for the class on a free port with the names alpha and beta
 * bound. One console instance saves the connections and a fresh one has to read them, so the tests
 * cover the stored form and not just the in-memory list.
 */
package com.jp.app.protection.mconsole;

import static org.junit.Assert.*;

import dev.kit.appshell.mconsole.ServerConnection;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandInLicenceServer;

/**
 * The saved connections and the command line, against a stand-in licence server over SSL.
 * The preferences live under target/ (surefire's java.util.prefs.userRoot).
 */
public class ManagementConsoleTest {
	private static int port;
	private static StandInLicenceServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// Fails at once if the build didn't redirect the preferences root, so that saved
		// connections don't end up in the user's own preferences store.
		assertNotNull("needs surefire's java.util.prefs.userRoot", System.getProperty("java.util.prefs.userRoot"));
		port = freePort();
		server = new StandInLicenceServer(port, "alpha", "beta");
	}

	@AfterClass
	public static void stopServer() throws Exception {
		server.stop();
	}

	/**
	 * Binding to port 0 lets the system pick a free port; the socket is closed at once, so in the
	 * second test nothing listens on the port it returns.
	 */
	private static int freePort() throws Exception {
		ServerSocket s = new ServerSocket(0);
		s.close();
		return s.getLocalPort();
	}

	private static ManagementConsoleMain saved( ServerConnection... connections ) {
		ManagementConsoleMain app = new ManagementConsoleMain(ManagementConsoleMain.prefsNodeName);
		app.getConsoleConfig().getServerConnections().addAll(Arrays.asList(connections));
		app.saveServerConnections();
		// A new instance starts with an empty list, so anything it holds after a refresh must come
		// from the saved preferences.
		return new ManagementConsoleMain(ManagementConsoleMain.prefsNodeName);
	}

	@Test
	public void savedConnectionsReadBackReachTheServerOverSsl() throws Exception {
		ManagementConsoleMain app = saved(new ServerConnection("standin", "127.0.0.1", port),
			new ServerConnection("other", "localhost", 2000));
		app.refreshServerConnections();
		List<ServerConnection> read = app.getConsoleConfig().getServerConnections();
		// Each connection prints as "name (host:port)", and the order read back matches the order
		// saved.
		assertEquals("[standin (127.0.0.1:" + port + "), other (localhost:2000)]", read.toString());
		String[] names = read.get(0).list();
		// Sorted because the registry returns the names in no fixed order.
		Arrays.sort(names);
		assertArrayEquals(new String[] { "alpha", "beta" }, names);
	}

	@Test
	public void commandLineListsChecksAndRefusesUnknownCommands() throws Exception {
		int down = freePort();
		ManagementConsoleMain app = saved(new ServerConnection("standin", "127.0.0.1", port),
			new ServerConnection("down", "127.0.0.1", down));
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// System.out is replaced by a buffer for the three calls and restored in finally, even if
		// one of them throws.
		System.setOut(new PrintStream(bytes, true));
		try {
			ManagementConsoleCommandLineMain.main(app, null, "list");
			ManagementConsoleCommandLineMain.main(app, null, "check");
			ManagementConsoleCommandLineMain.main(app, null, "nonsense");
		}
		finally {
			System.setOut(out);
		}
		// Carriage returns are dropped so the expected text works with either line separator.
		String text = bytes.toString().replace("\r", "");
		String list = "standin (127.0.0.1:" + port + ")\ndown (127.0.0.1:" + down + ")\n";
		assertTrue(text, text.startsWith(list));
		// After the list lines come the reachable server's names in either order, then the refused
		// port's error, where (?s).* allows any further detail, then the unknown-command line.
		assertTrue(text, text.substring(list.length()).matches("standin \\(127.0.0.1:" + port
			+ "\\): \\[(alpha, beta|beta, alpha)\\]\ndown \\(127.0.0.1:" + down
			+ "\\): error: Connection refused(?s).*\nUnknown command: nonsense\n"));
	}
}
