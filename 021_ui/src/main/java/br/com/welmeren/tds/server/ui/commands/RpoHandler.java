/*
 * Resolves the server, environment and connector for RPO commands from the first selected item. A
 * selected environment stands for itself under its parent server; a selected server stands for its
 * current environment.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;

/**
 * Comandos sobre o RPO do ambiente selecionado (ou do ambiente corrente do servidor selecionado).
 */
public abstract class RpoHandler extends ServerHandler {

	protected IAppServerInfo getServer() {
		final IItemInfo item = getSelection();
		// For an environment item the parent is taken as the server; any other item is cast as is.
		return (IAppServerInfo) (item instanceof IEnvironmentInfo ? item.getParent() : item);
	}

	protected String getEnvironment() {
		final IItemInfo item = getSelection();
		return item instanceof IEnvironmentInfo ? item.getName() : getServer().getCurrentEnvironment();
	}

	protected IAppServerConnector getConnector() throws Exception {
		return (IAppServerConnector) ServerConnectorFactory.getConnector(getServer());
	}

	@Override
	public boolean isEnabled() {
		final IItemInfo item = getSelection();
		// The type check comes first, so getServer's cast is never reached for other items or for
		// an empty selection. The command also stays off while the server has no current
		// environment.
		return (item instanceof IEnvironmentInfo || item instanceof IAppServerInfo) && getServer().isConnected()
				&& getEnvironment() != null;
	}
}
