/*
 * Wizard that compiles selected files: it owns one attributes object shared by the environment
 * page and the projects page, which fill it in. Finishing runs the build in a forked,
 * non-cancelable operation with a progress monitor. loadCfg and saveCfg move the attributes to and
 * from a configuration file chosen in a file dialog, through the recorder; after a load, both
 * pages are refreshed from the attributes.
 */
package br.com.welmeren.tds.sdk.ui.buildversion;

import br.com.welmeren.tds.sdk.buildversion.BuildVersion;
import br.com.welmeren.tds.sdk.buildversion.BuildVersionAttributes;
import br.com.welmeren.tds.sdk.buildversion.BuildVersionRecorder;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.SWT;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Wizard de assistência para a compilação de arquivos.
 */
public class BuildVersionWizard extends Wizard {

	/**
	 * Reads and writes the configuration files used by loadCfg and saveCfg.
	 */
	private final BuildVersionRecorder recorder;
	private final BuildVersionAttributes attributes;
	private final BuildVersionEnvironmentPage pageEnv;
	private final BuildVersionProjectsPage pageProj;

	public BuildVersionWizard() {
		setWindowTitle(Messages.BuildVersionWizard_0);

		// recupera gravador de informações
		recorder = new BuildVersionRecorder();

		// Inicia atributos para a nova compilação.
		IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();

		// The single attributes instance given to both pages, so what each page writes is what the
		// build reads.
		attributes = new BuildVersionAttributes(serverManager);
		attributes.setPriorVelocity(ServerUIActivator.getDefault().isPriorVelocity());

		// Pages are built here, not in addPages, so loadCfg can refresh them through these fields.
		pageEnv = new BuildVersionEnvironmentPage(attributes);
		pageProj = new BuildVersionProjectsPage(attributes);
	}

	@Override
	public void addPages() {
		// The order of these calls is the page order: environment, then projects.
		addPage(pageEnv);
		addPage(pageProj);
	}

	@Override
	public boolean performFinish() {
		final IRunnableWithProgress op = new IRunnableWithProgress() {
			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException {
				// Runs before the build starts.
				SdkUIUtil.verifyDirtyEdit();
				try {
					final BuildVersion compVersion = new BuildVersion(attributes);

					compVersion.buildVersion(monitor);
				} catch (final Exception e) {
					e.printStackTrace();
					final IStatus status = new Status(IStatus.ERROR, "br.com.welmeren.tds.startup", e.getMessage());
					StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
				} finally {
					monitor.done();
				}
			}
		};

		try {
			// Forked so the build runs off the UI thread; false means the monitor offers no
			// cancel.
			getContainer().run(true, false, op);
		} catch (final InterruptedException e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
			// Returning false keeps the wizard open.
			return false;
		} catch (final InvocationTargetException e) {
			e.printStackTrace();
			// The wrapped exception is shown, not the wrapper.
			final Throwable realException = e.getTargetException();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", realException);
			return false;
		}

		return true;
	}

	/**
	 * If the dialog is cancelled the file name is null; a NullPointerException from the load shows
	 * message _2. Loaded values are copied into the existing attributes before the pages refresh,
	 * because both refreshes read from it.
	 */
	public void loadCfg() {
		final TDSFileDialog dialog = new TDSFileDialog(getShell());

		dialog.setText(Messages.BuildVersionWizard_1);
		dialog.setFilterExtensions("*.tds_comp_version");
		dialog.setFilterNames(BuildVersionRecorder.RECORDER_NAME);
		dialog.setRememberKey("buildVersionWizard");
		final String cfgFileName = dialog.open();

		try {
			final BuildVersionAttributes loadedFile = recorder.loadConfigurationFile(cfgFileName);

			attributes.loadAttributes(loadedFile);
			pageEnv.refreshAttributes();
			pageProj.refreshAttributes();
		} catch (final NullPointerException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", Messages.BuildVersionWizard_2);
			e.printStackTrace();
		} catch (final Exception e) {
			e.printStackTrace();

			// Other failures are wrapped with the file name in the message, keeping the cause.
			final Exception ex = new Exception(String.format(Messages.BuildVersionWizard_3, cfgFileName), e);

			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", ex);
		}
	}

	/**
	 * Same file filter as loadCfg, but the dialog opens in save mode and uses a different remember
	 * key.
	 */
	public void saveCfg() {
		final TDSFileDialog dialog = new TDSFileDialog(getShell(), SWT.SAVE);

		dialog.setText(Messages.BuildVersionWizard_4);
		dialog.setFilterExtensions("*.tds_comp_version");
		dialog.setFilterNames(BuildVersionRecorder.RECORDER_NAME);
		dialog.setRememberKey("activitiesConnections");
		final String cfgFileName = dialog.open();

		try {
			recorder.saveConfigurationFile(cfgFileName, attributes);
		} catch (final NullPointerException ex) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", Messages.BuildVersionWizard_5);
			ex.printStackTrace();
		} catch (final Exception ex) {
			ex.printStackTrace();
			TdsLogging.getDefault().logError(String.format(Messages.BuildVersionWizard_6, cfgFileName));
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", ex);
		}
	}
}
