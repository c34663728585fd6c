package com.jp.protection.pub.pro.lserver.rmi;

import java.io.IOException;
import java.io.Serializable;
import java.net.Socket;
import java.rmi.server.RMIClientSocketFactory;

import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the SSL sockets that RMI calls to a licence server go through.
 */
public class RMISSLClientSocketFactory implements RMIClientSocketFactory, Serializable {
	private static final long serialVersionUID = 1L;

	public Socket createSocket( String host, int port ) throws IOException {
		return SSLSocketFactory.getDefault().createSocket(host, port);
	}
}
