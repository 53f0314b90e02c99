/*
 * Owns the root folder of the server tree and the chosen current server, and keeps both in one
 * file. The manager listens for property changes on the root and on the items, and each change
 * rewrites the whole file through saveTo. The constructor reads the file once through loadFrom.
 * The file holds the root group followed by the current server's name, and loading looks that name
 * up again among the loaded servers. Lookups walk the tree on each call through toList.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.connector.version.ServerVersionHelper;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.osgi.util.NLS;

/**
 * The one server manager of the IDE. The tree is saved to a file in the user's folder on every
 * change and read back when the manager is created.
 */
public final class ServerManagerImpl implements IServerManager, IServerManager2 {

	/**
	 * Created lazily under the class lock by getInstance.
	 */
	private static ServerManagerImpl instance;

	private final File store;
	private GroupInfo root;
	private IAppServerInfo currentServer;

	/**
	 * Package-private, so tests can point the manager at another file. A read failure is only
	 * logged and the manager still starts, with the empty root unless the tree itself was read.
	 */
	ServerManagerImpl(final File store) {
		this.store = store;
		// The root is set before loading, so the manager works even when there is no file yet.
		setRoot(new GroupInfo(Messages.ServerManagerImpl_0));
		if (store.isFile()) {
			try (InputStream input = new FileInputStream(store)) {
				loadFrom(input);
			} catch (final Exception e) {
				TdsLogging.getDefault().logError(NLS.bind(Messages.ServerManagerImpl_3, store, e));
			}
		}
	}

	public static synchronized ServerManagerImpl getInstance() {
		if (instance == null) {
			instance = new ServerManagerImpl(new File(System.getProperty("user.home"), //$NON-NLS-1$
					".eclipse/br.com.welmeren.tds/servers.dat")); //$NON-NLS-1$
		}
		return instance;
	}

	@Override
	public IAppServerInfo getCurrentServer() {
		return currentServer;
	}

	@Override
	public void setCurrentServer(final IAppServerInfo server) {
		// Only a real change notifies and saves; the null event still makes propertyChange write
		// the file, so the new server's name is stored.
		if (currentServer != server) {
			currentServer = server;
			ServerActivator.send(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, server);
			propertyChange(null);
		}
	}

	@Override
	public List<IServerInfo> getActiveServers(final Class<?> type) {
		final List<IServerInfo> list = new ArrayList<IServerInfo>();
		for (final IServerInfo server : getServers()) {
			// Keeps only connected servers that are instances of the requested class.
			if (server.isConnected() && type.isInstance(server)) {
				list.add(server);
			}
		}
		return list;
	}

	@Override
	public IServerInfo getServer(final String name) {
		for (final IServerInfo server : getServers()) {
			// Case-insensitive, as in GroupInfo.searchNode.
			if (server.getName().equalsIgnoreCase(name)) {
				return server;
			}
			// a load-balance slave is found in its master's hub
			if (server instanceof IAppServerInfo && ((IAppServerInfo) server).getSlaveLoadBalance() instanceof IGroupInfo) {
				for (final IItemInfo slave : ((IGroupInfo) ((IAppServerInfo) server).getSlaveLoadBalance())
						.toList(IServerInfo.class)) {
					if (slave.getName().equalsIgnoreCase(name)) {
						return (IServerInfo) slave;
					}
				}
			}
		}
		return null;
	}

	@Override
	public List<IServerInfo> getServers() {
		final List<IServerInfo> list = new ArrayList<IServerInfo>();
		// toList recurses into nested groups, so servers in folders at any depth are included.
		for (final IItemInfo item : root.toList(IServerInfo.class)) {
			list.add((IServerInfo) item);
		}
		return list;
	}

	@Override
	public IGroupInfo getItems() {
		return root;
	}

	@Override
	public void remove(final IItemInfo item) {
		// Cleared first, so the current server does not stay set to a removed item.
		if (item == currentServer) {
			currentServer = null;
		}
		// When the parent group has this manager as a listener, the children event fired by
		// removeChild leads to a save.
		if (item.getParent() instanceof IGroupInfo) {
			((IGroupInfo) item.getParent()).removeChild(item);
		}
	}

	/**
	 * The class of the server comes from the attribute serverInfo of the server type's
	 * contribution, else it is an application server of that type.
	 */
	@Override
	public IServerInfo newServer(final String name, final String serverType) {
		ItemInfo server = null;
		final IConfigurationElement element = ServerVersionHelper.getServer(serverType);
		if (element != null && element.getAttribute("serverInfo") != null) { //$NON-NLS-1$
			try {
				server = (ItemInfo) element.createExecutableExtension("serverInfo"); //$NON-NLS-1$
			} catch (final Exception e) {
				// A failed extension is logged, and the fallback below is used.
				TdsLogging.getDefault().logError(e);
			}
		}
		// Reached when the contribution is missing, has no serverInfo attribute or fails to build:
		// the Logix type gets a LogixServerInfo, any other type a ProtheusServerInfo.
		if (server == null) {
			server = IServerInfo.ServerType.LOGIX.type.equals(serverType) ? new LogixServerInfo()
					: new ProtheusServerInfo();
		}
		server.setName(name);
		((IServerInfo) server).setServerType(serverType);
		// Registers the manager so later edits to this server are saved; newServer does not place
		// the server in the tree, the caller does that with setParent.
		server.addPropertyChangeListener(this);
		return (IServerInfo) server;
	}

	@Override
	public void propertyChange(final PropertyChangeEvent event) {
		// Creates the folder on the first save. Each event rewrites the whole file, and write
		// errors are only logged.
		store.getParentFile().mkdirs();
		try (OutputStream output = new FileOutputStream(store)) {
			saveTo(output);
		} catch (final IOException e) {
			TdsLogging.getDefault().logError(NLS.bind(Messages.ServerManagerImpl_4, store, e));
		}
	}

	@Override
	public void removeAll() {
		currentServer = null;
		setRoot(new GroupInfo(Messages.ServerManagerImpl_0));
		propertyChange(null);
	}

	@Override
	public void loadFrom(final InputStream input) throws ClassNotFoundException, IOException {
		final ObjectInputStream stream = new ObjectInputStream(input);
		// setRoot registers the manager on each loaded item again, because listeners are not part
		// of the saved data.
		setRoot((GroupInfo) stream.readObject());
		// the current server follows the tree, so the reconnect policy finds it at the next start
		final IServerInfo server = getServer((String) stream.readObject());
		// A null name finds nothing, because equalsIgnoreCase(null) is false; a name that belongs
		// to a server that is not an application server also leaves no current server.
		currentServer = server instanceof IAppServerInfo ? (IAppServerInfo) server : null;
	}

	@Override
	public void saveTo(final OutputStream output) throws IOException {
		final ObjectOutputStream stream = new ObjectOutputStream(output);
		stream.writeObject(root);
		// Only the name is stored; loadFrom turns it back into the object in the new tree.
		stream.writeObject(currentServer == null ? null : currentServer.getName());
		// The stream is flushed, not closed, so the caller keeps ownership of the output.
		stream.flush();
	}

	private void setRoot(final GroupInfo group) {
		root = group;
		// Listeners are added to the items present now; items added later need their own
		// registration, as newServer gives them.
		root.addPropertyChangeListener(this);
		for (final IItemInfo item : root.toList(IItemInfo.class)) {
			item.addPropertyChangeListener(this);
		}
	}
}
