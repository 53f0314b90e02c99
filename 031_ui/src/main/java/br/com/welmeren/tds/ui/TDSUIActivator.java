package br.com.welmeren.tds.ui;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator of the common UI plug-in. Its preference store holds the options of the RPO
 * operations (keys NAME_*_OPER_*) and the folders remembered by the file dialogs.
 */
public class TDSUIActivator extends AbstractUIPlugin {

	/**
	 * the plug-in ID
	 */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.ui"; //$NON-NLS-1$

	private static TDSUIActivator plugin;

	public TDSUIActivator() {
		plugin = this;
	}

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		// Same defaults as RemoveModel (removal from the RPO and deletion of the resource on),
		// acting on the selected environment only.
		final IPreferenceStore store = getPreferenceStore();
		store.setDefault("NAME_DELRESOURCE_OPER_DELRPO", true); //$NON-NLS-1$
		store.setDefault("NAME_DELFROMRPO_OPER_DELRPO", true); //$NON-NLS-1$
		store.setDefault("NAME_SELECTEDONLY_OPER_DELRPO", true); //$NON-NLS-1$
		store.setDefault("NAME_DELFROMRPO_OPER_RENAME", true); //$NON-NLS-1$
		store.setDefault("NAME_SELECTEDONLY_OPER_RENAME", true); //$NON-NLS-1$
		store.setDefault("NAME_SELECTEDONLY_OPER_COMPILE", true); //$NON-NLS-1$
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	/**
	 * @return the shared instance
	 */
	public static TDSUIActivator getDefault() {
		return plugin;
	}
}
