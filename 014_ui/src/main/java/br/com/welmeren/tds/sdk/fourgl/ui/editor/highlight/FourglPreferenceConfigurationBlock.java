/*
 * Colouring preference block with a live preview. Its hooks supply a ScriptSourceViewer configured
 * with FourglSimpleSourceViewerConfiguration, partition the preview document through the plugin's
 * text tools, and fill it from a bundled sample file. The partitioning id used in
 * createSimpleSourceViewerConfiguration and setDocumentPartitioning must stay the same string as
 * in FourglTextTools, so the configuration and the partitioner refer to the same partitioning.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor.highlight;

import br.com.welmeren.tds.sdk.fourgl.ui.FourglUIActivator;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.FourglSimpleSourceViewerConfiguration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.eclipse.dltk.compiler.util.Util;
import org.eclipse.dltk.internal.ui.editor.ScriptSourceViewer;
import org.eclipse.dltk.ui.preferences.AbstractScriptEditorColoringConfigurationBlock;
import org.eclipse.dltk.ui.preferences.IPreferenceConfigurationBlock;
import org.eclipse.dltk.ui.preferences.OverlayPreferenceStore;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.texteditor.ITextEditor;

public class FourglPreferenceConfigurationBlock extends AbstractScriptEditorColoringConfigurationBlock implements IPreferenceConfigurationBlock {

	public FourglPreferenceConfigurationBlock(final OverlayPreferenceStore store) {
		super(store);
	}

	@Override
	protected ProjectionViewer createPreviewViewer(final Composite parent, final IVerticalRuler verticalRuler,
			final IOverviewRuler overviewRuler, final boolean showAnnotationsOverview, final int styles, final IPreferenceStore store) {

		return new ScriptSourceViewer(parent, verticalRuler, overviewRuler, showAnnotationsOverview, styles, store);
	}

	@Override
	protected ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(final IColorManager colorManager,
			final IPreferenceStore preferenceStore, final ITextEditor editor, final boolean configureFormatter) {

		return new FourglSimpleSourceViewerConfiguration(colorManager, preferenceStore, editor, "__protheus_partitioning", configureFormatter);
	}

	@Override
	protected void setDocumentPartitioning(IDocument document) {
		ScriptTextTools textTools = FourglUIActivator.getDefault().getTextTools();
		// The preview document is partitioned through the plugin-wide text tools, under the same
		// id passed to the configuration above.
		textTools.setupDocumentPartitioner(document, "__protheus_partitioning");
	}

	@Override
	protected String getNatureId() {
		// Same nature id that FourglViewerCreator gives its merge viewer.
		return "br.com.welmeren.tds.sdk.nature.FourglNature";
	}

	/**
	 * Obtem o conteudo para preview.
	 * 
	 */
	protected String getPreviewContent() {
		// The sample is loaded from the classpath root and decoded as ISO-8859-1, so any non-ASCII
		// text in it must be saved in that encoding.
		final URL previewContent = this.getClass().getResource("/sources-preview/preview-fourgl.4gl"); //$NON-NLS-1$

		char[] inputStreamAsCharArrays = new char[0];
		// The try-with-resources block closes the stream even when reading fails.
		try (InputStream stream = previewContent.openConnection().getInputStream()) {
			inputStreamAsCharArrays = Util.getInputStreamAsCharArray(stream, -1,
					"ISO-8859-1"); //$NON-NLS-1$
		} catch (IOException e) {
			// On IOException the array stays empty, so the preview shows an empty document instead
			// of failing.
			e.printStackTrace();
		}

		return String.valueOf(inputStreamAsCharArrays);
	}

}
