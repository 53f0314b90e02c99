/*
 * Configures the AdvPL source viewer. It builds the code and comment scanners, colors the default
 * content type with the code scanner, installs the AdvPL completion processor and double-click
 * strategy, and reports the Protheus partition types. getPresentationReconciler needs
 * initializeScanners to have run first, because advplCodeScanner stays null until that method
 * assigns it.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import br.com.welmeren.tds.sdk.IProtheusPartitions;
import br.com.welmeren.tds.sdk.advpl.ui.editor.action.AdvplTextDoubleClickStrategy;
import br.com.welmeren.tds.sdk.advpl.ui.editor.scanner.AdvplCodeScanner;
import br.com.welmeren.tds.sdk.advpl.ui.editor.scanner.AdvplScriptCommentScanner;
import br.com.welmeren.tds.sdk.advpl.ui.internal.completion.AdvplCodeCompletionProcessor;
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

@SuppressWarnings("restriction")
public class AdvplSourceViewerConfiguration extends SDKSourceViewerConfiguration {
	/**
	 * Kept in a field so getPresentationReconciler can reuse this same scanner instance for the
	 * default content type.
	 */
	private AbstractScriptScanner advplCodeScanner;


	public AdvplSourceViewerConfiguration(IColorManager colorManager,
			IPreferenceStore preferenceStore, ITextEditor editor,
			String partitioning) {
		super(colorManager, preferenceStore, editor, partitioning);
	}
	
	@Override
	protected ContentAssistPreference getContentAssistPreference() {
		return AdvplContentAssistPreference.getDefault();
	}
	
	@Override
	protected void initializeScanners() {
		advplCodeScanner = new AdvplCodeScanner(getColorManager(), fPreferenceStore);
		setCodeScanners(new AbstractScriptScanner[] { advplCodeScanner });
		setCommentScanner(new AdvplScriptCommentScanner(getColorManager(), fPreferenceStore,
				"DLTK_single_line_comment", "DLTK_comment_task_tag", new TodoTaskPreferencesOnPreferenceStore(
				fPreferenceStore)));

		// The base initialization runs only after both AdvPL scanners have been set.
		super.initializeScanners();
	}

	@Override
	protected String getCommentPrefix() {
		return "//"; //$NON-NLS-1$
	}
	
	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		// Returns the shared partition-type array itself, the same one AdvplTextTools passes as
		// its legal content types.
		return IProtheusPartitions.PARTITION_TYPES;
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		// The cast expects the inherited reconciler to be a PresentationReconciler; any other type
		// throws ClassCastException.
		PresentationReconciler reconciler = (PresentationReconciler) super.getPresentationReconciler(sourceViewer);
		
		// One damager-repairer fills both roles, so edited regions of the default content type are
		// re-scanned and recolored by the AdvPL code scanner. It replaces any damager or repairer
		// set earlier for that type.
		DefaultDamagerRepairer dr = new DefaultDamagerRepairer(advplCodeScanner);
		reconciler.setDamager(dr, IDocument.DEFAULT_CONTENT_TYPE);
		reconciler.setRepairer(dr, IDocument.DEFAULT_CONTENT_TYPE);
		return reconciler;
	}
	

	@Override
	protected void alterContentAssistant(ContentAssistant assistant) {
		// The parent configures the assistant first. Then the AdvPL processor replaces any
		// processor set for the default content type.
		super.alterContentAssistant(assistant);
		IContentAssistProcessor scriptProcessor = new AdvplCodeCompletionProcessor(getEditor(), assistant,
				IDocument.DEFAULT_CONTENT_TYPE);
		assistant.setContentAssistProcessor(scriptProcessor, IDocument.DEFAULT_CONTENT_TYPE);		
	}

	@Override
	public ITextDoubleClickStrategy getDoubleClickStrategy(
			ISourceViewer sourceViewer, String contentType) {
		// A new strategy is built on each call, and the same kind is returned whatever the content
		// type.
		return new AdvplTextDoubleClickStrategy();
	}	

}
