package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ui.Messages;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

/**
 * Entrada do editor do server.ini de um servidor.
 */
public class ServerIniEditorInput implements IEditorInput {

	private final IServerInfo server;
	private final IServerIni serverIni;
	private final boolean readOnly;

	public ServerIniEditorInput(final IServerInfo server, final IServerIni serverIni, final boolean readOnly) {
		this.server = server;
		this.serverIni = serverIni;
		this.readOnly = readOnly;
	}

	public IServerIni getServerIni() {
		return serverIni;
	}

	public String[] getEnvironmentListArray() {
		return serverIni.getListEnvironments().toArray(new String[0]);
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	@Override
	public boolean exists() {
		return false;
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
}
