/*
 * Colouring preference page for the editor. It backs itself with the UI plugin's preference store
 * and builds FourglPreferenceConfigurationBlock over the overlay store that the base page
 * supplies.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.highlight;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;

import org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPreferencePage;
import org.eclipse.dltk.ui.preferences.IPreferenceConfigurationBlock;
import org.eclipse.dltk.ui.preferences.OverlayPreferenceStore;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class FourglConfigurationBlockPreferencePage extends AbstractConfigurationBlockPreferencePage implements IWorkbenchPreferencePage {

	@Override
	protected void setPreferenceStore() {
		setPreferenceStore(FourglUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	protected IPreferenceConfigurationBlock createConfigurationBlock(final OverlayPreferenceStore overlayPreferenceStore) {
		// A new block is created on each call, and it works on the overlay store rather than on
		// the plugin store directly.
		return new FourglPreferenceConfigurationBlock(overlayPreferenceStore);
	}

}
