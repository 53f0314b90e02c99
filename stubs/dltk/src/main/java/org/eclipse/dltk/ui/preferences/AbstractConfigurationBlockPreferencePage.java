// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPreferencePage, a preference page
// showing one configuration block over an overlay of the page's store.
package org.eclipse.dltk.ui.preferences;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public abstract class AbstractConfigurationBlockPreferencePage extends PreferencePage
		implements IWorkbenchPreferencePage {
	private OverlayPreferenceStore overlayStore;
	private IPreferenceConfigurationBlock block;

	public AbstractConfigurationBlockPreferencePage() {
		setDescription();
		setPreferenceStore();
	}

	/** Sets the page's store (the language's UI store). */
	protected abstract void setPreferenceStore();

	protected abstract IPreferenceConfigurationBlock createConfigurationBlock(
			OverlayPreferenceStore overlayPreferenceStore);

	protected String getHelpId() {
		return null;
	}

	protected void setDescription() {
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected Control createContents(Composite parent) {
		overlayStore = new OverlayPreferenceStore(getPreferenceStore());
		overlayStore.load();
		overlayStore.start();
		block = createConfigurationBlock(overlayStore);
		Control control = block.createControl(parent);
		block.initialize();
		return control;
	}

	@Override
	public boolean performOk() {
		if (block != null) {
			block.performOk();
			overlayStore.propagate();
		}
		return super.performOk();
	}

	@Override
	protected void performDefaults() {
		// The overlay store is not reset to the store's defaults before the block runs; DLTK, like
		// JDT, calls the overlay store's loadDefaults first, so the block there reads default
		// values.
		if (block != null) {
			block.performDefaults();
		}
		super.performDefaults();
	}

	@Override
	public void dispose() {
		if (block != null) {
			block.dispose();
		}
		if (overlayStore != null) {
			overlayStore.stop();
		}
		super.dispose();
	}
}
