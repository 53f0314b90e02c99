/*
 * Change that deletes the RemoveModel's listed programs from one environment on a server. perform
 * connects in debug mode, starts a build using the license-derived build type for that
 * environment, deletes the programs and logs the outcome. Whenever a connector was obtained, the
 * build is ended and the connection closed. Failures become a CoreException whose status is also
 * stored through setStatus.
 */
package br.com.welmeren.tds.sdk.ui.refactor;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;

/**
 * Criação das alterações necessários para a remoção dos fontes de um
 * Environment.
 *
 */
public class RemoveFromRpoChange extends AbstractTDSChange {

	/**
	 * @param server
	 * @param environment
	 * @param removeModel
	 */
	public RemoveFromRpoChange(final IAppServerInfo server, final String environment,
			final RemoveModel removeModel) {
		super(server, environment, removeModel);
	}

	@Override
	public Change perform(final IProgressMonitor pm) throws CoreException {
		IAppServerConnector connector = null;
		boolean abort = false;

		try {

			final List<String> listFile = this.getRemoveModel().getListFile();

			connector = (IAppServerConnector) SdkUtil.getServerConnector(this.getServer());

			// A null connector skips all work and the change finishes without error.
			if (connector != null) {
				connector.connect(ConnType.DEBUG);

				final int buildType = WelmerenLicense.getInstance().getBuildType(this.getEnvironment(),
						connector.getServerInfo()).getServerCode();

				// startBuild has to precede deletePrograms; the finally block closes it with
				// endBuild.
				connector.startBuild(buildType, 0, this.getEnvironment());
				final boolean isDelete = connector.deletePrograms(listFile);

				// A false result only logs an error and throws nothing, so the refactoring carries
				// on.
				if (isDelete) {
					TdsLogging.getDefault().logInformation(
							new StringBuilder().append(br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_0)
									.append(this.getEnvironment())
									.append(".")
									.toString());
				} else {
					TdsLogging.getDefault().logError(new StringBuilder()
							.append(br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_2)
							.append(this.getEnvironment())
							.append(".")
							.toString());

				}
			}
		} catch (final Exception e) {
			// Setting abort makes the finally block pass true to endBuild.
			abort = true;
			final IStatus status = createErrorStatus(e);
			throw new CoreException(status);

		} finally {
			if (connector != null) {
				try {
					connector.endBuild(abort);
					connector.disconnect();
				} catch (final Exception e) {
					// An exception from endBuild or disconnect replaces any CoreException thrown
					// from the try.
					final IStatus status = createErrorStatus(e);
					throw new CoreException(status);
				}
			}
		}

		// Returning null means the change offers no undo.
		return null;
	}

	/**
	 * @param e
	 * @return
	 */
	private IStatus createErrorStatus(final Exception e) {

		final String msg = String.format(
				br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_4,
				this.getEnvironment());
		// The status goes into the shared field, so a later failure, such as one in disconnect
		// after one in deletePrograms, overwrites the earlier status.
		this.setStatus(new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk.ui", msg, e)); //$NON-NLS-1$

		return this.getStatus();
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {

		return String.format(br.com.welmeren.tds.sdk.ui.Messages.RemoveFromRpoChange_8,
				this.getEnvironment());
	}

	@Override
	public Object getModifiedElement() {

		return null;
	}

	@Override
	public void initializeValidationData(final IProgressMonitor pm) {

	}
}
