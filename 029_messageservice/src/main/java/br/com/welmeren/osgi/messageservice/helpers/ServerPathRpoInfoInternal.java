/*
 * Exposes one patch record from the core library to this layer by forwarding each getter to the
 * wrapped object, with no other state of its own.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import java.util.Map;

import br.com.welmeren.tds.core.helpers.WELMERENServerPathRpoInfoInternal;

/**
 * Um pacote aplicado no RPO.
 */
public class ServerPathRpoInfoInternal {

	private final WELMERENServerPathRpoInfoInternal patch;

	public ServerPathRpoInfoInternal(WELMERENServerPathRpoInfoInternal patch) {
		this.patch = patch;
	}

	public String getBuildFileApplication() {
		return patch.getBuildFileApplication();
	}

	public String getBuildFileGeneration() {
		return patch.getBuildFileGeneration();
	}

	public String getDateFileApplication() {
		return patch.getDateFileApplication();
	}

	public String getDateFileGeneration() {
		return patch.getDateFileGeneration();
	}

	public int getTypePatch() {
		return patch.getTypePatch();
	}

	public Boolean getSkipOld() {
		return patch.getSkipOld();
	}

	/**
	 * Returns the map the core record gives from getAllPrograms, under a different getter name; it
	 * is the same reference, not a new map.
	 */
	public Map<String, String> getProgramsApp() {
		return patch.getAllPrograms();
	}
}
