package br.com.welmeren.tds.server.internal;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerSlaveHubInfo;

/**
 * Agrupador dos servidores escravos de um balanceamento de carga.
 */
public class ServerSlaveHubInfo extends GroupInfo implements IServerSlaveHubInfo {

	/**
	 * Null until setMasterLoadBalance is called.
	 */
	private IServerInfo master;

	/**
	 * Constructor.
	 */
	public ServerSlaveHubInfo() {
		// Every hub uses the same fixed group name "Slaves".
		super("Slaves"); //$NON-NLS-1$
	}

	/**
	 * @return servidor mestre do balanceamento de carga.
	 */
	@Override
	public IServerInfo getMasterLoadBalance() {
		return master;
	}

	/**
	 * @param master servidor mestre do balanceamento de carga.
	 */
	@Override
	public void setMasterLoadBalance(final IServerInfo master) {
		this.master = master;

	}

	/**
	 * @return sempre <code>false</code>.
	 */
	@Override
	public boolean isPersistent() {
		// Returns false whatever master or members the hub holds.
		return false;
	}
}
