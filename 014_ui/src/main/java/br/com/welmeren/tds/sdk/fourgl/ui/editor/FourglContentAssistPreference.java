/*
 * Content assist preference handler bound to the 4GL UI plugin's text tools. getDefault returns
 * one lazily created instance to every caller.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;

import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.dltk.ui.text.completion.ContentAssistPreference;

public class FourglContentAssistPreference extends ContentAssistPreference {

	private static ContentAssistPreference defaultInstance;

	public static ContentAssistPreference getDefault() {
		if (defaultInstance == null) {
			defaultInstance = new FourglContentAssistPreference();
		}
		return defaultInstance;
	}

	@Override
	protected ScriptTextTools getTextTools() {
		return FourglUIActivator.getDefault().getTextTools();
	}
}
