// Stand-in for DLTK: org.eclipse.dltk.ui.compare.ScriptMergeViewer, a compare viewer showing sources with the
// language's coloring (UI toolkit of the nature).
package org.eclipse.dltk.ui.compare;

import org.eclipse.compare.CompareConfiguration;
import org.eclipse.compare.contentmergeviewer.TextMergeViewer;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.TextViewer;
import org.eclipse.jface.text.source.SourceViewer;
import org.eclipse.swt.widgets.Composite;

public class ScriptMergeViewer extends TextMergeViewer {
	/** The nature while the super constructor makes (and configures) the text viewers. */
	private static final ThreadLocal<String> PENDING_NATURE = new ThreadLocal<String>();
	private final String natureId;

	public ScriptMergeViewer(Composite parent, CompareConfiguration configuration, String natureId) {
		super(parent, withNature(configuration, natureId));
		this.natureId = natureId;
		PENDING_NATURE.remove();
	}

	private static CompareConfiguration withNature(CompareConfiguration configuration, String natureId) {
		PENDING_NATURE.set(natureId);
		return configuration;
	}

	private IDLTKUILanguageToolkit toolkit() {
		return DLTKUILanguageManager.getLanguageToolkit(natureId != null ? natureId : PENDING_NATURE.get());
	}

	private ScriptTextTools textTools() {
		IDLTKUILanguageToolkit toolkit = toolkit();
		return toolkit == null ? null : toolkit.getTextTools();
	}

	@Override
	protected void configureTextViewer(TextViewer textViewer) {
		IDLTKUILanguageToolkit toolkit = toolkit();
		if (toolkit != null && textViewer instanceof SourceViewer) {
			ScriptSourceViewerConfiguration configuration = toolkit.createSourceViewerConfiguration();
			if (configuration != null) {
				((SourceViewer) textViewer).configure(configuration);
			}
		}
	}

	@Override
	@SuppressWarnings("deprecation")
	protected IDocumentPartitioner getDocumentPartitioner() {
		ScriptTextTools tools = textTools();
		return tools == null ? null : tools.createDocumentPartitioner();
	}

	@Override
	protected String getDocumentPartitioning() {
		ScriptTextTools tools = textTools();
		return tools == null ? null : tools.getPartitioning();
	}

	@Override
	public String getTitle() {
		IDLTKUILanguageToolkit toolkit = toolkit();
		return toolkit == null || toolkit.getCoreToolkit() == null ? super.getTitle()
				: toolkit.getCoreToolkit().getLanguageName() + " Compare"; //$NON-NLS-1$
	}
}
