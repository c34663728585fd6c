/*
 * Chooses the server connections to use: either one connection built from a launcher config file,
 * or the console's saved list. It then runs the named command on them. The list command prints
 * each connection, and the check command prints what each connection's list call returns, or the
 * error it threw.
 */
package com.jp.app.protection.mconsole;

import com.jp.protection.pub.launch.ProtectionLauncherConfig;
import com.jp.protection.pub.pro.lserver.rmi.RMISSLClientSocketFactory;

import dev.kit.appshell.mconsole.ServerConnection;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Runs a console command on the server connections and prints its result.
 */
public class ManagementConsoleCommandLineMain {
	public static final String LIST = "list";
	public static final String CHECK = "check";

	/**
	 * @param configFileName a launcher config whose host and port give the connection, or null for the saved ones
	 */
	public static void main( ManagementConsoleMain console, String configFileName, String command ) {
		List<ServerConnection> connections;
		if (configFileName != null) {
			ProtectionLauncherConfig config = ManagementConsoleMain.readLauncherConfig(new File(configFileName));
			// The config must hold host and port, because a missing or non-numeric port makes
			// Integer.parseInt throw NumberFormatException.
			ServerConnection c = new ServerConnection(configFileName, config.getProperty("host"),
				Integer.parseInt(config.getProperty("port")));
			c.setSocketFactory(new RMISSLClientSocketFactory());
			connections = Collections.singletonList(c);
		}
		else {
			// The refresh runs before getServerConnections so that the list read afterwards
			// reflects it.
			console.refreshServerConnections();
			connections = console.getConsoleConfig().getServerConnections();
		}

		if (LIST.equals(command)) {
			for (ServerConnection c : connections) {
				System.out.println(c);
			}
		}
		else if (CHECK.equals(command)) {
			for (ServerConnection c : connections) {
				try {
					System.out.println(c + ": " + Arrays.toString(c.list()));
				}
				catch (Exception ex) {
					// A failing server does not end the loop: its exception message is printed and
					// the next connection is checked.
					System.out.println(c + ": error: " + ex.getMessage());
				}
			}
		}
		else {
			System.out.println("Unknown command: " + command);
		}
	}
}
