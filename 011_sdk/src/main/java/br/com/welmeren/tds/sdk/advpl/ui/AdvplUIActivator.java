/*
 * Lifecycle class for the ADVPL UI plugin. start stores the running instance in a static field,
 * registers three validation visitors with the shared ValidationManager, and adds that manager as
 * a preference-store listener. stop undoes these steps before clearing the instance. The class
 * also builds one text-tools object per plugin instance on first request and caches it.
 */
package br.com.welmeren.tds.sdk.advpl.ui;

import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplTextTools;
import br.com.welmeren.tds.sdk.advpl.ui.validator.DuplicateFileValidationVisitor;
import br.com.welmeren.tds.sdk.advpl.ui.validator.FunctionNameValidationVisitor;
import br.com.welmeren.tds.sdk.advpl.ui.validator.MissingClassValidationVisitor;
import br.com.welmeren.tds.sdk.ui.validator.ValidationManager;

import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

public class AdvplUIActivator extends AbstractUIPlugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.sdk.advpl.ui"; // $NON-NLS-1$

	/**
	 * Set in start and cleared in stop, so getDefault returns null whenever the bundle is not
	 * active.
	 */
	private static AdvplUIActivator plugin;

	@Override
	public final void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
		hookResources();
	}

	@Override
	public final void stop(final BundleContext context) throws Exception {
		unhookResources();
		plugin = null;
		super.stop(context);
	}

	public static AdvplUIActivator getDefault() {
		return plugin;
	}

	private AdvplTextTools advplTextTools;

	/**
	 * Synchronized so that concurrent first calls create only one AdvplTextTools; every later call
	 * returns the cached object.
	 */
	public synchronized ScriptTextTools getTextTools() {
		if (this.advplTextTools == null) {
			this.advplTextTools = new AdvplTextTools(true);
		}
		return this.advplTextTools;
	}

	private void hookResources() {
		ValidationManager vm = ValidationManager.getInstance();
		vm.addListener(DuplicateFileValidationVisitor.getInstance());
		vm.addListener(FunctionNameValidationVisitor.getInstance());
		vm.addListener(MissingClassValidationVisitor.getInstance());
		getPreferenceStore().addPropertyChangeListener(vm);
	}

	private void unhookResources() {
		ValidationManager vm = ValidationManager.getInstance();
		// Teardown runs in reverse order of hookResources: the preference listener is detached
		// before the visitors are removed.
		getPreferenceStore().removePropertyChangeListener(vm);
		vm.removeListener(DuplicateFileValidationVisitor.getInstance());
		vm.removeListener(FunctionNameValidationVisitor.getInstance());
		vm.removeListener(MissingClassValidationVisitor.getInstance());
	}
}
