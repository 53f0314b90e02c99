/*
 * Points the inherited template manager at this plugin's preference store and reports three 4GL
 * context ids, in the order display, source, snippet, as the contexts it manages.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.templates;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.ui.internal.templates.TemplateManager;

import org.eclipse.jface.preference.IPreferenceStore;

public class FourglTemplateManager extends TemplateManager {

	@Override
	public IPreferenceStore getPreferenceStore() {
		return FourglUIActivator.getDefault().getPreferenceStore();
	}

	@Override
	public String[] getContextTypes() {
		return new String[] { FourglTemplateContextType.DISPLAY_TYPE, FourglTemplateContextType.SOURCE_TYPE,
				FourglTemplateContextType.SNIPPET_TYPE };
	}

}
