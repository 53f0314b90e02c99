/*
 * Composite change that compiles the RemoveModel's resources on a server. Construction adds one
 * EnvironmentChange child per listed environment. These children do no work and serve only as
 * per-environment switches. perform connects, collects the environments whose child is enabled,
 * and hands them with the resources to a delayed CompileResourcesJob. It then ends the build and
 * disconnects.
 */
package br.com.welmeren.tds.sdk.ui.refactor;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.ltk.core.refactoring.Change;

public class CompileResourceChange extends AbstractTDSCompositeChange {

	private IAppServerInfo server;
	private List<String> envList;
	private RemoveModel removeModel;

	public CompileResourceChange(final String name, final IAppServerInfo server,
			final List<String> envList, final RemoveModel removeModel) {
		super(name);
		this.server = server;
		this.envList = envList;
		this.removeModel = removeModel;

		initialize();
	}

	/**
	 * Cria uma alteração filha para cada environment da lista.
	 */
	private void initialize() {
		// A null or empty list leaves the composite without children, so getEnvironmentsToCompile
		// later returns an empty list.
		if (envList == null || envList.isEmpty()) {
			return;
		}

		final String currentEnv = SdkUtil.getEnvironment(this.server);

		final boolean isCurrentEnvOnly = this.removeModel.isRemoveFromSelectedEnvOnly();

		for (final String environment : envList) {
			final EnvironmentChange change = new EnvironmentChange(this.server, environment, removeModel);
			// A child is enabled only if this composite is enabled at this moment, and either all
			// environments are chosen or it equals the current one ignoring case. For example,
			// with current "P12", list ["p12","TEST"] and selected-only on, p12 is enabled and
			// TEST is not.
			change.setEnabled(
					this.isEnabled() && (!isCurrentEnvOnly || (currentEnv != null && currentEnv.equalsIgnoreCase(environment))));
			add(change);
		}
	}

	/**
	 * @return the name
	 */
	@Override
	public String getName() {

		return super.getName();
	}

	/**
	 * Child that names one environment in the preview; perform does nothing and returns null, and
	 * only its enabled flag is read by getEnvironmentsToCompile.
	 */
	private class EnvironmentChange extends AbstractTDSChange {

		public EnvironmentChange(final IAppServerInfo server, final String environment,
				final RemoveModel removeModel) {
			super(server, environment, removeModel);
		}

		@Override
		public String getName() {

			return String.format(Messages.CompileResourceChange_1, getEnvironment());
		}

		@Override
		public void initializeValidationData(final IProgressMonitor pm) {
		}

		@Override
		public Change perform(final IProgressMonitor pm) throws CoreException {
			return null;
		}

		@Override
		public Object getModifiedElement() {
			return null;
		}
	}

	@Override
	public void initializeValidationData(final IProgressMonitor pm) {
	}

	@Override
	public Change perform(final IProgressMonitor pm) throws CoreException {

		IAppServerConnector connector = null;
		boolean abort = false;

		try {
			connector = (IAppServerConnector) SdkUtil.getServerConnector(this.server);

			if (connector != null) {
				connector.connect(ConnType.DEBUG);

				final List<String> envsToCompile = getEnvironmentsToCompile();
				compile(connector, this.server, envsToCompile, this.removeModel.getResources());
			}
		} catch (final Exception e) {
			// Flagging abort makes the finally block pass true to endBuild.
			abort = true;
			final IStatus status = createErrorStatus(e);
			throw new CoreException(status);

		} finally {
			if (connector != null) {
				try {
					// endBuild and disconnect run on both success and failure; if either throws,
					// that CoreException replaces any thrown from the try.
					connector.endBuild(abort);
					connector.disconnect();
				} catch (final Exception e) {
					final IStatus status = createErrorStatus(e);
					throw new CoreException(status);
				}
			}
		}

		// Returning null means the change offers no undo.
		return null;
	}

	@Override
	public Object getModifiedElement() {
		return null;
	}

	private List<String> getEnvironmentsToCompile() {
		final List<String> envsToCompile = new ArrayList<>();

		final Change[] children = getChildren();

		for (final Change change : children) {
			// The cast holds because initialize adds only EnvironmentChange children.
			final EnvironmentChange envChange = (EnvironmentChange) change;
			if (envChange.isEnabled()) {

				envsToCompile.add(envChange.getEnvironment());
			}
		}

		return envsToCompile;
	}

	private IStatus createErrorStatus(final Exception e) {

		final String msg = String.format(Messages.CompileResourceChange_0);
		final Status status = new Status(IStatus.ERROR, "br.com.welmeren.tds.sdk.ui", msg, e); //$NON-NLS-1$

		return status;
	}

	private void compile(final IAppServerConnector connector, final IAppServerInfo serverInfo,
			final List<String> envList, final List<IResource> resourceList) {
		// An empty resource list schedules nothing.
		if (!resourceList.isEmpty()) {
			final ConfigResourceJob configJob = new ConfigResourceJob(connector.getCredencial());
			SdkUIUtil.setConfigPreferences(configJob);

			configJob.setNewResourceName(this.removeModel.getNewResourceName());
			configJob.setServer(serverInfo);
			configJob.setEnvironments(envList);
			configJob.setResourceList(resourceList);

			configJob.setCheckSum(true);
			configJob.setOutputLevel(0);
			configJob.setOutputFile(null);

			configJob.setFiredBySourceStamp(false);

			final CompileResourcesJob job = new CompileResourcesJob(configJob);

			// The job starts no sooner than 3000 ms later and is not awaited, so perform returns
			// before compilation runs.
			job.schedule(3000);

		}
	}

}
