package br.com.welmeren.tds.server.internal.vo;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IServerInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the import wizard fills: the SmartClient INI, the servers chosen from it and the target
 * folder.
 */
public class SmartClientServersVO {

	private final Map<String, IServerInfo> serversSelecionados = new LinkedHashMap<String, IServerInfo>();
	private String targetFile = ""; //$NON-NLS-1$
	private IGroupInfo targetNode;

	public Map<String, IServerInfo> getServersSelecionados() {
		return serversSelecionados;
	}

	public String getTargetFile() {
		return targetFile;
	}

	public void setTargetFile(final String targetFile) {
		this.targetFile = targetFile;
	}

	public IGroupInfo getTargetNode() {
		return targetNode;
	}

	public void setTargetNode(final IGroupInfo targetNode) {
		this.targetNode = targetNode;
	}
}
