package dev.kit.appshell.mconsole;

import java.util.ArrayList;
import java.util.List;

/**
 * The console's settings: the server connections it manages.
 */
public class ConsoleConfig {
	private final List<ServerConnection> serverConnections = new ArrayList<ServerConnection>();

	public List<ServerConnection> getServerConnections() {
		return serverConnections;
	}
}
