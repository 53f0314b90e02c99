package br.com.welmeren.tds.sdk;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.sdk.completion.RpoNotificationHandler;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator of the SDK plug-in: its preference store (parser severities) and the way to the
 * notification center.
 */
public class SdkActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.sdk"; //$NON-NLS-1$

	private static SdkActivator plugin;

	/** The store set by the SDK UI, which shares its own; null until then. */
	private IPreferenceStore preferenceStore;

	public SdkActivator() {
		plugin = this;
	}

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		// the RPO proposals follow the server and environment logged in to
		final INotificationService service = getNotificationService();
		if (service != null) {
			service.subscribe(INotification.EventGroup.CHANGE_SERVER, new RpoNotificationHandler());
		}
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static SdkActivator getDefault() {
		return plugin;
	}

	@Override
	public IPreferenceStore getPreferenceStore() {
		return preferenceStore != null ? preferenceStore : super.getPreferenceStore();
	}

	public void setPreferenceStore(final IPreferenceStore preferenceStore) {
		this.preferenceStore = preferenceStore;
	}

	/**
	 * @return the notification center service, null when it is not running
	 */
	public INotificationService getNotificationService() {
		final BundleContext context = getBundle().getBundleContext();
		final ServiceReference<INotificationService> reference = context.getServiceReference(INotificationService.class);
		return reference == null ? null : context.getService(reference);
	}

	/**
	 * No source-stamp plug-in is named anywhere, so the signature checks of a patch always run
	 * where the server enables them.
	 */
	public boolean isSourceStampInstalled() {
		return true;
	}
}
