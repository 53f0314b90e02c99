/*
 * Provides the AdvPL text tools. They register the "__protheus_partitioning" partitioning with the
 * Protheus partition types, create AdvPL source viewer configurations, and hand out the partition
 * scanner. The scanner sits in a static field, so once any instance creates it, every instance
 * shares that one scanner.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.advpl.ui.editor.scanner.AdvplPartitionScanner;

import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.eclipse.ui.texteditor.ITextEditor;

@SuppressWarnings("restriction")
public class AdvplTextTools extends ScriptTextTools {
	
	/** Legal content types. */
	private static final String[] LEGAL_CONTENT_TYPES = IProtheusPartitions.PARTITION_TYPES;
	
	/**
	 * getPartitionScanner returns this field without creating it, so the field stays null until
	 * createPartitionScanner has run in some instance.
	 */
	private static AdvplPartitionScanner advplPartitionScanner;	
	
	public AdvplTextTools(boolean autoDisposeOnDisplayDispose) {
		// Passes the partitioning name, the legal content types and the dispose flag to the base
		// text tools.
		super("__protheus_partitioning", LEGAL_CONTENT_TYPES, autoDisposeOnDisplayDispose); //$NON-NLS-1$
	}

	
	/* (non-Javadoc)
	 * @see org.eclipse.dltk.ui.text.ScriptTextTools#createSourceViewerConfiguraton(org.eclipse.jface.preference.IPreferenceStore, org.eclipse.ui.texteditor.ITextEditor, java.lang.String)
	 */
	@Override
	public ScriptSourceViewerConfiguration createSourceViewerConfiguraton(
			IPreferenceStore preferenceStore, ITextEditor editor,
			String partitioning) {
		// Each call builds a new configuration that shares this tool's color manager.
		return new AdvplSourceViewerConfiguration(getColorManager(), preferenceStore, editor, partitioning);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.dltk.ui.text.ScriptTextTools#createPartitionScanner()
	 */
	@Override
	public IPartitionTokenScanner createPartitionScanner() {

		// Created on the first call; later calls from any instance get the same object back, not a
		// new scanner.
		if (null == advplPartitionScanner) {
			advplPartitionScanner = new AdvplPartitionScanner();
		}

		return advplPartitionScanner;
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.dltk.ui.text.ScriptTextTools#getPartitionScanner()
	 */
	@Override
	public IPartitionTokenScanner getPartitionScanner() {
		return advplPartitionScanner;
	}	

}
