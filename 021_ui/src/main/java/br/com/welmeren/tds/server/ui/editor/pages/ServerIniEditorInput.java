/*
 * Editor input that links one server to the text of its ini. Setting the item casts it to
 * IServerInfo, asks the server's connector for the ini object, and keeps a storage snapshot of the
 * ini text. Pages edit the IServerIni returned by getServerIni. writeServerIni then serialises
 * that object, sends it through the connector and refreshes the snapshot. Two inputs are equal
 * when their servers are equal, so Eclipse treats inputs for the same server as one editor input.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.editor.IServerEditorInput;

import org.eclipse.core.resources.IStorage;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Entrada do editor do server.ini de um servidor: lido do servidor ao abrir, gravado nele ao salvar.
 */
public class ServerIniEditorInput implements IServerEditorInput, IEditorInput {

	private IServerInfo server;
	private IServerIni serverIni;
	private ServerIniStorage storage;

	public ServerIniEditorInput(final IItemInfo server) throws Exception {
		// The constructor runs setItemInfo, so it already contacts the server and throws if the
		// connector lookup or the ini read fails.
		setItemInfo(server);
	}

	@Override
	public IItemInfo getItemInfo() {
		return server;
	}

	@Override
	public void setItemInfo(final IItemInfo itemInfo) throws Exception {
		// An IItemInfo that is not an IServerInfo throws ClassCastException here, before any
		// connector call is made.
		this.server = (IServerInfo) itemInfo;
		this.serverIni = getConnector().getServerIni();
		// The storage name comes from getName, which reads the server set two lines above.
		this.storage = new ServerIniStorage(serverIni.getServerConfigIni().toString(), getName());
	}

	@Override
	public IStorage getStorage() {
		return storage;
	}

	public IServerIni getServerIni() {
		return serverIni;
	}

	/**
	 * Grava no servidor o texto do server.ini com as alterações das páginas.
	 */
	public void writeServerIni() throws Exception {
		final String text = serverIni.getServerConfigIni().toString();
		// The snapshot is updated only after the connector write returns. If the write throws,
		// storage keeps the previous text.
		getConnector().writeServerIni(text);
		storage.setServerIni(text);
	}

	private IAppServerConnector getConnector() throws Exception {
		// The connector is looked up on every call; it is not cached in a field.
		return (IAppServerConnector) ServerConnectorFactory.getConnector(server);
	}

	public String[] getEnvironmentListArray() {
		// The names are copied into a new array, so changes to the array do not affect the ini's
		// list.
		return serverIni.getListEnvironments().toArray(new String[0]);
	}

	public boolean isReadOnly() {
		return storage.isReadOnly();
	}

	@Override
	public boolean exists() {
		return true;
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public String getName() {
		return String.format(Messages.ServerIniEditorInput_0, server.getName());
	}

	@Override
	public IPersistableElement getPersistable() {
		return null;
	}

	@Override
	public String getToolTipText() {
		return String.format(Messages.ServerIniEditorInput_4, server.getName(), server.getAddress());
	}

	@Override
	public <T> T getAdapter(final Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(final Object obj) {
		// Equality and hashCode both use only the server, which keeps the two consistent.
		return obj instanceof ServerIniEditorInput && server.equals(((ServerIniEditorInput) obj).server);
	}

	@Override
	public int hashCode() {
		return server.hashCode();
	}
}
