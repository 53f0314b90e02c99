/*
 * Wraps one database-access server item as the input of an Eclipse editor, and serves the server's
 * ini file to the editor pages. The server connector is looked up again from the server info on
 * every call. The raw ini text is read when the item is set and held in a ServerIniStorage, and
 * writing replaces that text with what the server returns afterwards. A parsed ini object is
 * fetched lazily and cached until resetServerIni clears it. Most methods use serverInfo, so
 * setItemInfo or the one-argument constructor must run first.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ui.ServerUIUtil;
import br.com.welmeren.tds.server.ui.editor.IServerEditorInput;
import br.com.welmeren.tds.server.ui.editor.pages.ServerIniStorage;

import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public final class DBAIniEditorInput implements IServerEditorInput, IEditorInput {
	/**
	 * Holds the ini text and the server name. It is replaced on each setItemInfo and updated after
	 * each write.
	 */
	private IStorage storage;

	private IDbaServerInfo serverInfo;
	/**
	 * Lazy cache for getServerIni. Null means the ini was not yet fetched, the fetch failed, or
	 * resetServerIni cleared it.
	 */
	private IDbaServerIni serverIni = null;
	 

	/**
	 * Cria um nova editorInput.
	 */
	public DBAIniEditorInput() {
		// Leaves serverInfo and storage null, so getName, hashCode and the other readers throw
		// NullPointerException until setItemInfo is called.
		super();
	}

	/**
	 * @param serverInfo
	 * @throws Exception
	 */
	public DBAIniEditorInput(final IItemInfo serverInfo)
			throws IllegalArgumentException, Exception {
		setItemInfo(serverInfo);

	}

	public IItemInfo getItemInfo() {
		return this.serverInfo;
	}

	public void setItemInfo(final IItemInfo itemInfo) throws Exception  {
		// The cast throws ClassCastException for items that are not IDbaServerInfo. serverInfo
		// must be assigned before readServerIni runs, because getConnector looks the connector up
		// from this field.
		this.serverInfo = (IDbaServerInfo) itemInfo;
		this.storage = new ServerIniStorage(readServerIni(), this.serverInfo.getName());
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IEditorInput#exists()
	 */
	public boolean exists() {
		// Always reports the input as existing; nothing here checks the server.
		return true;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IEditorInput#getImageDescriptor()
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IEditorInput#getName()
	 */
	public String getName() {
		return storage.getName();
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IStorageEditorInput#getStorage()
	 */
	public IStorage getStorage() {
		return this.storage;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.IEditorInput#getToolTipText()
	 */
	public String getToolTipText() {
		// Format arguments in order: storage name, server type, server address.
		return String.format(Messages.DBAIniEditorInput_0,
				this.storage.getName(), this.serverInfo.getServerType(),
				this.serverInfo.getAddress());
	}

	@SuppressWarnings("rawtypes")
	public Object getAdapter(final Class adapter) {
		return null;
	}

	public IDbaServerInfo getServerInfo() {
		return (IDbaServerInfo) getItemInfo();
	}

	/**
	 * After writing, the text is read back from the server so the storage shows what the server
	 * kept. Exceptions are printed and rethrown unchecked, so the caller is told of a failure.
	 */
	public void writeServerIni(String iniContentString) {
		try {
			// Writes first, then reads back, so the storage holds the server's copy and not the
			// text that was passed in.
			getConnector().writeServerIni(iniContentString);
			((ServerIniStorage)getStorage()).setServerIni(readServerIni());
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	private String readServerIni() {
		// On a failed read the stack trace is printed and the empty string is returned, so callers
		// cannot tell a failure from an empty file.
		String readServerIni = "";
		try {
			readServerIni = getConnector().readServerIni();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return readServerIni;
	}

	public String getIniContent() {
		// Reads from the server on every call and ignores the text cached in storage.
		return readServerIni();
	}

	public IDbaServerIni getServerIni() throws Exception {
		// Fetches only when nothing is cached and the server reports a connection; otherwise it
		// returns the cached value, or null when disconnected. A failed fetch leaves the cache
		// null, so the next call tries again.
		if(this.serverIni == null && getConnector().getServerInfo().isConnected()) {
			try {
				this.serverIni = getConnector().getDbaServerIni();
			} catch (final Exception e) {
				e.printStackTrace();
				ServerUIUtil.createStatus(e);

			}
		}
		return this.serverIni;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(final Object obj) {
		if (obj instanceof DBAIniEditorInput) {
			final DBAIniEditorInput editorInput = (DBAIniEditorInput) obj;
			// Two inputs for the same server info are equal, which matches hashCode below.
			return this.serverInfo.equals(editorInput.serverInfo);
		}
		// A non-DBAIniEditorInput argument falls back to identity comparison.
		return super.equals(obj);
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return this.serverInfo.hashCode();
	}

	public boolean isConnected() {
		return this.serverInfo.isConnected();
	}

	/**
	 * O build do servidor.
	 *
	 * @return build
	 */
	public String getBuild() {
		String build = "";
		try {
			// Any exception from the lookup or from getBuild is printed, and the empty string is
			// returned.
			if(getConnector() != null) {
				build = getConnector().getBuild();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return build;
	}
	public void addSection(IDBAccessIniSection section) {
		try {
			// If getServerIni returns null, the resulting NullPointerException is caught here too
			// and turned into a status like any other failure.
			getServerIni().addSection(section);
		} catch (Exception e) {
			ServerUIUtil.createStatus(e);
		}

	}
	private IDbaServerConnector getConnector() throws Exception {
		// No connector is kept in a field; each call asks the factory with the current serverInfo.
		return (IDbaServerConnector) ServerConnectorFactory.getConnector(this.serverInfo);
	}

	/**
	 * Força a leitura do servidor.ini (lazy)
	 */
	public void resetServerIni() {
		// The next getServerIni call fetches the ini from the server again.
		this.serverIni = null;
	}
}
