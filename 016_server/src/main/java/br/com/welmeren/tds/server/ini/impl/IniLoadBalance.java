/*
 * Non-instantiable holder for the two load-balance section types: Master models SERVERNETWORK and
 * Slave each server it lists. Slave reads the SERVER and PORT keys as text, giving null when
 * either is absent.
 */
package br.com.welmeren.tds.server.ini.impl;

import br.com.welmeren.tds.server.ini.IServerIniMasterLoadBalance;
import br.com.welmeren.tds.server.ini.IServerIniSlaveLoadBalance;

/**
 * The load-balance section and the sections of the servers it lists.
 */
final class IniLoadBalance {

	private IniLoadBalance() {
	}

	static final class Master extends IniSection implements IServerIniMasterLoadBalance {
		Master(final String name) {
			super(name);
		}
	}

	static final class Slave extends IniSection implements IServerIniSlaveLoadBalance {
		Slave(final String name) {
			super(name);
		}

		@Override
		public String getServer() {
			return getItems().get("SERVER"); //$NON-NLS-1$
		}

		@Override
		public String getPort() {
			return getItems().get("PORT"); //$NON-NLS-1$
		}
	}
}
