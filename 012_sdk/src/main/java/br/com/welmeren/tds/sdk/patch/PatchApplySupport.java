package br.com.welmeren.tds.sdk.patch;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes;
import br.com.welmeren.tds.server.IAppServerInfo;

/**
 * Prepares the attributes of a patch apply for the server and environment selected in the
 * servers view.
 */
public class PatchApplySupport {

	/**
	 * @return attributes on the current server's connectors, with no connector when no server is
	 *         selected
	 */
	public ApplyPatchAttributes getAttributes() throws Exception {
		final ApplyPatchAttributes attributes = new ApplyPatchAttributes();
		final IAppServerInfo server = SdkUtil.getCurrentServer();
		if (server != null) {
			attributes.setCurrentAppServer(SdkUtil.toServerConnector(server));
			attributes.setRpcServer(SdkUtil.toRpcConnector(server));
			attributes.setEnvironment(SdkUtil.getEnvironment(server));
		}
		return attributes;
	}
}
