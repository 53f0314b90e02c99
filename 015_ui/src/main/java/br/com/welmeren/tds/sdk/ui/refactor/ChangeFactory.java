package br.com.welmeren.tds.sdk.ui.refactor;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.ltk.core.refactoring.CompositeChange;

/**
 * This class creates the change instance to be used in this program.
 *
 */
public class ChangeFactory {

	/**
	 * Create a change to perform a RPO removal.
	 *
	 * @param changeName
	 * @param server
	 * @return
	 * @throws Exception
	 */
	public static CompositeChange createRemoveFromRPOChange(final String changeName, final IAppServerInfo server,
			final RemoveModel removeModel) throws Exception {

		final CompositeChange compositeChange = new CompositeChange(changeName);
		// The composite's enabled flag mirrors the removal option, and each child below repeats
		// that check.
		compositeChange.setEnabled(removeModel.isRemoveFromRPOEnabled());
		if (server != null) {

			final String currentEnvironment = SdkUtil.getEnvironment(server);

			final List<String> listEnvironment = new ArrayList<String>(SdkUtil.getListEnvironment(server));
			// the environment logged in to is one to remove from even when the server's INI lists it not
			if (currentEnvironment != null && !currentEnvironment.isEmpty() && listEnvironment.stream().noneMatch(currentEnvironment::equalsIgnoreCase)) {
				listEnvironment.add(currentEnvironment);
			}

			final boolean isCurrentEnvOnly = removeModel.isRemoveFromSelectedEnvOnly();

			for (final String environment : listEnvironment) {
				final RemoveFromRpoChange objRemoveRPO = new RemoveFromRpoChange(server, environment, removeModel);

				compositeChange.add(objRemoveRPO);

				// Each child is enabled only when removal is on and the environment passes the
				// filter. The comparison ignores case. Example: environments [A, B], current "a",
				// current-only set: A is enabled, B is not.
				objRemoveRPO.setEnabled(
						removeModel.isRemoveFromRPOEnabled()
								&& (!isCurrentEnvOnly || (environment.equalsIgnoreCase(currentEnvironment))));
			}

			return compositeChange;
		}

		// With a null server, the result is an empty composite, not null.
		return compositeChange;

	}

	public static CompositeChange compileResourceChange(final String changeName,
			final IAppServerInfo server, final RemoveModel removeModel) throws Exception {
		CompileResourceChange compositeChange = null;

		if (server != null) {
			final List<String> listEnvironment = SdkUtil.getListEnvironment(server);
			compositeChange = new CompileResourceChange(changeName, server, listEnvironment, removeModel);
			compositeChange.setEnabled(removeModel.isCompileResourceEnabled());
		}

		// Returns null when server is null, so callers must check before adding it.
		return compositeChange;
	}

}
