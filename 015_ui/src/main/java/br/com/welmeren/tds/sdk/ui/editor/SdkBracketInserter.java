package br.com.welmeren.tds.sdk.ui.editor;

import org.eclipse.dltk.internal.ui.editor.BracketInserter;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.link.ILinkedModeListener;
import org.eclipse.jface.text.link.LinkedModeModel;
import org.eclipse.jface.text.link.LinkedModeUI;
import org.eclipse.jface.text.link.LinkedPosition;
import org.eclipse.jface.text.link.LinkedPositionGroup;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Point;

/**
 * Closes the brackets and quotes of a language as they are typed: the closing character is inserted after the
 * caret, and typing it (or Tab/Enter) leaves the pair.
 */
@SuppressWarnings("restriction")
public abstract class SdkBracketInserter extends BracketInserter implements VerifyKeyListener {

	protected SdkBracketInserter(final ScriptEditor editor) {
		super(editor);
	}

	/** Whether the typed character opens a pair. */
	protected abstract boolean isValidKey(Character character);

	/** The character that closes the pair opened by the given one. */
	protected abstract char getCloseCharacter(char character);

	@Override
	public void verifyKey(final VerifyEvent event) {
		if (!event.doit || !isValidKey(event.character) || editor.isBlockSelectionModeEnabled()
				|| editor.isEditorInputReadOnly()) {
			return;
		}
		final ISourceViewer viewer = editor.getViewer();
		final IDocument document = viewer.getDocument();
		final Point selection = viewer.getSelectedRange();
		final int offset = selection.x;
		try {
			document.replace(offset, selection.y, String.valueOf(event.character) + getCloseCharacter(event.character));
			final LinkedPositionGroup group = new LinkedPositionGroup();
			group.addPosition(new LinkedPosition(document, offset + 1, 0, LinkedPositionGroup.NO_STOP));
			final LinkedModeModel model = new LinkedModeModel();
			model.addLinkingListener(this);
			model.addGroup(group);
			model.forceInstall();
			final LinkedModeUI ui = new LinkedModeUI(model, viewer);
			ui.setCyclingMode(LinkedModeUI.CYCLE_NEVER);
			final char close = getCloseCharacter(event.character);
			ui.setExitPolicy((linkedModel, verify, exitOffset, length) -> verify.character == close
					? new LinkedModeUI.ExitFlags(ILinkedModeListener.UPDATE_CARET, false)
					: null);
			ui.setExitPosition(viewer, offset + 2, 0, Integer.MAX_VALUE);
			ui.enter();
			viewer.setSelectedRange(offset + 1, 0);
			event.doit = false;
		} catch (BadLocationException e) {
			// leaves the key to the editor
		}
	}
}
