/*
 * Connects the editor UI to the language. Each accessor returns a shared instance from the core
 * toolkit or the UI activator, and the source viewer configuration is built from the activator's
 * color manager and preference store.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal;

import br.com.welmeren.tds.sdk.advpl.AdvplLanguageToolkit;
import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplSimpleSourceViewerConfiguration;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.ui.AbstractDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;

public class AdvplUILanguageToolkit extends AbstractDLTKUILanguageToolkit {

	@Override
	public final IDLTKLanguageToolkit getCoreToolkit() {
		return AdvplLanguageToolkit.getDefault();
	}

	@Override
	public final IPreferenceStore getPreferenceStore() {
		return AdvplUIActivator.getDefault().getPreferenceStore();
	}

	@Override
	public ScriptTextTools getTextTools() {
		return AdvplUIActivator.getDefault().getTextTools();
	}

	@Override
	public ScriptSourceViewerConfiguration createSourceViewerConfiguration() {
		// A new configuration is built on every call. The color manager comes from the activator's
		// text tools, so colors follow that shared manager.
		return new AdvplSimpleSourceViewerConfiguration(getTextTools()
				.getColorManager(), getPreferenceStore(), null,
				getPartitioningId(), false);
	}

}
