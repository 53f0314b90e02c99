// Stand-in for DLTK: org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration, the base of the languages' source
// viewer configurations: scanners, partitioning, content assist (the language's processors) and text hovers
// (contributed through org.eclipse.dltk.ui.editorTextHovers).
package org.eclipse.dltk.ui.text;

import java.util.List;

import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.internal.ui.text.CompositeTextHover;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.text.completion.ContentAssistPreference;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.jface.text.contentassist.IContentAssistant;
import org.eclipse.jface.text.presentation.IPresentationReconciler;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.ui.editors.text.TextSourceViewerConfiguration;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class ScriptSourceViewerConfiguration extends TextSourceViewerConfiguration {
	private final IColorManager colorManager;
	private final ITextEditor editor;
	private final String documentPartitioning;

	public ScriptSourceViewerConfiguration(IColorManager colorManager, IPreferenceStore preferenceStore,
			ITextEditor editor, String partitioning) {
		super(preferenceStore);
		this.colorManager = colorManager;
		this.editor = editor;
		this.documentPartitioning = partitioning;
		initializeScanners();
	}

	/** Makes the scanners; called by the constructor. */
	protected void initializeScanners() {
	}

	public IColorManager getColorManager() {
		return colorManager;
	}

	public ITextEditor getEditor() {
		return editor;
	}

	protected abstract ContentAssistPreference getContentAssistPreference();

	/** The language's line comment prefix. */
	protected String getCommentPrefix() {
		return "#"; //$NON-NLS-1$
	}

	@Override
	public String[] getDefaultPrefixes(ISourceViewer sourceViewer, String contentType) {
		return new String[] { getCommentPrefix(), "" }; //$NON-NLS-1$
	}

	@Override
	public String getConfiguredDocumentPartitioning(ISourceViewer sourceViewer) {
		return documentPartitioning != null ? documentPartitioning
				: super.getConfiguredDocumentPartitioning(sourceViewer);
	}

	@Override
	public IPresentationReconciler getPresentationReconciler(ISourceViewer sourceViewer) {
		ScriptPresentationReconciler reconciler = new ScriptPresentationReconciler();
		reconciler.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
		return reconciler;
	}

	/** A scanner for a comment partition that also colors the task tags. */
	protected AbstractScriptScanner createCommentScanner(String commentColor, String tagColor,
			ITodoTaskPreferences taskPreferences) {
		return new ScriptCommentScanner(getColorManager(), fPreferenceStore, commentColor, tagColor, taskPreferences);
	}

	/** Lets the language add its completion processors; the assistant is then configured from the preferences. */
	protected void alterContentAssistant(ContentAssistant assistant) {
	}

	@Override
	public IContentAssistant getContentAssistant(ISourceViewer sourceViewer) {
		if (getEditor() == null) {
			return null;
		}
		ContentAssistant assistant = new ContentAssistant();
		assistant.setDocumentPartitioning(getConfiguredDocumentPartitioning(sourceViewer));
		alterContentAssistant(assistant);
		ContentAssistPreference preference = getContentAssistPreference();
		if (preference != null) {
			preference.configure(assistant, fPreferenceStore);
		}
		assistant.setContextInformationPopupOrientation(IContentAssistant.CONTEXT_INFO_ABOVE);
		assistant.setInformationControlCreator(getInformationControlCreator(sourceViewer));
		return assistant;
	}

	/** The hovers contributed for the editor's language, asked in turn. */
	@Override
	public ITextHover getTextHover(ISourceViewer sourceViewer, String contentType) {
		String nature = null;
		if (editor instanceof org.eclipse.dltk.internal.ui.editor.ScriptEditor) {
			nature = ((org.eclipse.dltk.internal.ui.editor.ScriptEditor) editor).getLanguageToolkit() == null ? null
					: ((org.eclipse.dltk.internal.ui.editor.ScriptEditor) editor).getLanguageToolkit().getNatureId();
		}
		List<ITextHover> hovers = DLTKUILanguageManager.createTextHovers(nature, editor);
		if (!IDocument.DEFAULT_CONTENT_TYPE.equals(contentType) || hovers.isEmpty()) {
			return super.getTextHover(sourceViewer, contentType);
		}
		return new CompositeTextHover(hovers);
	}

	/** Whether a preference change alters how text is colored. */
	public boolean affectsTextPresentation(PropertyChangeEvent event) {
		return false;
	}

	/** Adapts the scanners to a preference change. */
	public void handlePropertyChangeEvent(PropertyChangeEvent event) {
	}
}
