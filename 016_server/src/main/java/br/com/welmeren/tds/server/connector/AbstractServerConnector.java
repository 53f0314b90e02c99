/*
 * Base for server connectors. It holds the server description and the connection type that callers
 * set. It also offers a reachability check that opens a plain TCP socket to the server's host and
 * port, then closes it.
 */
package br.com.welmeren.tds.server.connector;

import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IServerInfo;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;

/**
 * A classe <b>AbstractServerConnector</b>.
 * 
 */
public abstract class AbstractServerConnector implements IServerConnector {

	private IServerInfo serverInfo;
	private ConnType connType;

	public AbstractServerConnector(final IServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	@Override
	public IServerInfo getServerInfo() {
		return this.serverInfo;
	}

	@Override
	public final void setServerInfo(final IServerInfo serverInfo) {
		this.serverInfo = serverInfo;
	}

	@Override
	public ConnType getConnType() {
		return this.connType;
	}

	@Override
	public void setConnType(final ConnType connType) {
		this.connType = connType;
	}

	/**
	 * Verifica se o recurso precisa de processamento preliminar para efetivar sua
	 * compilação.
	 * 
	 * @param source
	 * @return
	 */
	protected boolean needPreProcessing(final File source) {
		// Default answer for any source. Subclasses that need a preprocessing step before
		// compiling override this.
		return false;
	}

	@Override
	public boolean ping() {
		boolean ping = false;

		// NO_PROXY makes the check reach the host directly and ignore any configured proxy.
		final Socket sock = new Socket(Proxy.NO_PROXY);
		try {
			// Waits at most 3000 ms. The ping becomes true only when the connection completes; any
			// IOException, including a timeout, leaves it false.
			sock.connect(new InetSocketAddress(this.serverInfo.getAddress().getHost(),
					this.serverInfo.getAddress().getPort()), 3000);
			ping = true;
		} catch (final IOException ioe) {
			System.err.println(ioe.getMessage());
		} finally {
			if ((sock != null) && !sock.isClosed()) {
				try {
					sock.close();
				} catch (final IOException e) {
				}
			}
		}

		return ping;
	}
}
