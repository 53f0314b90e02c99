// Stand-in for DLTK: org.eclipse.dltk.ui.text.ScriptTextTools, a language's text tools: its partitioning and
// partition scanner (the document setup) and the source viewer configuration of its editor.
package org.eclipse.dltk.ui.text;

import org.eclipse.dltk.internal.ui.text.ColorManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IDocumentPartitioner;
import org.eclipse.jface.text.rules.FastPartitioner;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class ScriptTextTools {
	private final String partitioning;
	private final String[] legalContentTypes;
	private final IColorManager colorManager = new ColorManager();

	protected ScriptTextTools(String partitioning, String[] legalContentTypes, boolean autoDisposeOnDisplayDispose) {
		this.partitioning = partitioning;
		this.legalContentTypes = legalContentTypes;
		if (autoDisposeOnDisplayDispose) {
			Display display = Display.getCurrent();
			if (display != null) {
				display.disposeExec(this::dispose);
			}
		}
	}

	public IColorManager getColorManager() {
		return colorManager;
	}

	public String getPartitioning() {
		return partitioning;
	}

	public ScriptSourceViewerConfiguration createSourceViewerConfiguraton(IPreferenceStore preferenceStore,
			ITextEditor editor) {
		return createSourceViewerConfiguraton(preferenceStore, editor, partitioning);
	}

	/** The language's source viewer configuration [sic, DLTK's spelling]. */
	public abstract ScriptSourceViewerConfiguration createSourceViewerConfiguraton(IPreferenceStore preferenceStore,
			ITextEditor editor, String partitioning);

	public abstract IPartitionTokenScanner createPartitionScanner();

	public IPartitionTokenScanner getPartitionScanner() {
		return createPartitionScanner();
	}

	/** A partitioner of the language's content types, driven by its partition scanner. */
	public IDocumentPartitioner createDocumentPartitioner() {
		IPartitionTokenScanner scanner = createPartitionScanner();
		return scanner == null ? null : new FastPartitioner(scanner, legalContentTypes);
	}

	/** Installs the language's partitioner on the document under the given partitioning. */
	public void setupDocumentPartitioner(IDocument document, String partitioning) {
		IDocumentPartitioner partitioner = createDocumentPartitioner();
		if (partitioner == null) {
			return;
		}
		if (document instanceof IDocumentExtension3) {
			((IDocumentExtension3) document).setDocumentPartitioner(partitioning, partitioner);
		} else {
			document.setDocumentPartitioner(partitioner);
		}
		partitioner.connect(document);
	}

	public void dispose() {
		colorManager.dispose();
	}
}
