/*
 * STAND-IN for a licence server, which is not part of this project: an RMI registry over SSL on the port
 * it is given, binding each name it is given to an exported object that answers nothing. It grants no
 * licence. Its key is in stubs/standin/standin.p12 (PKCS12, store and key password "standin"), which the
 * console trusts through -Djavax.net.ssl.trustStore.
 * Run from the project folder: java -cp target/classes standin.StandInLicenceServer PORT NAME...
 */
package standin;

import java.io.FileInputStream;
import java.io.InputStream;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.rmi.ssl.SslRMIClientSocketFactory;
import javax.rmi.ssl.SslRMIServerSocketFactory;

public class StandInLicenceServer {
	public static final String KEYSTORE = "stubs/standin/standin.p12";
	public static final char[] PASSWORD = "standin".toCharArray();

	/** what the bound objects are: a remote interface with no methods */
	public interface Service extends Remote {
	}

	private static class ServiceImpl implements Service {
	}

	private final Registry registry;
	private final List<Remote> bound = new ArrayList<Remote>();

	public StandInLicenceServer( int port, String... names ) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		InputStream in = new FileInputStream(KEYSTORE);
		try {
			ks.load(in, PASSWORD);
		}
		finally {
			in.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PASSWORD);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		SslRMIServerSocketFactory ssf = new SslRMIServerSocketFactory(ssl, null, null, false);
		SslRMIClientSocketFactory csf = new SslRMIClientSocketFactory();
		registry = LocateRegistry.createRegistry(port, csf, ssf);
		for (String name : names) {
			Service s = new ServiceImpl();
			UnicastRemoteObject.exportObject(s, 0, csf, ssf);
			bound.add(s);
			registry.rebind(name, s);
		}
	}

	public void stop() throws Exception {
		for (Remote r : bound) {
			UnicastRemoteObject.unexportObject(r, true);
		}
		UnicastRemoteObject.unexportObject(registry, true);
	}

	public static void main( String[] args ) throws Exception {
		int port = Integer.parseInt(args[0]);
		String[] names = Arrays.copyOfRange(args, 1, args.length);
		new StandInLicenceServer(port, names);
		System.out.println("Stand-in licence server on port " + port + " binds " + Arrays.toString(names));
	}
}
