// Stand-in for DLTK: org.eclipse.dltk.ui.AbstractDLTKUILanguageToolkit.
package org.eclipse.dltk.ui;

import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;

public abstract class AbstractDLTKUILanguageToolkit implements IDLTKUILanguageToolkit {

	@Override
	public ScriptTextTools getTextTools() {
		return null;
	}

	@Override
	public ScriptSourceViewerConfiguration createSourceViewerConfiguration() {
		return null;
	}

	/** The partitioning of the language's text tools. */
	@Override
	public String getPartitioningId() {
		ScriptTextTools tools = getTextTools();
		return tools != null ? tools.getPartitioning() : "__default_dltk_partitioning"; //$NON-NLS-1$
	}
}
