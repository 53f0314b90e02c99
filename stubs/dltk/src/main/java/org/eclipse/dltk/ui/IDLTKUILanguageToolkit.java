// Stand-in for DLTK: org.eclipse.dltk.ui.IDLTKUILanguageToolkit, the UI side of a language (contributed through
// org.eclipse.dltk.ui.language).
package org.eclipse.dltk.ui;

import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;

public interface IDLTKUILanguageToolkit {
	IDLTKLanguageToolkit getCoreToolkit();

	IPreferenceStore getPreferenceStore();

	ScriptTextTools getTextTools();

	/** A configuration for viewers that only show source (previews, compare, templates). */
	ScriptSourceViewerConfiguration createSourceViewerConfiguration();

	String getPartitioningId();
}
