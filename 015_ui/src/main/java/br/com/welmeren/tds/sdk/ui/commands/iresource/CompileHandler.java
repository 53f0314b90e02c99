/*
 * Compiles the selected workspace resources on the current application server. isEnabled checks
 * the resource wrappers and their ignore-compile flags. execute saves the editors, may clear the
 * console, and hands the resources to doExecute. doExecute builds a ConfigResourceJob for every
 * selected environment and schedules a CompileResourcesJob. The notification service is held in
 * fields by startNotificationService, which must run before killBuildUsers reads it.
 */
package br.com.welmeren.tds.sdk.ui.commands.iresource;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.sdk.jobs.compile.CompileResourcesJob;
import br.com.welmeren.tds.sdk.jobs.compile.ConfigResourceJob;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ini.IServerIni;
import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.startup.ui.console.TdsConsole;
import br.com.welmeren.tds.workbench.wrapper.IFolderWrapper;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.IResourceWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.osgi.framework.BundleContext;
import org.osgi.framework.FrameworkUtil;
import org.osgi.framework.ServiceReference;

/**
 * 
 * Compile Handler
 * 
 * 
 */
public class CompileHandler extends SdkHandler {
	/**
	 * Read by killBuildUsers; set on each call to startNotificationService.
	 */
	private INotificationService notificationService;
	/**
	 * Kept so the earlier reference can be released before a new one is taken.
	 */
	private ServiceReference<?> notificationServiceReference;

	@Override
	public boolean isEnabled() {
		IResourceWrapper wrapper = null;
		// Returns true at the first accessible resource that qualifies; inaccessible resources are
		// skipped.
		for (IResource iResource : getSelection()) {
			if (!iResource.isAccessible()) {
				continue;
			}

			try {
				wrapper = WrapperManager.getInstance().getWrapper(iResource);
			} catch (CoreException e) {
				e.printStackTrace();
				// A failed lookup leaves the wrapper null, so the check at the end fails for this
				// resource.
				wrapper = null;
			}

			// A project enables the command whatever its ignore-compile flag.
			if (wrapper instanceof IProjectWrapper) {
				return true;
			}
			if (wrapper instanceof IFolderWrapper) {
				if (!wrapper.isIgnoreCompile()) {
					return true;
				}
				continue;
			}

			// For any other resource, such as a file, both its own wrapper and its parent's
			// wrapper must exist and neither may be flagged to ignore compilation, so a file
			// inside an ignored folder does not enable the command.
			IResourceWrapper folderWrapper = null;
			try {
				folderWrapper = WrapperManager.getInstance().getWrapper(iResource.getParent());
			} catch (CoreException e) {
				e.printStackTrace();
			}

			if (wrapper != null && folderWrapper != null && !wrapper.isIgnoreCompile()
					&& !folderWrapper.isIgnoreCompile()) {
				return true;
			}
		}

		// An empty selection, or one with no qualifying resource, disables the command.
		return false;
	}

	@Override
	public Object execute(ExecutionEvent event) {

		startNotificationService();

		String recompileValue = event.getParameter("br.com.welmeren.tds.sdk.ui.commands.iresource.CompileCommand.recompile");
		Boolean recompile = Boolean.valueOf(recompileValue);

		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();
		final boolean isAutoSave = store.getBoolean("editor.saveActions.autoSave");

		// Compilation goes ahead only when saving succeeds; the auto-save preference is passed in.
		if (SdkUIUtil.saveAllEditors(isAutoSave)) {
			checkClearConsoleLog();
			doExecute(event, getSelection(), recompile);
		}
		return null;
	}

	private void startNotificationService() {
		/* Verifica o notification manager */
		BundleContext bundleContext = FrameworkUtil.getBundle(INotificationService.class).getBundleContext();
		// Releases the reference from an earlier call; execute and doExecute each call this
		// method.
		if (this.notificationServiceReference != null) {
			bundleContext.ungetService(this.notificationServiceReference);
		}
		/* obtém uma referência para o serviço de notificações */
		ServiceReference<?> sr = bundleContext.getServiceReference(INotificationService.class.getName());

		this.notificationService = (INotificationService) bundleContext.getService(sr);
		this.notificationServiceReference = sr;
	}

	protected void doExecute(ExecutionEvent event, List<IResource> resources, Boolean recompile) {
		try {

			startNotificationService();

			validSelection();

			IServerManager sm = getServerManager();
			IAppServerInfo server = sm.getCurrentServer();

			// The current environment comes first, then each multi-environment entry not yet
			// present, compared in upper case; for example "p12" plus ["P12","teste"] gives
			// ["P12","TESTE"].
			List<String> environments = new ArrayList<>();
			environments.add(server.getCurrentEnvironment().toUpperCase());

			for (final String environment : server.getMultiEnvironmentSelection()) {
				if (!environments.contains(environment.toUpperCase())) {
					environments.add(environment.toUpperCase());
				}
			}

			// A lone selected file is always recompiled, whatever the parameter says.
			if (resources.size() == 1) {
				if (resources.get(0) instanceof IFile) {
					recompile = true;
				}
			}

			IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory.getConnector(server);
			IAppServerConnector connectorRPC = (IAppServerConnector) ServerConnectorFactory.getConnector(server,
					ConnType.RPC);

			// The RPC connection is closed before the compile starts.
			killConnectionsRPC(connectorRPC);
			killBuildUsers(connector);

			final SdkUIActivator activator = SdkUIActivator.getDefault();

			final ConfigResourceJob configJob = new ConfigResourceJob(connector.getCredencial());
			SdkUIUtil.setConfigPreferences(configJob);
			configJob.setServer(server);
			configJob.setEnvironments(environments);
			configJob.setResourceList(resources);
			// The checksum is used only when not recompiling; for example, recompile false sets
			// the checksum to true.
			configJob.setCheckSum(!recompile);

			configJob.setOutputFile(activator.getOutputFile());
			configJob.setOutputLevel(activator.getOutputLevel());

			final CompileResourcesJob job = new CompileResourcesJob(configJob);
			// Scheduling returns at once, and the job compiles in the background.
			job.schedule();
		} catch (NullPointerException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e.getMessage());
			e.printStackTrace();
		} catch (ExecutionException e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
			e.printStackTrace();
		}
	}

	private void killConnectionsRPC(IAppServerConnector connectorRPC) throws Exception {
		if (connectorRPC.isConnected()) {
			connectorRPC.disconnect();
		}
	}

	private void killBuildUsers(final IAppServerConnector connector) throws Exception {
		IServerIni ini = connector.getServerIni();
		IServerIniSection general = ini.getSection("GENERAL");

		if (general != null) {
			Map<String, String> generalItems = general.getItems();
			String buildkill = generalItems.get("BUILDKILLUSERS");
			// Only the exact value "1" posts a DEBUG_FINISH notification, with this handler as its
			// source; a missing key or GENERAL section posts nothing.
			if (buildkill != null && buildkill.equals("1")) {
				INotification notification = this.notificationService
						.createNotification(INotification.EventType.DEBUG_FINISH, this);
				this.notificationService.post(notification);
			}
		}
	}

	@Override
	protected List<IResource> getSelection() {
		List<IResource> list = super.getSelection();
		// When nothing is selected, the file of the current editor, if any, is used instead.
		if (list.isEmpty()) {
			IFile file = getCurrentEditorFile();
			if (file != null) {
				list.add(file);
			}
		}

		return list;
	}

	protected void checkClearConsoleLog() {
		final IPreferenceStore preferenceStore = SdkUIActivator.getDefault().getPreferenceStore();

		// The console is cleared only when the clearConsoleLog preference is on.
		final boolean clearConsoleLog = preferenceStore.getBoolean("clearConsoleLog");
		if (clearConsoleLog) {
			TdsConsole.getDefault().getMainConsole().clearConsole();
		}
	}
}
