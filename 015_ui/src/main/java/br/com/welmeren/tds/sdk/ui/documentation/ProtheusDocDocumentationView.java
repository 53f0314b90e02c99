/*
 * Concrete documentation view that supplies the SDK UI plugin's preference store and chooses a
 * nature id from the file name the base view last recorded.
 */
package br.com.welmeren.tds.sdk.ui.documentation;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.jface.preference.IPreferenceStore;

public class ProtheusDocDocumentationView extends SdkDocumentationView {
	@Override
	protected IPreferenceStore getPreferenceStore() {
		return SdkUIActivator.getDefault().getPreferenceStore();
	}
	
	@Override
	protected String getNature() {
		// A .4gl file maps to the Fourgl nature, and any other name, or none recorded yet, falls
		// back to Advpl.
		if (this.getFileName() != null && this.getFileName().endsWith(".4gl")) {
			return "br.com.welmeren.tds.sdk.nature.FourglNature";
		}
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}
}
