/*
 * Keeps a server's identity, address, type, version, port, local executable, connection flag and
 * string properties. Most setters report changes through the inherited firePropertyChange;
 * serverType and serverOsType change silently. startServer and stopServer drive one AppServerJob
 * held in job. doWriteExternal and doReadExternal must keep the same field order.
 */
package br.com.welmeren.tds.server;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.internal.ItemInfo;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.server.jobs.AppServerJob;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.PrintStream;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.osgi.util.NLS;

/**
 * Base of the server kinds: address, type, version and the local executable.
 */
public abstract class BaseServerInfo extends ItemInfo implements IServerInfo {

	/**
	 * A random UUID per new instance, replaced by the stored id when the item is read back.
	 */
	private String id = UUID.randomUUID().toString();
	private URI address;
	private String serverType;
	/**
	 * Starts with both parts null, so getVersion returns an object until a caller sets null.
	 */
	private ServerVersion version = new ServerVersion(null, null);
	private int appServerPort;
	private File appServerPath;
	private final Map<String, String> persistentProperties = new HashMap<String, String>();
	/**
	 * Not written by doWriteExternal, so after reading it is null until set again. The same holds
	 * for job.
	 */
	private transient ServerOsType serverOsType;
	private boolean connected;
	private transient AppServerJob job;

	public BaseServerInfo() {
	}

	public BaseServerInfo(final String name) {
		super(name);
	}

	@Override
	public Object getId() {
		return id;
	}

	@Override
	public URI getAddress() {
		return address;
	}

	@Override
	public void setAddress(final URI address) {
		final URI old = this.address;
		this.address = address;
		firePropertyChange("address", old, address); //$NON-NLS-1$
	}

	@Override
	public ServerVersion getVersion() {
		return version;
	}

	@Override
	public void setVersion(final ServerVersion version) {
		final ServerVersion old = this.version;
		this.version = version;
		firePropertyChange("version", old, version); //$NON-NLS-1$
	}

	@Override
	public String getServerType() {
		return serverType;
	}

	@Override
	public void setServerType(final String serverType) {
		this.serverType = serverType;
	}

	@Override
	public ServerOsType getServerOsType() {
		return serverOsType;
	}

	@Override
	public void setServerOsType(final ServerOsType serverOsType) {
		this.serverOsType = serverOsType;
	}

	@Override
	public int getAppServerPort() {
		// a server defined by its address alone serves on the address's port
		return appServerPort == 0 && address != null ? address.getPort() : appServerPort;
	}

	@Override
	public void setAppServerPort(final int port) {
		final int old = this.appServerPort;
		this.appServerPort = port;
		firePropertyChange("appServerPort", old, port); //$NON-NLS-1$
	}

	@Override
	public File getAppServerPath() {
		return appServerPath;
	}

	@Override
	public void setAppServerPath(final File path) {
		final File old = this.appServerPath;
		this.appServerPath = path;
		firePropertyChange("appServerPath", old, path); //$NON-NLS-1$
	}

	@Override
	public boolean isConsoleLog() {
		return appServerPath != null;
	}

	/**
	 * A local server is one whose application-server executable is on this machine, to be started
	 * and stopped from here.
	 */
	@Override
	public boolean isLocalServer() {
		return appServerPath != null;
	}

	@Override
	public void startServer(final PrintStream output) throws ServerException {
		// Starting needs a known local executable, otherwise error code 1.
		if (!isConsoleLog()) {
			throw new ServerException(1, NLS.bind(Messages.BaseServerInfo_5, getName()));
		}
		// A job in any state but Job.NONE is waiting, sleeping or running, so a second start fails
		// with code 2.
		if (job != null && job.getState() != Job.NONE) {
			throw new ServerException(2, NLS.bind(Messages.BaseServerInfo_6, getName()));
		}
		job = new AppServerJob(this, output);
		job.schedule();
	}

	@Override
	public void stopServer() {
		// The field is cleared first, so a later startServer is not blocked by a job that is still
		// ending. cancel only flags the job, and the interrupt wakes its thread if it is blocked.
		final AppServerJob running = job;
		job = null;
		if (running != null) {
			running.cancel();
			final Thread thread = running.getThread();
			if (thread != null) {
				thread.interrupt();
			}
		}
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public void setConnected(final boolean connected) {
		final boolean old = this.connected;
		this.connected = connected;
		firePropertyChange("connected", old, connected); //$NON-NLS-1$
		// The notification goes out only when the flag really changes, while the property event is
		// fired on every call.
		if (old != connected) {
			ServerActivator.send(INotification.EventType.CHANGE_SERVER_STATE, this);
		}
	}

	@Override
	public boolean isValid() throws Exception {
		// The checks run in order (name, address, type), and the first failure throws with code 3,
		// 4 or 5, so the method never returns false.
		if (getName() == null || getName().trim().isEmpty()) {
			throw new ServerException(3, Messages.BaseServerInfo_7);
		}
		// "//host:1234" passes this check, while "//host" has port -1 and fails.
		if (address == null || address.getHost() == null || address.getPort() < 1) {
			throw new ServerException(4, NLS.bind(Messages.BaseServerInfo_8, address));
		}
		if (serverType == null) {
			throw new ServerException(5, Messages.BaseServerInfo_9);
		}
		return true;
	}

	@Override
	public String getPersistentProperty(final String key) {
		return persistentProperties.get(key);
	}

	@Override
	public void setPersistentProperty(final String key, final String value) {
		// The key itself is the property name, and put's previous value, or null for a new key, is
		// the old value.
		final String old = persistentProperties.put(key, value);
		firePropertyChange(key, old, value);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doReadExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		// The order must match doWriteExternal exactly: id, type, address text, version, port,
		// path text, properties, connected. putAll adds to the existing map instead of replacing
		// it.
		id = in.readUTF();
		serverType = (String) in.readObject();
		final String uri = (String) in.readObject();
		address = uri == null ? null : URI.create(uri);
		version = (ServerVersion) in.readObject();
		appServerPort = in.readInt();
		final String path = (String) in.readObject();
		appServerPath = path == null ? null : new File(path);
		persistentProperties.putAll((Map<String, String>) in.readObject());
		connected = in.readBoolean();
	}

	@Override
	protected void doWriteExternal(final ObjectOutput out) throws IOException {
		out.writeUTF(id);
		out.writeObject(serverType);
		// The URI and File are stored as text, and null stays null. The map is copied so that a
		// plain HashMap is written.
		out.writeObject(address == null ? null : address.toString());
		out.writeObject(version);
		out.writeInt(appServerPort);
		out.writeObject(appServerPath == null ? null : appServerPath.getPath());
		out.writeObject(new HashMap<String, String>(persistentProperties));
		out.writeBoolean(connected);
	}
}
