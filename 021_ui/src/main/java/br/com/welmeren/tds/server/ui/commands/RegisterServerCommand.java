/*
 * Copies a connected slave server of a load-balance hub into the folder that holds the hub's
 * master server. The copy is a new server with the same type and address, and its name drops a
 * trailing "_slave". Errors during creation go to createThrow.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerSlaveHubInfo;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Governa a nova operação "RegisterServer".
 * 
 */
public class RegisterServerCommand extends ServerHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		// The cast relies on isEnabled, which only allows connected slave IAppServerInfo
		// selections.
		final IAppServerInfo server = (IAppServerInfo) this.getSelection();
		final IItemInfo parent = server.getParent();
		// registra o servidor escravo na pasta do servidor mestre do balanceamento
		if (parent instanceof IServerSlaveHubInfo) {
			final IServerSlaveHubInfo hubInfo = (IServerSlaveHubInfo) parent;
			final IServerInfo masterLoadBalance = hubInfo.getMasterLoadBalance();
			final IItemInfo folder = masterLoadBalance.getParent();
			try {
				// remove o sufixo _slave
				String name = server.getName();
				if (name.endsWith("_slave")) {
					// Six is the length of "_slave": "srv01_slave" has length 11, so substring(0,
					// 5) gives "srv01". Other names are kept as they are.
					name = name.substring(0, name.length() - 6);
				}
				final IServerInfo child = ServerManagerImpl.getInstance().newServer(name,
						server.getServerType());

				// Only the address is copied from the slave; the new server's other settings come
				// from newServer.
				child.setAddress(server.getAddress());

				((IGroupInfo) folder).addChild(child);
			} catch (final Exception e) {
				e.printStackTrace();
				createThrow(e);
			}
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		final IItemInfo selection = getSelection();
		if (super.isEnabled() && (selection instanceof IAppServerInfo)
				&& ((IAppServerInfo) selection).isSlave()
				&& ((IAppServerInfo) selection).isConnected()) {
			return true;
		}
		return false;
	}

}
