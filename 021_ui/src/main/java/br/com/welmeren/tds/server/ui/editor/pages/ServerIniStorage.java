/*
 * In-memory IStorage over ini text read from a server. Its contents are the current string, which
 * setServerIni replaces after a save, and its display name is fixed.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import org.eclipse.core.resources.IStorage;
import org.eclipse.core.runtime.IPath;

/**
 * Texto de um arquivo ini lido do servidor.
 */
public class ServerIniStorage implements IStorage {

	private String serverIni;
	private final String name;

	public ServerIniStorage(final String serverIni, final String name) {
		this.serverIni = serverIni;
		this.name = name;
	}

	public void setServerIni(final String serverIni) {
		this.serverIni = serverIni;
	}

	@Override
	public InputStream getContents() {
		// Each call builds a new stream from the current text, encoded with the platform default
		// charset.
		return new ByteArrayInputStream(serverIni.getBytes());
	}

	@Override
	public IPath getFullPath() {
		// There is no workspace path, because the text is not backed by a workspace file.
		return null;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public boolean isReadOnly() {
		// Always returns false, so the editor input's isReadOnly is always false as well.
		return false;
	}

	@Override
	public <T> T getAdapter(final Class<T> adapter) {
		return null;
	}
}
