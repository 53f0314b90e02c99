/*
 * Configures a script source viewer over the __protheus_partitioning: which partition types exist,
 * how each is colored, and which hyperlink detectors, content assist processors and hovers apply.
 * Coloring comes from a set of scanners. initializeScanners creates the string, multi-line comment
 * and pdoc scanners; the code scanners and the single-line comment scanner come only from setters.
 * All of them must be in place before getPresentationReconciler, handlePropertyChangeEvent or
 * affectsTextPresentation dereference them. Preference changes go to each scanner that reports
 * itself affected. Hyperlink detection adds SDKModelElementHyperlinkDetector after the registered
 * detectors, and overview ruler hovers fall back to the line text.
 */
package br.com.welmeren.tds.sdk.ui.editor;

import br.com.welmeren.tds.sdk.ui.completion.documentation.PdocCompletionProcessor;
import br.com.welmeren.tds.sdk.ui.completion.include.IncludeCompletionProcessor;

import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptMultilineCommentScanner;
import org.eclipse.dltk.ui.text.ScriptPresentationReconciler;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.SingleTokenScriptScanner;
import org.eclipse.dltk.ui.text.TodoTaskPreferencesOnPreferenceStore;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistProcessor;
import org.eclipse.jface.text.hyperlink.IHyperlinkDetector;
import org.eclipse.jface.text.information.IInformationPresenter;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.presentation.PresentationReconciler;
import org.eclipse.jface.text.rules.DefaultDamagerRepairer;
import org.eclipse.jface.text.source.IAnnotationHover;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Base implementation of {@link ScriptSourceViewerConfiguration} for the
 * Protheus partitioning.
 */
@SuppressWarnings("restriction")
public abstract class SDKSourceViewerConfiguration extends ScriptSourceViewerConfiguration {

	/**
	 * Iterated on every preference change without a null check, so it must be set through
	 * setCodeScanners first.
	 */
	private AbstractScriptScanner[] codeScanners;

	private AbstractScriptScanner stringScanner;

	/**
	 * Not created by initializeScanners; it comes only from setCommentScanner.
	 */
	private AbstractScriptScanner commentScanner;

	private AbstractScriptScanner multilineCommentScanner;

	private AbstractScriptScanner pdocScanner;

	public SDKSourceViewerConfiguration(IColorManager colorManager, IPreferenceStore preferenceStore,
			ITextEditor editor, String partitioning) {
		super(colorManager, preferenceStore, editor, partitioning);
	}

	/**
	 * Initializes all scanners here.
	 */
	protected void initializeScanners() {
		// Each scanner takes its colors from fPreferenceStore under the keys passed here.
		stringScanner = new SingleTokenScriptScanner(getColorManager(), fPreferenceStore,
				"DLTK_string"); //$NON-NLS-1$
		multilineCommentScanner = new ScriptMultilineCommentScanner(getColorManager(), fPreferenceStore,
				"DLTK_multi_line_comment", //$NON-NLS-1$
				"DLTK_comment_task_tag", //$NON-NLS-1$
				new TodoTaskPreferencesOnPreferenceStore(fPreferenceStore), true);

		pdocScanner = new PdocCodeScanner(getColorManager(), fPreferenceStore);
	}

	@Override
	public String[] getConfiguredContentTypes(ISourceViewer sourceViewer) {
		return new String[] { IDocument.DEFAULT_CONTENT_TYPE, "__protheus_string", "__protheus_comment", //$NON-NLS-1$ //$NON-NLS-2$
				"__protheus_pdoc", "__protheus_multiline_comment" }; //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getConfiguredDocumentPartitioning(org.eclipse.jface.text.source.ISourceViewer)
	 */
	@Override
	public String getConfiguredDocumentPartitioning(ISourceViewer sourceViewer) {
		// The reconciler is set to this partitioning, so the partition types below are looked up
		// under this name.
		return "__protheus_partitioning"; //$NON-NLS-1$
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		PresentationReconciler reconciler = new ScriptPresentationReconciler();
		reconciler.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));

		DefaultDamagerRepairer dr;

		// One DefaultDamagerRepairer acts as both damager and repairer for its type, so a damaged
		// region is rescanned by that type's scanner.
		dr = new DefaultDamagerRepairer(stringScanner);
		reconciler.setDamager(dr, "__protheus_string"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__protheus_string"); //$NON-NLS-1$

		dr = new DefaultDamagerRepairer(commentScanner);
		reconciler.setDamager(dr, "__protheus_comment"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__protheus_comment"); //$NON-NLS-1$

		dr = new DefaultDamagerRepairer(pdocScanner);
		reconciler.setDamager(dr, "__protheus_pdoc"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__protheus_pdoc"); //$NON-NLS-1$

		dr = new DefaultDamagerRepairer(multilineCommentScanner);
		reconciler.setDamager(dr, "__protheus_multiline_comment"); //$NON-NLS-1$
		reconciler.setRepairer(dr, "__protheus_multiline_comment"); //$NON-NLS-1$

		return reconciler;
	}

	/**
	 * @see org.eclipse.jface.text.source.SourceViewerConfiguration#getHyperlinkDetectors(org.eclipse.jface.text.source.ISourceViewer)
	 */
	@Override
	public IHyperlinkDetector[] getHyperlinkDetectors(ISourceViewer sourceViewer) {
		// With hyperlinks disabled in the preferences, no detector at all is returned.
		if (!fPreferenceStore.getBoolean("hyperlinksEnabled")) { //$NON-NLS-1$
			return null;
		}
		IHyperlinkDetector[] inheritedDetectors = getRegisteredHyperlinkDetectors(sourceViewer);

		// Without an editor the SDK detector, which needs one, is left out.
		if (getEditor() == null) {
			return inheritedDetectors;
		}

		// One extra slot for the SDK detector; e.g. two registered detectors give an array of
		// three with the SDK one at index 2.
		int resultLength = 1;
		if (inheritedDetectors != null) {
			resultLength += inheritedDetectors.length;
		}
		IHyperlinkDetector[] detectors = new IHyperlinkDetector[resultLength];

		int resultIndex = 0;
		if (inheritedDetectors != null) {
			System.arraycopy(inheritedDetectors, 0, detectors, resultIndex, (inheritedDetectors.length));
			resultIndex += inheritedDetectors.length;
		}
		detectors[resultIndex++] = new SDKModelElementHyperlinkDetector(getEditor());
		return detectors;
	}

	@Override
	public void handlePropertyChangeEvent(PropertyChangeEvent event) {
		// Each scanner checks the event on its own, so several can react to the same preference
		// key.
		for (AbstractScriptScanner codeScanner : codeScanners) {
			if (codeScanner.affectsBehavior(event)) {
				codeScanner.adaptToPreferenceChange(event);
			}
		}
		if (stringScanner.affectsBehavior(event)) {
			stringScanner.adaptToPreferenceChange(event);
		}
		if (commentScanner.affectsBehavior(event)) {
			commentScanner.adaptToPreferenceChange(event);
		}
		if (pdocScanner.affectsBehavior(event)) {
			pdocScanner.adaptToPreferenceChange(event);
		}
		if (multilineCommentScanner.affectsBehavior(event)) {
			multilineCommentScanner.adaptToPreferenceChange(event);
		}
	}

	@Override
	public boolean affectsTextPresentation(PropertyChangeEvent event) {
		// True when any scanner uses the changed preference; code scanners are checked first and
		// end the check early.
		for (AbstractScriptScanner codeScanner : codeScanners) {
			if (codeScanner.affectsBehavior(event)) {
				return true;
			}
		}
		return stringScanner.affectsBehavior(event) || commentScanner.affectsBehavior(event)
				|| pdocScanner.affectsBehavior(event) || multilineCommentScanner.affectsBehavior(event);
	}

	/**
	 * Binds pdoc completion to __protheus_pdoc partitions and include completion to
	 * __protheus_string partitions; each processor also gets the assistant and its partition type.
	 */
	protected void alterContentAssistant(ContentAssistant assistant) {
		IContentAssistProcessor pdocProcessor = new PdocCompletionProcessor(getEditor(), assistant,
				"__protheus_pdoc"); //$NON-NLS-1$

		IContentAssistProcessor stringProcessor = new IncludeCompletionProcessor(getEditor(), assistant,
				"__protheus_string"); //$NON-NLS-1$

		assistant.setContentAssistProcessor(pdocProcessor, "__protheus_pdoc"); //$NON-NLS-1$
		assistant.setContentAssistProcessor(stringProcessor, "__protheus_string"); //$NON-NLS-1$
	}

	/**
	 * @return the codeScanners
	 */
	public final AbstractScriptScanner[] getCodeScanners() {
		return codeScanners;
	}

	/**
	 * @param codeScanners the codeScanners to set
	 */
	public final void setCodeScanners(AbstractScriptScanner[] codeScanners) {
		// Keeps the array as given; handlePropertyChangeEvent and affectsTextPresentation iterate
		// it.
		this.codeScanners = codeScanners;
	}

	/**
	 * @return the stringScanner
	 */
	public final AbstractScriptScanner getStringScanner() {
		return stringScanner;
	}

	/**
	 * @param stringScanner the stringScanner to set
	 */
	public final void setStringScanner(AbstractScriptScanner stringScanner) {
		this.stringScanner = stringScanner;
	}

	/**
	 * @return the commentScanner
	 */
	public final AbstractScriptScanner getCommentScanner() {
		return commentScanner;
	}

	/**
	 * @param commentScanner the commentScanner to set
	 */
	public final void setCommentScanner(AbstractScriptScanner commentScanner) {
		this.commentScanner = commentScanner;
	}

	/**
	 * @return the multilineCommentScanner
	 */
	public final AbstractScriptScanner getMultilineCommentScanner() {
		return multilineCommentScanner;
	}

	/**
	 * @param multilineCommentScanner the multilineCommentScanner to set
	 */
	public final void setMultilineCommentScanner(AbstractScriptScanner multilineCommentScanner) {
		this.multilineCommentScanner = multilineCommentScanner;
	}

	/**
	 * @return the pdocScanner
	 */
	public final AbstractScriptScanner getPdocScanner() {
		return pdocScanner;
	}

	/**
	 * @param pdocScanner the pdocScanner to set
	 */
	public final void setPdocScanner(AbstractScriptScanner pdocScanner) {
		this.pdocScanner = pdocScanner;
	}

	@Override
	public IInformationPresenter getInformationPresenter(ISourceViewer sourceViewer) {
		return super.getInformationPresenter(sourceViewer);
	}

	@Override
	public IAnnotationHover getOverviewRulerAnnotationHover(ISourceViewer sourceViewer) {
		// Wraps the inherited hover so a line without hover text shows its own source line.
		return new SDKOverviewRulerAnnotation(super.getOverviewRulerAnnotationHover(sourceViewer));
	}

	@Override
	public IAnnotationHover getAnnotationHover(ISourceViewer sourceViewer) {
		return new SDKAnnotationHover(super.getAnnotationHover(sourceViewer));
	}

}
