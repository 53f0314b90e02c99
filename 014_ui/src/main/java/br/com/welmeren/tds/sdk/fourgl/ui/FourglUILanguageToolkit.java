/*
 * Connects the 4GL core toolkit to the DLTK UI. It takes the preference store and text tools from
 * the running activator, so getDefault must be non-null before any of these methods is called.
 */
package br.com.welmeren.tds.sdk.fourgl.ui;

import br.com.welmeren.tds.sdk.fourgl.FourglLanguageToolkit;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglSimpleSourceViewerConfiguration;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.ui.AbstractDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;

public final class FourglUILanguageToolkit extends AbstractDLTKUILanguageToolkit implements IDLTKUILanguageToolkit {

	public IDLTKLanguageToolkit getCoreToolkit() {
		return FourglLanguageToolkit.getDefault();
	}

	public IPreferenceStore getPreferenceStore() {
		return FourglUIActivator.getDefault().getPreferenceStore();
	}

	public ScriptTextTools getTextTools() {
		return FourglUIActivator.getDefault().getTextTools();
	}

	@Override
	public ScriptSourceViewerConfiguration createSourceViewerConfiguration() {
		// Each call builds a new configuration, but the color manager comes from the shared text
		// tools. The null and false arguments are passed as given for the configuration's
		// remaining options.
		return new FourglSimpleSourceViewerConfiguration(getTextTools().getColorManager(), getPreferenceStore(), null, getPartitioningId(), false);
	}

}
