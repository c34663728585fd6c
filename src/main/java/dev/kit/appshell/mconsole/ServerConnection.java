/*
 * Holds one server connection's name, host and port, lists the names bound in the RMI registry at
 * that address, and saves lists of connections to a preferences node or reads them back.
 * Connections are stored as child nodes numbered 0, 1, 2 and so on under a fixed child of the
 * given node, each with name, host and port keys. The socket factory is not stored, so connections
 * read back have none until one is set.
 */
package dev.kit.appshell.mconsole;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.RMIClientSocketFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * A licence server that the console reaches through the server's RMI registry.
 */
public class ServerConnection {
	/** the node, below the console's, holding a child node per connection */
	private static final String NODE = "serverConnections";

	private String name;
	private String host;
	private int port;
	/**
	 * Used only by list(); a null factory makes getRegistry use the default client socket factory.
	 */
	private RMIClientSocketFactory socketFactory;

	public ServerConnection( String name, String host, int port ) {
		this.name = name;
		this.host = host;
		this.port = port;
	}

	public void setSocketFactory( RMIClientSocketFactory socketFactory ) {
		this.socketFactory = socketFactory;
	}

	/**
	 * @return the names that the server's registry holds
	 */
	public String[] list() throws RemoteException {
		// Each call looks the registry up again and makes a remote call, so an unreachable host or
		// port shows up here as a RemoteException.
		return LocateRegistry.getRegistry(host, port, socketFactory).list();
	}

	@Override
	public String toString() {
		return name + " (" + host + ":" + port + ")";
	}

	public static List<ServerConnection> fromPreferences( Preferences prefs ) {
		List<ServerConnection> ret = new ArrayList<ServerConnection>();
		try {
			if (prefs.nodeExists(NODE)) {
				Preferences node = prefs.node(NODE);
				// Indexes are read from 0 upward until one has no node, so a gap in the numbering
				// hides every later connection.
				for (int i = 0; node.nodeExists(String.valueOf(i)); i++) {
					Preferences p = node.node(String.valueOf(i));
					// Missing keys fall back to an empty name or host and to port 0.
					ret.add(new ServerConnection(p.get("name", ""), p.get("host", ""), p.getInt("port", 0)));
				}
			}
		}
		catch (BackingStoreException ex) {
			throw new IllegalStateException(ex);
		}
		return ret;
	}

	public static void toPreferences( Preferences prefs, List<ServerConnection> connections ) {
		try {
			if (prefs.nodeExists(NODE)) {
				// The old node is removed first so that stale entries don't survive: saving 1
				// connection over 3 would otherwise leave children 1 and 2 to be read back.
				prefs.node(NODE).removeNode();
			}
			Preferences node = prefs.node(NODE);
			for (int i = 0; i < connections.size(); i++) {
				ServerConnection c = connections.get(i);
				Preferences p = node.node(String.valueOf(i));
				p.put("name", c.name);
				p.put("host", c.host);
				p.putInt("port", c.port);
			}
			// Flushing the parent writes both the removal and the new children to the backing
			// store.
			prefs.flush();
		}
		catch (BackingStoreException ex) {
			throw new IllegalStateException(ex);
		}
	}
}
