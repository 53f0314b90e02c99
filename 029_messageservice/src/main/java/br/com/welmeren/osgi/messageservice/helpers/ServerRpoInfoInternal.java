/*
 * Exposes the core RPO info to this layer: the version and generation date are forwarded, and the
 * patch list is rewrapped in this layer's patch type.
 */
package br.com.welmeren.osgi.messageservice.helpers;

import java.util.ArrayList;
import java.util.List;

import br.com.welmeren.tds.core.helpers.WELMERENServerPathRpoInfoInternal;
import br.com.welmeren.tds.core.helpers.WELMERENServerRpoInfoInternal;

/**
 * Versão, data de geração e pacotes aplicados do RPO.
 */
public class ServerRpoInfoInternal {

	private final WELMERENServerRpoInfoInternal info;

	public ServerRpoInfoInternal(WELMERENServerRpoInfoInternal info) {
		this.info = info;
	}

	public String getRpoVersion() {
		return info.getRpoVersion();
	}

	public String getDateGeneration() {
		return info.getDateGeneration();
	}

	/**
	 * Builds a new list on every call, wrapping each core patch in the order the core yields them,
	 * so edits to the returned list never reach the core info.
	 */
	public List<ServerPathRpoInfoInternal> getRpoPatchs() {
		List<ServerPathRpoInfoInternal> patchs = new ArrayList<ServerPathRpoInfoInternal>();
		for (WELMERENServerPathRpoInfoInternal patch : info.getAllRpoPatchs()) {
			patchs.add(new ServerPathRpoInfoInternal(patch));
		}
		return patchs;
	}
}
