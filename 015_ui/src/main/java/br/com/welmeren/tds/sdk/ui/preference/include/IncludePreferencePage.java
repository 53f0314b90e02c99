/*
 * Shows the global include paths in an include-configuration widget and keeps them in the UI
 * plugin's store under one semicolon-separated key. On OK or Apply, the widget's list is written
 * to the store and also pushed as an array to the wrapper manager. Restore Defaults only refills
 * the widget. createContents must run first, because the apply, OK and defaults handlers all use
 * the widget it creates.
 */
package br.com.welmeren.tds.sdk.ui.preference.include;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.widget.IncludeConfigurationComposite;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class IncludePreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private IncludeConfigurationComposite cpProjIncludePath;

	public IncludePreferencePage() {
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.IncludePreferencePage_0);

	}

	@Override
	protected Control createContents(final Composite parent) {

		final String globalIncludes = getPreferenceStore().getString(IncludePreferenceConstants.GLOBAL_INCLUDE);

		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		cpProjIncludePath = new IncludeConfigurationComposite(container, SWT.NONE);
		cpProjIncludePath.setGlobalVisible(false);
		cpProjIncludePath.setIncludeSelection(globalIncludes);

		return container;
	}

	@Override
	protected void performApply() {
		saveData();

		super.performApply();
	}

	@Override
	public boolean performOk() {
		saveData();

		return super.performOk();
	}

	@Override
	protected void performDefaults() {
		// Only the widget changes here: the store keeps its old value until Apply or OK calls
		// saveData.
		cpProjIncludePath.setIncludeSelection(getPreferenceStore().getDefaultString(IncludePreferenceConstants.GLOBAL_INCLUDE));

		super.performDefaults();
	}

	@Override
	public void init(final IWorkbench workbench) {
	}

	private void saveData() {
		final String includeList = cpProjIncludePath.getIncludeSelectionAsString();
		getPreferenceStore().setValue(IncludePreferenceConstants.GLOBAL_INCLUDE, includeList);

		// Splitting on ';' turns "a;b" into two entries, but an empty list gives a one-element
		// array that holds an empty string.
		WrapperManager.getInstance().setGlobalList(includeList.split(";"));
	}

}
