/*
 * Builds the AdvPL coloring preference block with a live preview. The base block asks for a
 * preview viewer, a source viewer configuration, a document partitioning, the nature id and the
 * preview text, and these overrides answer with AdvPL-specific pieces.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor.highlight;

import br.com.welmeren.tds.sdk.advpl.ui.AdvplUIActivator;
import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplSimpleSourceViewerConfiguration;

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

/**
 * Bloco de pagina de configuração da preferencia de edição de codigos AdvPL.
 *
 */
public class AdvplEditorColoringConfigurationBlock extends
		AbstractScriptEditorColoringConfigurationBlock implements
		IPreferenceConfigurationBlock {

	public AdvplEditorColoringConfigurationBlock(
			OverlayPreferenceStore store) {
		super(store);
	}

	@Override
	protected ProjectionViewer createPreviewViewer(Composite parent,
			IVerticalRuler verticalRuler, IOverviewRuler overviewRuler,
			boolean showAnnotationsOverview, int styles,
			IPreferenceStore store) {
		return new ScriptSourceViewer(parent, verticalRuler, overviewRuler,
				showAnnotationsOverview, styles, store);
	}

	@Override
	protected ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(
			IColorManager colorManager, IPreferenceStore preferenceStore,
			ITextEditor editor, boolean configureFormatter) {
		// This partitioning name must equal the one used in setDocumentPartitioning, or the
		// preview configuration would look up partitions the document never received.
		return new AdvplSimpleSourceViewerConfiguration(colorManager,
				preferenceStore, editor, "__protheus_partitioning",
				configureFormatter);
	}

	@Override
	protected void setDocumentPartitioning(IDocument document) {
		// Partitions the preview document with the plug-in's shared text tools, under the same
		// name given to the viewer configuration above.
		ScriptTextTools textTools = AdvplUIActivator.getDefault()
				.getTextTools();

		textTools.setupDocumentPartitioner(document,
				"__protheus_partitioning");
	}

	@Override
	protected String getNatureId() {
		// This is the same nature id that the compare viewer creator passes to ScriptMergeViewer.
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}

	/**
	 * Retorna o conteudo de preview de configuração do estilo da fonte como uma
	 * string.
	 */
	@Override
	protected String getPreviewContent() {
		// The preview text is a classpath resource read as ISO-8859-1, so each byte maps to
		// exactly one char.
		URL content = this.getClass().getResource("/sources-preview/preview-advpl.prw");
		// Starts empty so that, if the read throws an IOException, the preview falls back to an
		// empty string.
		char[] charContent = {};
		try (InputStream in = content.openConnection().getInputStream()) {
			charContent = Util.getInputStreamAsCharArray(in, -1, "ISO-8859-1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return String.valueOf(charContent);

	}
}
