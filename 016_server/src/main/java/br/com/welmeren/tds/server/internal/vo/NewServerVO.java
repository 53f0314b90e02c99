/*
 * Carries a new server and the tree item chosen as its parent, both fixed at construction, plus
 * the environment names found for it.
 */
package br.com.welmeren.tds.server.internal.vo;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * What the new-server wizard fills: the server, its folder and the environments it found.
 */
public class NewServerVO {

	private final IServerInfo server;
	private final IItemInfo parent;
	/**
	 * Starts empty, not null; the getter hands out this list itself, so callers may fill it in
	 * place or replace it.
	 */
	private List<String> environmentsServer = new ArrayList<String>();

	public NewServerVO(final IServerInfo server, final IItemInfo parent) {
		this.server = server;
		this.parent = parent;
	}

	public IServerInfo getServer() {
		return server;
	}

	public IItemInfo getParent() {
		return parent;
	}

	public List<String> getEnvironmentsServer() {
		return environmentsServer;
	}

	public void setEnvironmentsServer(final List<String> environmentsServer) {
		this.environmentsServer = environmentsServer;
	}
}
