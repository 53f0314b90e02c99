/*
 * Plug-in activator for the SDK UI bundle. On start it loads global include paths from preferences
 * into WrapperManager, subscribes three handlers to the shared notification service and registers
 * validation visitors, a preference listener and a workspace listener. It also adds the current
 * nature to projects that carry the 11.2 nature and warns when the license is close to expiring.
 * Compile and static-analysis notifications carry IStatus trees, which are walked recursively,
 * split into lines and logged through TdsLogging by severity. Warning and error statuses of type
 * CompileStatus also become workspace markers. Stop removes the subscriptions and listeners and
 * clears the shared instance.
 */
package br.com.welmeren.tds.sdk.ui;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.osgi.notificationcenter.INotificationSubscribe;
import br.com.welmeren.osgi.notificationcenter.NotificationHandler;
import br.com.welmeren.tds.sdk.SdkActivator;
import br.com.welmeren.tds.sdk.ui.editor.EditorHelper;
import br.com.welmeren.tds.sdk.ui.validator.FolderSizeValidationVisitor;
import br.com.welmeren.tds.sdk.ui.validator.ProjectValidationVisitor;
import br.com.welmeren.tds.sdk.ui.validator.ValidationManager;
import br.com.welmeren.tds.server.connector.CompileStatus;
import br.com.welmeren.tds.server.protheus.license.AuthKey;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;

import org.eclipse.core.resources.IMarker;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceChangeEvent;
import org.eclipse.core.resources.IResourceChangeListener;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.IWorkspaceRoot;
import org.eclipse.core.resources.IWorkspaceRunnable;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.variables.IStringVariableManager;
import org.eclipse.core.variables.VariablesPlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle.
 */
public class SdkUIActivator extends AbstractUIPlugin {

	/**
	 * Format string used by doProcessLogging with two arguments: the project name first, then one
	 * message line.
	 */
	private static final String		PROJECT_MASK				= Messages.SdkUIActivator_1;
	/**
	 * Nature id of older projects; both verifyProjectNatures and the resource listener look for
	 * it.
	 */
	private static final String		NATURE_11_2_ID				= "com.welmeren.tds.sdk.advpl.totvsnature";	//$NON-NLS-1$

	/**
	 * Filled by hookNotifications in a fixed order and read by unhookNotifications, so both must
	 * cover the same three subscriptions.
	 */
	private INotificationSubscribe[]	subscribes;

	/**
	 * Kept in a field so that unhookResources removes the same listener instance that
	 * hookResources added.
	 */
	private IResourceChangeListener		projectCheckVersion;

	// The plug-in ID
	public static final String			PLUGIN_ID					= "br.com.welmeren.tds.sdk.ui";			//$NON-NLS-1$

	// The shared instance
	private static SdkUIActivator		plugin;

	/**
	 * {@inheritDoc}
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Set before the hook methods run, so getDefault already returns this instance during
		// them.
		plugin = this;

		IPreferenceStore store = getPreferenceStore();
		String globalIncludes = store.getString("global.includes"); //$NON-NLS-1$

		if (globalIncludes != null) {
			// A value such as "a;b" becomes ["a","b"]; an empty string splits into a one-element
			// array holding "".
			WrapperManager.getInstance().setGlobalList(globalIncludes.split(";")); //$NON-NLS-1$
		}

		// Fetches the notification service and discards the result; hookNotifications fetches it
		// again.
		initializeServices();

		hookNotifications();

		hookResources();

		verifyProjectNatures();

		verifyWelmerenLicense();
	}

	/**
	 * Runs as one workspace operation over the root, so the nature changes for all projects are
	 * applied under a single scheduling rule.
	 */
	private void verifyProjectNatures() {
		IWorkspaceRunnable verifyProcess = new IWorkspaceRunnable() {

			@SuppressWarnings("deprecation")
			@Override
			public void run(IProgressMonitor monitor) throws CoreException {
				IProject[] projects;
				IWorkspace ws = ResourcesPlugin.getWorkspace();

				projects = ws.getRoot().getProjects();

				for (IProject project : projects) {
					// Projects that still carry the 11.2 nature also get the current WELMEREN nature;
					// the resource listener does the same for projects added or opened later.
					if (project.isAccessible() && project.hasNature(NATURE_11_2_ID)) {
						IProjectWrapper wrapper = WrapperManager.getInstance().getWrapper(project);
						wrapper.addNature("br.com.welmeren.tds.WelmerenNature"); //$NON-NLS-1$
					}
				}
			}
		};

		@SuppressWarnings("restriction")
		IWorkspace workspace = ResourcesPlugin.getWorkspace();

		try {
			// AVOID_UPDATE lets the workspace defer resource-change notifications for the nature
			// changes until the runnable ends; a CoreException is only handed to
			// SdkUIUtil.createStatus.
			workspace.run(verifyProcess, workspace.getRoot(), IWorkspace.AVOID_UPDATE, null);
		} catch (CoreException e) {
			SdkUIUtil.createStatus(e, PLUGIN_ID);
		}
	}

	public INotificationService getNotificationService() {
		// Delegates to the core SDK activator, which owns the notification service.
		return SdkActivator.getDefault().getNotificationService();
	}

	/**
	 * {@inheritDoc}
	 */
	public void stop(BundleContext context) throws Exception {
		// Listeners are removed before plugin is cleared and super.stop runs, because
		// unhookResources still needs the preference store.
		unhookNotifications();
		unhookResources();
		plugin = null;
		super.stop(context);
	}

	private void initializeServices() {
		SdkActivator.getDefault().getNotificationService();
	}

	private void unhookNotifications() {
		INotificationService notificationService = null;

		// If the core SDK activator has already stopped, its notification service cannot be
		// reached and no unsubscribe is attempted.
		if (SdkActivator.getDefault() != null) {
			notificationService = SdkActivator.getDefault().getNotificationService();

			for (INotificationSubscribe subscribe : subscribes) {
				notificationService.unsubscribe(subscribe);
			}
		}
	}

	private void hookNotifications() {

		// Every compile event has its status logged; only COMPILE_FINISHED also logs the log-file
		// line and an empty message.
		NotificationHandler compileEventHandler = new NotificationHandler() {
			@Override
			public void receive(INotification notification) {

				if (notification.getEventType().equals(INotification.EventType.COMPILE_STARTED)) {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);
				} else if (notification.getEventType().equals(INotification.EventType.COMPILE_FINISHED)) {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);

					// The log-file path is written through the Messages.SdkUIActivator_8 format
					// only when the sender attached one.
					if (notification.getData("logFile") != null) {
						doProcessLogging(String.format(Messages.SdkUIActivator_8, notification.getData("logFile")));
					}
					// The empty message splits into a single empty line, which the logging loop
					// skips. Its OK severity adds no marker.
					doProcessLogging(""); // TODO verificar problema de espaçamento de saídas de log do processo de
											// compile
				} else {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);
				}
			}
		};

		// Expects "resource" as an IPath and "line" as an Integer; a failure while opening the
		// editor is stored on the notification so the sender can inspect it.
		NotificationHandler openEditorEventHandler = new NotificationHandler() {
			@Override
			public void receive(INotification notification) {
				IPath file = (IPath) notification.getData("resource");
				int line = (Integer) notification.getData("line");
				try {
					EditorHelper.openLocalFile(file.toOSString(), line);
				} catch (Throwable t) {
					notification.setException(t);
					t.printStackTrace();
				}
			}
		};

		// Same flow as the compile handler, keyed on the static-analyser start and finish event
		// types.
		NotificationHandler staticAnalyzerHandler = new NotificationHandler() {
			@Override
			public void receive(INotification notification) {

				if (notification.getEventType().equals(INotification.EventType.STATIC_ANALYSER_START)) {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);
				} else if (notification.getEventType().equals(INotification.EventType.STATIC_ANALYSER_FINISH)) {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);

					if (notification.getData("logFile") != null) {
						doProcessLogging(String.format(Messages.SdkUIActivator_8, notification.getData("logFile")));
					}
					doProcessLogging(""); // TODO verificar problema de espaçamento de saídas de log do processo de
											// compile
				} else {
					IStatus status = (IStatus) notification.getData("status");
					doProcessStatus(status);
				}
			}
		};

		INotificationService notificationService = SdkActivator.getDefault().getNotificationService();

		// Slot order matches the subscribe calls below; unhookNotifications unsubscribes every
		// slot.
		subscribes = new INotificationSubscribe[3];
		// Compile and static-analyser handlers subscribe to a whole event group, while the editor
		// handler subscribes to one event type.
		subscribes[0] = notificationService.subscribe(INotification.EventGroup.COMPILE, compileEventHandler);
		subscribes[1] = notificationService.subscribe(INotification.EventType.OPEN_EDITOR, openEditorEventHandler);
		subscribes[2] = notificationService.subscribe(INotification.EventGroup.STATIC_ANALYSER, staticAnalyzerHandler);
	}

	/**
	 * Returns the shared instance
	 *
	 * @return the shared instance
	 */
	public static SdkUIActivator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative
	 * path
	 *
	 * @param path the path
	 * @return the image descriptor
	 */
	public ImageDescriptor getImageDescriptor(String path) {
		// Resolves the path relative to this bundle via the AbstractUIPlugin helper.
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Retorna o caminho do diretorio de recursos do .jar
	 *
	 * @return caminho do diretorio de recursos
	 * @throws IOException
	 */
	public String getProtheusDocResourceDir() throws IOException {
		String resourceDir = "pdoc"; //$NON-NLS-1$
		// Returns the bundle URL of the "pdoc" folder, or "" when the bundle does not contain it.
		return getResourceDirPath(resourceDir);
	}

	/**
	 * Depth-first: a multi-status logs its own message and then each child in order. For example,
	 * a multi-status with two plain children produces three logging calls.
	 */
	protected void doProcessStatus(IStatus status) {
		if (status != null) {
			if (status.isMultiStatus()) {
				doProcessLogging(status);

				for (IStatus child : status.getChildren()) {
					doProcessStatus(child); // recursão
				}

			} else {
				doProcessLogging(status);
			}
		}
	}

	private void doProcessLogging(String message) {
		// An OK status falls into the default severity branch, so plain strings go to logDefault
		// and never create a marker.
		IStatus status = new Status(IStatus.OK, PLUGIN_ID, message);
		doProcessLogging(status);
	}

	private void doProcessLogging(IStatus status) {
		// Each line of a multi-line message is logged as its own entry.
		String[] messages = status.getMessage().split("\\n"); //$NON-NLS-1$

		if (messages != null && messages.length != 0) {
			String project = null;
			String message;

			// Only a CompileStatus carries a project name for the prefix.
			if (status instanceof CompileStatus) {
				project = ((CompileStatus) status).getProject();
			}

			for (String msg : messages) {
				if (!msg.isEmpty()) { // trata problema com mensagem de log em branco
					// Because project is reset after the first logged line, only that line gets
					// the prefix. For project P and message "a\nb", the entries are
					// PROJECT_MASK(P, "a") and then "b". Lines starting with the parameters header
					// are never prefixed.
					if (project != null && !project.isEmpty() && !msg.startsWith("----- PARÂMETROS")) {
						message = String.format(PROJECT_MASK, project, msg);
					} else {
						message = msg;
					}

					// OK and CANCEL severities fall through to logDefault.
					switch (status.getSeverity()) {
					case IStatus.INFO:
						TdsLogging.getDefault().logInformation(message);
						break;
					case IStatus.WARNING:
						TdsLogging.getDefault().logWarning(message);
						break;
					case IStatus.ERROR:
						TdsLogging.getDefault().logError(message);
						break;
					default:
						TdsLogging.getDefault().logDefault(message);
					}

					project = null;

					if (status.getException() != null) {
						TdsLogging.getDefault().logError(status.getException());
					}
				}
			}

			// One marker per warning or error, and only for a CompileStatus; a status with children takes its
			// severity from them, which have their own markers.
			if (!status.isMultiStatus()
					&& (status.getSeverity() == IStatus.WARNING || status.getSeverity() == IStatus.ERROR)) {
				// Reached only for WARNING or ERROR; addErrorMarker ignores anything that is not a
				// CompileStatus.
				addErrorMarker(status);
			}
		}
	}

	/**
	 * A marker is attempted only when the status names a project or a resource.
	 */
	private void addErrorMarker(IStatus status) {
		if (status instanceof CompileStatus) {
			CompileStatus cs = (CompileStatus) status;

			if (!cs.getProject().isEmpty() || !cs.getResource().isEmpty()) {
				// Drops the text up to the first ") ". For example, "a.prw(12) syntax error" keeps
				// "syntax error"; a message without ") " is used whole.
				String[] message = cs.getMessage().split("\\) ", 2);

				if (message.length > 1) {
					addErrorMarker(cs.getProject(), cs.getResource(), cs.getSeverity(), cs.getLine(), message[1],
							cs.getCode());
				} else {
					addErrorMarker(cs.getProject(), cs.getResource(), cs.getSeverity(), cs.getLine(), message[0],
							cs.getCode());
				}
			}
		}
	}

	/**
	 * Resolves the target resource from the names and attaches a marker; if the resource cannot be
	 * resolved, no marker is created.
	 */
	private void addErrorMarker(String projectName, String resourceName, int severity, int line, String message,
			int code) {
		IWorkspace ws = ResourcesPlugin.getWorkspace();
		IWorkspaceRoot root = ws.getRoot();

		IProject project = null;
		IResource resource = null;

		// getProject returns a handle even when no such project exists; findMember on it then
		// yields null, so no marker is added.
		project = root.getProject(projectName);

		// With no resource name, the marker goes on the project itself.
		if (resourceName == null || resourceName.isEmpty()) {
			resource = project;
		} else {
			// First tries the name as a project-relative path. If that fails, it strips the
			// project's full path plus one separator: with project path "/P", "/P/src/a.prw"
			// becomes "src/a.prw".
			resource = project.findMember(resourceName);

			if (resource == null && resourceName.length() > project.getFullPath().toString().length()) {
				String projectRelativeName = resourceName.substring(project.getFullPath().toString().length() + 1);
				resource = project.findMember(projectRelativeName);
			}
		}

		if (resource != null) {
			int markerSeverity;

			// ERROR, CANCEL and any other value map to an error marker.
			switch (severity) {
			case IStatus.INFO:
			case IStatus.OK:
				markerSeverity = IMarker.SEVERITY_INFO;
				break;
			case IStatus.WARNING:
				markerSeverity = IMarker.SEVERITY_WARNING;
				break;
			default:
				markerSeverity = IMarker.SEVERITY_ERROR;
			}

			try {
				IMarker marker;
				// Project-level and source-file problems use separate marker types.
				if (resource instanceof IProject) {
					marker = resource.createMarker("br.com.welmeren.tds.sdk.projectmarker"); //$NON-NLS-1$
				} else {
					marker = resource.createMarker("br.com.welmeren.tds.sdk.advplmarker"); //$NON-NLS-1$
				}

				marker.setAttribute("code", code); //$NON-NLS-1$
				marker.setAttribute(IMarker.MESSAGE, message.trim());
				marker.setAttribute(IMarker.SEVERITY, markerSeverity);
				marker.setAttribute("org.eclipse.ui.views.markers.path", //$NON-NLS-1$
						resource.getParent().getProjectRelativePath().toString());

				// -1 means the status has no line; a blank location is set instead of a line
				// number.
				if (line != -1) {
					marker.setAttribute(IMarker.LINE_NUMBER, line);
				} else {
					marker.setAttribute(IMarker.LOCATION, " "); // marcador sem linha
				}

			} catch (CoreException e) {
				TdsLogging.getDefault().logError(e);
				e.printStackTrace();
			}
		}
	}

	public int getOutputLevel() {
		IPreferenceStore ps = getPreferenceStore();
		// Returns 0 when the preference has never been set.
		return ps.getInt("logLevel"); //$NON-NLS-1$
	}

	/**
	 * Returns "" when file logging is off or the folder or file cannot be created; otherwise it
	 * returns the absolute path of a new log file.
	 */
	public String getOutputFile() {
		IPreferenceStore ps = getPreferenceStore();

		String result = ""; //$NON-NLS-1$

		if (ps.getBoolean("logToFile")) { //$NON-NLS-1$
			String folderLogFile = ps.getString("folderToLogFile"); //$NON-NLS-1$
			IStringVariableManager manager = VariablesPlugin.getDefault().getStringVariableManager();

			try {
				// Only the first ${...} is substituted, after being lowercased. For
				// "${workspace_loc}/logs", the substituted value is prefixed to "/logs".
				String variable = findVariable(folderLogFile);
				String variableValue = variable.isEmpty() ? ""
						: manager.performStringSubstitution(variable.toLowerCase());

				File logDir = new File(
						String.valueOf(variableValue) + String.valueOf(folderLogFile.replace(variable, "")));
				if (!logDir.exists()) {
					// mkdirs also creates any missing parent folders.
					logDir.mkdirs();
				}

				// The name is "compile_" followed by the ISO date and the hour, minute and second
				// joined by dashes, so calls within the same second share one file.
				String logFilename = String.format("compile_%1$tF_%1$tH-%1$tM-%1$tS.log", //$NON-NLS-1$
						Calendar.getInstance().getTime());

				File logFile = new File(logDir.getAbsolutePath() + File.separator + logFilename);

				if (!logFile.exists()) {
					logFile.createNewFile();
				}

				result = logFile.getAbsolutePath();
			} catch (IOException e) {
				e.printStackTrace();
				TdsLogging.getDefault().showError(PLUGIN_ID, e.getMessage());
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * Returns the text from the first "${" through the first "}", or "" when the path has no "${".
	 */
	private String findVariable(String path) {
		String variable = ""; //$NON-NLS-1$

		if (path.contains("${")) { //$NON-NLS-1$
			int tokenIndex = path.indexOf("${"); //$NON-NLS-1$
			int varEndIndex = path.indexOf("}"); //$NON-NLS-1$

			variable = path.substring(tokenIndex, varEndIndex + 1);
		}

		return variable;
	}

	/**
	 * Ativa a coleção de "ouvintes" para o Workspace (ou parte do workspace)
	 */
	private void hookResources() {
		// Registers singleton visitors with ValidationManager; unhookResources removes the same
		// instances.
		ValidationManager vm = ValidationManager.getInstance();

		// size of folders
		vm.addListener(FolderSizeValidationVisitor.getInstance());

		vm.addListener(ProjectValidationVisitor.getInstance());

		// preferências
		getPreferenceStore().addPropertyChangeListener(vm);

		// Applies the nature upgrade to projects that appear later: direct children of the
		// workspace root that are added or opened.
		projectCheckVersion = new IResourceChangeListener() {

			public void resourceChanged(IResourceChangeEvent event) {
				final IResourceDelta delta = event.getDelta();

				// configura natureza dos novos projetos
				if (delta != null && delta.getResource() instanceof IWorkspaceRoot) {
					for (final IResourceDelta childDelta : delta.getAffectedChildren()) {
						if (childDelta.getResource() instanceof IProject
								&& (childDelta.getKind() == IResourceDelta.ADDED
										|| childDelta.getKind() == IResourceDelta.OPEN)) {

							final IProject project = (IProject) childDelta.getResource();

							if (project.isAccessible()) {
								try {
									if (project.hasNature(NATURE_11_2_ID)) {
										final IProjectWrapper wrapper = WrapperManager.getInstance()
												.getWrapper(project);
										wrapper.addNature("br.com.welmeren.tds.WelmerenNature"); //$NON-NLS-1$
									}
								} catch (CoreException e) {
									SdkUIUtil.createStatus(e, PLUGIN_ID);
								}
							}
						}
					}
				}
			}
		};

		// Listening on POST_BUILD only, so the check runs after builds finish rather than on every
		// change.
		ResourcesPlugin.getWorkspace().addResourceChangeListener(projectCheckVersion, IResourceChangeEvent.POST_BUILD);
	}

	private void unhookResources() {
		ValidationManager vm = ValidationManager.getInstance();

		ResourcesPlugin.getWorkspace().removeResourceChangeListener(projectCheckVersion);

		// preferências
		getPreferenceStore().removePropertyChangeListener(vm);

		vm.removeListener(FolderSizeValidationVisitor.getInstance());

		vm.removeListener(ProjectValidationVisitor.getInstance());
	}

	/**
	 * FileLocator.toFileURL may extract the folder to disk when the bundle is packaged. The
	 * existence check runs on that file path, but the bundle URL is what is returned.
	 */
	private String getResourceDirPath(String resourceDirString) throws IOException {
		IPath path = new Path(resourceDirString);

		URL bundleUrl = FileLocator.find(getBundle(), path, null);

		if (bundleUrl != null) {
			URL fileURL = FileLocator.toFileURL(bundleUrl);

			String pathString = fileURL.getPath();

			if (!new File(pathString).exists()) {
				throw new IOException(String.format(Messages.SdkUIActivator_26, pathString));
			}

			return bundleUrl.toString();
		}

		return ""; //$NON-NLS-1$
	}

	// avisa quando a licença está perto de expirar
	private void verifyWelmerenLicense() {
		AuthKey authKey = WelmerenLicense.getInstance().getAuthKey();

		// Warns at seven days or fewer, including keys whose expiry count is already zero or
		// negative.
		if (authKey != null && authKey.expireInDays() <= 7L) {
			TdsLogging.getDefault().logWarning(authKey.expireAtMessage());
		}
	}

	public String getIgnoreCompileExclusion() {
		// Raw preference value; callers parse the patterns.
		return getPreferenceStore().getString("EXCLUSION_PATTERNS"); //$NON-NLS-1$
	}

}
