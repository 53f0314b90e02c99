/*
 * Contract for a server manager that reacts to property changes, clears all its entries, saves and
 * restores them through byte streams, and holds a current server.
 */
package br.com.welmeren.tds.server;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IServerManager2 extends PropertyChangeListener {

	void removeAll();

	void loadFrom(InputStream input) throws ClassNotFoundException, IOException;

	void saveTo(OutputStream output) throws IOException;

	void setCurrentServer(IAppServerInfo server);

}
