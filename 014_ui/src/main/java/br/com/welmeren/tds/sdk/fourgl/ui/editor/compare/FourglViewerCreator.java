/*
 * Creates compare and merge viewers for the language by handing the DLTK script merge viewer the
 * same nature id that FourglPreferenceConfigurationBlock.getNatureId returns.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.IViewerCreator;
import org.eclipse.dltk.ui.compare.ScriptMergeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;

public class FourglViewerCreator implements IViewerCreator {

	@Override
	public Viewer createViewer(final Composite parent, final CompareConfiguration config) {
		return new ScriptMergeViewer(parent, config, "br.com.welmeren.tds.sdk.nature.FourglNature");
	}

}
