package br.com.welmeren.tds.sdk.advpl.ui.editor.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.IViewerCreator;
import org.eclipse.dltk.ui.compare.ScriptMergeViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.widgets.Composite;

public class AdvplViewerCreator implements IViewerCreator {

	public AdvplViewerCreator() {
		super();
	}

	/**
	 * Quando o eclipse roda uma operacao de "Compare" ele entra nessa classe
	 * para criar algo que seja utilizavel na viewe do compare. Como estamos
	 * trabalhando com DLTK podemos criar um ScriptMergeViewer.
	 */
	@Override
	public Viewer createViewer(final Composite parent, final CompareConfiguration config) {
		// This nature id must match the one returned by
		// AdvplEditorColoringConfigurationBlock.getNatureId so compare uses the same AdvPL script
		// tooling.
		return new ScriptMergeViewer(parent, config, "br.com.welmeren.tds.sdk.nature.AdvplNature");
	}

}
