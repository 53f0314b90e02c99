package br.com.welmeren.tds.debug.launcher.resolver;

import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.launcher.ILauncherVariableResolver;

/**
 * Class WorkspaceLauncherVariableResolver Resolve o valor da variável que
 * representa a pasta no workspace para que possa-se referenciar os arquivos por
 * caminho absoluto.
 */
public class WorkspaceLauncherVariableResolver implements ILauncherVariableResolver {

	@Override
	public final Object resolve(final String variableName, final Object args) {

		// Both arguments are ignored; the result is the full workspace path, so files can be
		// referenced by absolute path.
		final String workspaceFullPath = DebugUtil.getWorkspaceFullPath();

		return workspaceFullPath;
	}

}
