/*
 * Supplies the DLTK template machinery with the 4GL template settings: the context type ids that
 * templates may belong to, the preference key for user-edited templates, and the UI plugin's
 * preference store. One lazily created instance is shared by the completion processor and the
 * preference page in this package.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion.template;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;

import org.eclipse.dltk.ui.templates.ScriptTemplateAccess;
import org.eclipse.jface.preference.IPreferenceStore;

public class FourglTemplateAccess extends ScriptTemplateAccess {

	private static final String CUSTOM_TEMPLATES_KEY = "br.com.welmeren.tds.sdk.advpl.ui.templates";
	private static FourglTemplateAccess instance;

	public static FourglTemplateAccess getInstance() {
		if (instance == null) {
			instance = new FourglTemplateAccess();
		}

		return instance;
	}

	@Override
	protected String[] getContextTypeIds() {
		// The first id is the one FourglTemplateCompletionProcessor asks for; the other two are
		// further contexts that templates can be filed under.
		return new String[] { "br.com.welmeren.tds.sdk.fourgl.ui.templates.snippet", "fourgl_display",
				"fourgl_code" };
	}

	@Override
	protected String getCustomTemplatesKey() {
		return CUSTOM_TEMPLATES_KEY;
	}

	@Override
	protected IPreferenceStore getPreferenceStore() {
		return FourglUIActivator.getDefault().getPreferenceStore();
	}

}
