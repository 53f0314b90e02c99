package br.com.welmeren.tds.sdk.jobs;

import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * What a patch apply or validation works on: the server (and its RPC connector), the environment
 * and one entry per patch file.
 */
public class ApplyPatchAttributes {

	private final List<ApplyPatchFileReturn> applyPatchFilesReturn = new ArrayList<ApplyPatchFileReturn>();
	private IAppServerConnector currentAppServer;
	private IAppServerConnector rpcServer;
	private String environment;

	public List<ApplyPatchFileReturn> getApplyPatchFilesReturn() {
		return applyPatchFilesReturn;
	}

	public IAppServerConnector getCurrentAppServer() {
		return currentAppServer;
	}

	public void setCurrentAppServer(final IAppServerConnector currentAppServer) {
		this.currentAppServer = currentAppServer;
	}

	public IAppServerConnector getRpcServer() {
		return rpcServer;
	}

	public void setRpcServer(final IAppServerConnector rpcServer) {
		this.rpcServer = rpcServer;
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}
}
