/*
 * Configures the language's source viewer: one code scanner colours the default content type, and
 * a comment scanner handles the single-line comment and task-tag tokens. It also supplies a
 * completion processor and a double-click strategy for the language. initializeScanners must run
 * before getPresentationReconciler, because the reconciler's damager and repairer are built from
 * the scanner that initializeScanners stores. Content types come from the shared partition list
 * that FourglTextTools also registers.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.editor;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.fourgl.ui.completion.FourglCodeCompletionProcessor;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.action.FourglTextDoubleClickStrategy;
import br.com.welmeren.tds.sdk.fourgl.ui.editor.scanner.FourglCodeScanner;
import br.com.welmeren.tds.sdk.ui.editor.SDKSourceViewerConfiguration;

import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.TodoTaskPreferencesOnPreferenceStore;
import org.eclipse.dltk.ui.text.completion.ContentAssistPreference;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextDoubleClickStrategy;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Configuracoes para o source viewer da ferramenta.
 */
public class FourglSourceViewerConfiguration extends SDKSourceViewerConfiguration {

	/**
	 * Assigned only in initializeScanners and null until then; getPresentationReconciler wraps it
	 * for the default content type.
	 */
	private FourglCodeScanner fourglCodeScanner;

	public FourglSourceViewerConfiguration(final IColorManager colorManager, final IPreferenceStore preferenceStore,
			final ITextEditor editor, final String partitioning) {
		super(colorManager, preferenceStore, editor, partitioning);
	}
	
	@Override
	protected ContentAssistPreference getContentAssistPreference() {
		return FourglContentAssistPreference.getDefault();
	}

	/**
	 * Both the language scanner and the comment scanner are registered before delegating, so
	 * super.initializeScanners runs last, with both already in place.
	 */
	@Override
	protected void initializeScanners() {
		this.fourglCodeScanner = new FourglCodeScanner(getColorManager(), fPreferenceStore);
		// This single scanner is the same object later wired to the default content type in
		// getPresentationReconciler.
		this.setCodeScanners(new AbstractScriptScanner[] { fourglCodeScanner });

		// criar o destacador de singleline comments
		setCommentScanner(
				createCommentScanner("DLTK_single_line_comment", "DLTK_comment_task_tag", new TodoTaskPreferencesOnPreferenceStore(fPreferenceStore)));

		// configurar o restante
		super.initializeScanners();
	}
	
	/**
	 * Line comments start with '#', while the block comment actions in this package use braces
	 * instead.
	 */
	@Override
	protected String getCommentPrefix() {
		return "#"; //$NON-NLS-1$
	}

	@Override
	public String[] getConfiguredContentTypes(final ISourceViewer sourceViewer) {
		// Same array that FourglTextTools passes as its legal content types, so the viewer and the
		// document partitioner agree on partition names.
		return IProtheusPartitions.PARTITION_TYPES;
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(final ISourceViewer sourceViewer) {
		// The superclass result is cast to PresentationReconciler; one DefaultDamagerRepairer over
		// fourglCodeScanner is then set as both damager and repairer for the default content type,
		// so the same scanner marks changed regions and recolours them.
		final PresentationReconciler reconciler = (PresentationReconciler) super.getPresentationReconciler(sourceViewer);

		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(fourglCodeScanner);
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);

		return reconciler;
	}

	@Override
	protected void alterContentAssistant(ContentAssistant assistant) {
		// The base setup runs first; only the default content type then gets the language's
		// completion processor, which also receives the editor and the assistant.
		super.alterContentAssistant(assistant);
		final IContentAssistProcessor scriptProcessor = new FourglCodeCompletionProcessor(getEditor(), assistant, IDocument.DEFAULT_CONTENT_TYPE);

		assistant.setContentAssistProcessor(scriptProcessor, IDocument.DEFAULT_CONTENT_TYPE);
	}

	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(final ISourceViewer sourceViewer, final String contentType) {
		// A new strategy is built on every call, so no state is shared between viewers.
		return new FourglTextDoubleClickStrategy();
	}
}
