// Stand-in for DLTK: the Toggle Comment action: comments the selected lines with the language's line comment
// prefix, or uncomments them when all are commented.
package org.eclipse.dltk.internal.ui.editor;

import java.util.ResourceBundle;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.text.source.SourceViewerConfiguration;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

class ToggleCommentAction extends TextEditorAction {

	ToggleCommentAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
		update();
	}

	@Override
	public void update() {
		super.update();
		if (isEnabled()) {
			setEnabled(canModifyEditor());
		}
	}

	@Override
	public void run() {
		ScriptEditor editor = (ScriptEditor) getTextEditor();
		ISourceViewer viewer = editor.getViewer();
		if (viewer == null || !validateEditorInputState()) {
			return;
		}
		ITextOperationTarget target = editor.getAdapter(ITextOperationTarget.class);
		if (target == null) {
			return;
		}
		int operation = isCommented(editor, viewer) ? ITextOperationTarget.STRIP_PREFIX : ITextOperationTarget.PREFIX;
		if (target.canDoOperation(operation)) {
			target.doOperation(operation);
		}
	}

	private boolean isCommented(ScriptEditor editor, ISourceViewer viewer) {
		SourceViewerConfiguration configuration = editor.getSourceViewerConfigurationForActions();
		String[] prefixes = configuration == null ? null
				: configuration.getDefaultPrefixes(viewer, IDocument.DEFAULT_CONTENT_TYPE);
		// Only the first default prefix of the default content type is tested here, whereas DLTK's
		// action checks each partition against all prefixes configured for its content type.
		if (prefixes == null || prefixes.length == 0 || prefixes[0].isEmpty()) {
			return false;
		}
		IDocument document = viewer.getDocument();
		ITextSelection selection = (ITextSelection) editor.getSelectionProvider().getSelection();
		try {
			int first = document.getLineOfOffset(selection.getOffset());
			int last = document.getLineOfOffset(selection.getOffset() + selection.getLength());
			for (int line = first; line <= last; line++) {
				IRegion region = document.getLineInformation(line);
				String text = document.get(region.getOffset(), region.getLength()).trim();
				if (!text.isEmpty() && !text.startsWith(prefixes[0])) {
					return false;
				}
			}
			return true;
		} catch (BadLocationException e) {
			return false;
		}
	}
}
