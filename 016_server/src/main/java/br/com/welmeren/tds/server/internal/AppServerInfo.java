/*
 * Server model that owns its environment list and tracks which environment and company are
 * current, along with the INI it sent and its load-balance hub. Changes to the list and to the
 * current environment fire property changes; changing the current environment or company also
 * sends a notification through ServerActivator. Besides what the base class writes,
 * doWriteExternal adds just the current environment, the multi-environment selection and the
 * environment names; the transient fields are left out.
 */
package br.com.welmeren.tds.server.internal;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.tds.server.BaseServerInfo;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IServerSlaveHubInfo;
import br.com.welmeren.tds.server.Messages;
import br.com.welmeren.tds.server.exception.ServerException;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.impl.ServerIni;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.eclipse.osgi.util.NLS;

/**
 * Application server: its environments, the current environment and company, the INI it sent
 * and its load-balance slaves.
 */
public class AppServerInfo extends BaseServerInfo implements IAppServerInfo {

	/**
	 * Environments are unique by name ignoring case; addEnvironment and setEnvironments keep that
	 * rule.
	 */
	private final List<IEnvironmentInfo> environments = new ArrayList<IEnvironmentInfo>();
	private String currentEnvironment;
	private List<String> multiEnvironmentSelection = new ArrayList<String>();
	private transient IServerSlaveHubInfo slaveLoadBalance;
	private transient boolean slave;
	private transient ICompany currentCompany;
	private transient byte[] serverIniMD5;
	private transient ServerIni serverIni;

	public AppServerInfo() {
	}

	public AppServerInfo(final String name) {
		super(name);
	}

	@Override
	public boolean containsEnvironment(final String name) {
		return searchEnvironment(name) != null;
	}

	@Override
	public List<IEnvironmentInfo> getEnvironments() {
		// A copy, so callers cannot change the list without the checks and events below.
		return new ArrayList<IEnvironmentInfo>(environments);
	}

	@Override
	public void addEnvironment(final IEnvironmentInfo environment) throws ServerException, Exception {
		if (containsEnvironment(environment.getName())) {
			// Code 20 flags a duplicate; e.g. adding p12 when P12 exists fails and nothing
			// changes.
			throw new ServerException(20, NLS.bind(Messages.AppServerInfo_2, environment.getName(), getName()));
		}
		environments.add(environment);
		environment.setParent(this);
		// Old value null and the added environment as new value tell listeners it was an addition.
		firePropertyChange("environments", null, environment); //$NON-NLS-1$
	}

	@Override
	public void removeEnvironment(final IEnvironmentInfo environment) {
		// Fires only when the list actually held the object.
		if (environments.remove(environment)) {
			firePropertyChange("environments", environment, null); //$NON-NLS-1$
		}
	}

	@Override
	public IEnvironmentInfo searchEnvironment(final String name) {
		for (final IEnvironmentInfo environment : environments) {
			// First match ignoring case; P12 finds p12.
			if (environment.getName().equalsIgnoreCase(name)) {
				return environment;
			}
		}
		return null;
	}

	@Override
	public void setEnvironments(final List<String> names) throws ServerException {
		// Replaces every environment with a new EnvironmentInfo; names repeated in any case
		// collapse, e.g. [P12, p12, TEST] gives two, and one event carries the whole name list.
		environments.clear();
		for (final String name : names) {
			if (searchEnvironment(name) == null) {
				final EnvironmentInfo environment = new EnvironmentInfo(name);
				environment.initParent(this);
				environments.add(environment);
			}
		}
		firePropertyChange("environments", null, names); //$NON-NLS-1$
	}

	@Override
	public void unloadEnvironments() {
		// Clears without firing an event.
		environments.clear();
	}

	@Override
	public String getCurrentEnvironment() {
		return currentEnvironment;
	}

	@Override
	public void setCurrentEnvironment(final String environment) {
		final String old = currentEnvironment;
		currentEnvironment = environment;
		firePropertyChange("currentEnvironment", old, environment); //$NON-NLS-1$
		// The property change fires on every call, but the notification only when the name really
		// changes, nulls included.
		if (!Objects.equals(old, environment)) {
			ServerActivator.send(INotification.EventType.CHANGE_SERVER_ENVIRONMENT, this);
		}
	}

	@Override
	public void unloadSlavesLoadBalance() {
		slaveLoadBalance = null;
	}

	@Override
	public List<String> getMultiEnvironmentSelection() {
		// Returns the live list; the setter stores the caller's list itself.
		return multiEnvironmentSelection;
	}

	@Override
	public void setMultiEnvironmentSelection(final List<String> selection) {
		multiEnvironmentSelection = selection;
	}

	@Override
	public IServerSlaveHubInfo getSlaveLoadBalance() {
		return slaveLoadBalance;
	}

	@Override
	public void setSlaveLoadBalance(final IServerSlaveHubInfo slaveLoadBalance) {
		this.slaveLoadBalance = slaveLoadBalance;
		// The hub must be an ItemInfo, cast here to link it back to this server; null just clears
		// it.
		if (slaveLoadBalance != null) {
			((ItemInfo) slaveLoadBalance).initParent(this);
		}
	}

	@Override
	public boolean isSlave() {
		return slave;
	}

	@Override
	public void setSlave(final boolean slave) {
		this.slave = slave;
	}

	@Override
	public void setCurrentCompany(final ICompany company) {
		currentCompany = company;
		// Notifies on every call, even when the company is the same.
		ServerActivator.send(INotification.EventType.CHANGE_COMPANY_CURRENT, this);
	}

	@Override
	public ICompany getCurrentCompany() {
		return currentCompany;
	}

	@Override
	public void setServerIniMD5(final byte[] md5) {
		serverIniMD5 = md5;
	}

	@Override
	public byte[] getServerIniMD5() {
		return serverIniMD5;
	}

	@Override
	public void setServerIni(final ServerIni serverIni) {
		this.serverIni = serverIni;
	}

	@Override
	public IServerIni getServerIni() {
		return serverIni;
	}

	@Override
	public boolean isBlockNewConnectionsEnabled() {
		return true;
	}

	@Override
	public boolean isSendMessageEnabled() {
		return true;
	}

	@Override
	public boolean isDisconnectUserEnabled() {
		return true;
	}

	@Override
	public boolean isStopServerEnabled() {
		return true;
	}

	/**
	 * Slaves are found again from the master's INI, so they are not saved.
	 */
	@Override
	public boolean isPersistent() {
		return !slave;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void doReadExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.doReadExternal(in);
		// Read order must match doWriteExternal: current environment, selection, then environment
		// names.
		currentEnvironment = (String) in.readObject();
		multiEnvironmentSelection = (List<String>) in.readObject();
		try {
			// Rebuilding through setEnvironments fires an environments event while reading; its
			// ServerException is rethrown as IOException.
			setEnvironments((List<String>) in.readObject());
		} catch (final ServerException e) {
			throw new IOException(e);
		}
	}

	@Override
	protected void doWriteExternal(final ObjectOutput out) throws IOException {
		super.doWriteExternal(out);
		out.writeObject(currentEnvironment);
		// Written as an ArrayList copy, so the stream always gets an ArrayList whatever list the
		// setter was given.
		out.writeObject(new ArrayList<String>(multiEnvironmentSelection));
		final ArrayList<String> names = new ArrayList<String>();
		for (final IEnvironmentInfo environment : environments) {
			names.add(environment.getName());
		}
		out.writeObject(names);
	}
}
