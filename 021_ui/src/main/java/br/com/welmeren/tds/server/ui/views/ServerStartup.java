package br.com.welmeren.tds.server.ui.views;

import org.eclipse.ui.IStartup;

/**
 * Reconecta os servidores, conforme a política de reconexão, depois que o workbench abriu: o
 * armazenamento seguro pode pedir a senha mestra em um diálogo.
 */
public class ServerStartup implements IStartup {

	@Override
	public void earlyStartup() {
		try {
			new ServerStateLoader().loadAllServers();
		} catch (final Exception e) {
			e.printStackTrace();
		}
	}
}
