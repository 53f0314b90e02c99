/*
 * Supplies the DLTK text tools for the language: it registers a partitioning id and the legal
 * partition types, builds the viewer configuration, and creates the partition scanner.
 * getPartitionScanner returns whatever createPartitionScanner last built, so it is null until that
 * method has been called.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner.FourglPartitionScanner;

import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.rules.IPartitionTokenScanner;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Ferramental de textos da ferramenta.
 * 
 */
public class FourglTextTools extends ScriptTextTools {

	/**
	 * Same array that the viewer configuration returns from getConfiguredContentTypes.
	 */
	private static final String[] LEGAL_CONTENT_TYPES = IProtheusPartitions.PARTITION_TYPES;

	private FourglPartitionScanner fourglPartitionScanner;

	/**
	 * Construtor.
	 * 
	 * @param autoDisposeOnDisplayDispose
	 */
	public FourglTextTools(final boolean autoDisposeOnDisplayDispose) {
		// This partitioning id must stay equal to the string FourglPreferenceConfigurationBlock
		// uses for its preview document.
		super("__protheus_partitioning", LEGAL_CONTENT_TYPES, autoDisposeOnDisplayDispose);
	}

	@Override
	public ScriptSourceViewerConfiguration createSourceViewerConfiguraton(IPreferenceStore preferenceStore,
			ITextEditor editor, String partitioning) {
		return new FourglSourceViewerConfiguration(getColorManager(), preferenceStore, editor, partitioning);
	}

	@Override
	public IPartitionTokenScanner createPartitionScanner() {
		this.fourglPartitionScanner = new FourglPartitionScanner();

		return fourglPartitionScanner;
	}

	@Override
	public IPartitionTokenScanner getPartitionScanner() {
		return fourglPartitionScanner;
	}

}
