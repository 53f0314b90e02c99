/*
 * Resolves a launcher variable to the path of a registered SmartClient, found by the name saved as
 * a persistent property on the current debug server. The variable name and args are ignored.
 */
package br.com.welmeren.tds.debug.launcher.resolver;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.launcher.ILauncherVariableResolver;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.SmartClientConfig;

public class CurrentServerVariableResolver implements ILauncherVariableResolver {

	@Override
	public final Object resolve(final String variableName, final Object args) {

		final IAppServerInfo currentServer = DebugUtil.getCurrentServer();

		String resolved = null;
		final String smartClientSaved = currentServer
				.getPersistentProperty("br.com.welmeren.tds.server.defaulSmartClient");

		// The lookup by registered name runs only when this check is false. When it is true, or no
		// registration matches, null is returned.
		final boolean containsSmartClientExecutable = ServerUtil.containsSmartClientExecutable(smartClientSaved);
		if (!containsSmartClientExecutable) {
			final SmartClientConfig smartClientConfig = ServerUtil
					.getSmartClientRegisteredByName(smartClientSaved);
			if (smartClientConfig != null) {
				resolved = smartClientConfig.getPath();
			}
		}

		return resolved;
	}

}
