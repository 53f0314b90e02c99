/*
 * Controls the UI plug-in's life cycle and is its shared access point. start publishes the
 * instance, copies the timeout and patch directory preferences into ServerActivator and keeps them
 * in step through a preference listener, fetches the notification service, registers the
 * ServerManagerFactory singleton as the IServerManager service and registers the ADVPL data
 * dictionary for the PROTHEUS server type. stop removes the registration and the listener. The
 * other methods read build preferences, give per-dialog settings sections, show information
 * dialogs on the UI thread and hold the in-memory profiler execution list.
 */
package br.com.welmeren.tds.server.ui;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.internal.DataDictionaryFactory;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.internal.ServerActivator;
import br.com.welmeren.tds.server.internal.ServerManagerFactory;
import br.com.welmeren.tds.server.ui.dds.DataDictionaryImplAdvpl;
import br.com.welmeren.tds.server.ui.profile.parser.Execution;
import br.com.welmeren.tds.server.ui.profile.parser.ExecutionList;
import br.com.welmeren.tds.server.ui.profile.parser.FileProcessData;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.framework.ServiceRegistration;

/**
 * The activator class controls the plug-in life cycle.
 */
public final class ServerUIActivator extends AbstractUIPlugin {

	/** The plug-in ID. */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.server.ui"; //$NON-NLS-1$

	/** The shared instance. */
	private static ServerUIActivator plugin;

	/**
	 * Kept so stop can unregister the IServerManager service.
	 */
	private ServiceRegistration<?> serviceRegistration;

	private INotificationService notificationService;

	/**
	 * Kept so stop can remove the same listener instance that start added.
	 */
	private IPropertyChangeListener preferenceListener;

	/** The service factory. */
	private ServerManagerFactory serviceFactory;

	/** mantem em memoria registro de logs de profiler. */
	private ExecutionList executionList = new ExecutionList();

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Set before the store is first read, because ServerPreferenceInitializer reaches the
		// store through getDefault and may run on that first read.
		plugin = this;

		// Copies the current values into ServerActivator once now,
		initializePreferenceValues();
		// and again whenever the preference pages change them
		preferenceListener = event -> initializePreferenceValues();
		// Any property change recopies both values, not only the two being watched.
		getPreferenceStore().addPropertyChangeListener(preferenceListener);

		// The saved servers are reconnected by views.ServerStartup once the workbench is up.

		final ServiceReference<?> notificationReference = context.getServiceReference(
				INotificationService.class.getName());
		// The service object is fetched once and handed out by getNotificationService.
		notificationService = (INotificationService) context.getService(notificationReference);

		serviceFactory = ServerManagerFactory.getInstance();
		// The factory singleton itself is the service object, registered with no properties.
		serviceRegistration = context.registerService(IServerManager.class.getName(), serviceFactory, null);

		final IDataDictionaryService serviceAdvpl = DataDictionaryImplAdvpl.getInstance();
		DataDictionaryFactory.getInstance().register(IServerInfo.ServerType.PROTHEUS.type, serviceAdvpl);
	}

	private void initializePreferenceValues() {
		int timeOut = getPreferenceStore().getInt("server.timeout");
		// getInt yields the default of 40 until a user sets another timeout.
		ServerActivator.getDefault().setProperty("server.timeout", timeOut);

		String patchDefaultDir = getPreferenceStore().getString("patch.directory.default");
		ServerActivator.getDefault().setProperty("patch.directory.default", patchDefaultDir);
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		// Unregistering before super.stop withdraws the service while the bundle is still active.
		serviceRegistration.unregister();
		getPreferenceStore().removePropertyChangeListener(preferenceListener);
		super.stop(context);
	}

	/**
	 * Returns the shared instance.
	 * 
	 * @return the shared instance
	 */
	public static ServerUIActivator getDefault() {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path.
	 * 
	 * @param path the path
	 * @return the image descriptor
	 */
	public ImageDescriptor getImageDescriptor(final String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Gives one section per dialog class, keyed by its fully qualified name and created on first
	 * request, so later calls for that class return the same section.
	 */
	public IDialogSettings getDialogSettings(final Class<? extends Dialog> dialogClass) {
		IDialogSettings section = null;

		IDialogSettings settings = super.getDialogSettings();
		section = settings.getSection(dialogClass.getName());
		if (section == null) {
			section = settings.addNewSection(dialogClass.getName());
		}

		return section;
	}

	public boolean isPriorVelocity() {
		// True only when the stored value is exactly "0", the default.
		return getPreferenceStore().getString("server.repository.optimization").equals("0");
	}

	public boolean isShowPreCompiler() {
		return getPreferenceStore().getBoolean("server.precompilation.results");
	}

	public boolean isDebugAphInfo() {
		return getPreferenceStore().getBoolean("server.include.debug.information");
	}

	public boolean isGradualSending() {
		return getPreferenceStore().getBoolean("server.advplasp.progress");
	}

	public boolean isLeavePPOFile() {
		return getPreferenceStore().getBoolean("server.generate.ppo");
	}

	/**
	 * Both branches queue the dialog with asyncExec, so the caller never waits for it; the current
	 * display is used on the UI thread and the default display elsewhere, and the title differs
	 * between the two cases.
	 */
	public void openWarningASync(final String message) {
		if (Display.getCurrent() != null) {
			Display.getCurrent().asyncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
							Messages.ServerUIActivator_0, message);
				}
			});
		} else {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openInformation(Display.getCurrent().getActiveShell(),
							Messages.ServerUIActivator_1, message);
				}
			});
		}
	}

	public INotificationService getNotificationService() {
		return notificationService;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public ExecutionList getProfileExecutions() {
		return executionList;
	}

	public void setCurrentExecution(final Execution root) {
		executionList.setCurrentExecution(root);
	}

	/**
	 * The addition is applied on the UI thread some time after this call returns, while
	 * setCurrentExecution changes the list at once on the calling thread.
	 */
	public void addFileLogData(final FileProcessData fileProcessData) {
		Display.getDefault().asyncExec(new Runnable() {
			@Override
			public void run() {
				executionList.addFileLogData(fileProcessData);
			}
		});

	}
}
