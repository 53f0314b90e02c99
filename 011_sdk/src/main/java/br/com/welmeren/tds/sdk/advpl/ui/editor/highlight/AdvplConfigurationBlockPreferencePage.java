/*
 * Preference page for the AdvPL coloring settings. It binds itself to the AdvPL UI plug-in's
 * preference store and builds its content from an AdvplEditorColoringConfigurationBlock, which
 * receives the overlay store handed in by the base page.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.highlight;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;

import org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPreferencePage;
import org.eclipse.dltk.ui.preferences.IPreferenceConfigurationBlock;
import org.eclipse.dltk.ui.preferences.OverlayPreferenceStore;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Página de preferencias das configurações do AdvPL.
 *
 */
public class AdvplConfigurationBlockPreferencePage extends
		AbstractConfigurationBlockPreferencePage implements IWorkbenchPreferencePage {
	@Override
	protected void setPreferenceStore() {
		setPreferenceStore(AdvplUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	protected IPreferenceConfigurationBlock createConfigurationBlock(OverlayPreferenceStore overlayPreferenceStore) {
		return new AdvplEditorColoringConfigurationBlock(
				overlayPreferenceStore);
	}

}
