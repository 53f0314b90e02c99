/*
 * Indents code in the active text editor through the handler service. It selects either the
 * current non-empty text selection or the whole document, then runs the script indent command on
 * that range. Afterwards it puts the caret back at the original selection's offset, or at 0 when
 * there was no selection.
 */
package br.com.welmeren.tds.sdk.ui.commands;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.NotEnabledException;
import org.eclipse.core.commands.NotHandledException;
import org.eclipse.core.commands.common.NotDefinedException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.TextSelection;
import org.eclipse.ui.IWorkbenchSite;
import org.eclipse.ui.handlers.HandlerUtil;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * 
 * 
 */
public class IndentAllHandler extends AbstractHandler implements IHandler {

	public IndentAllHandler() {
		super();
	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		final IWorkbenchSite activeSite = HandlerUtil.getActiveSite(event);
		final ITextEditor activeEditor = (ITextEditor) HandlerUtil.getActiveEditor(event);
		// The cast assumes the current selection is a text selection.
		final TextSelection currentSelection = (TextSelection) HandlerUtil.getCurrentSelection(event);

		// A zero-length selection, meaning a bare caret, counts as no selection, so the whole
		// document is indented instead.
		if (currentSelection != null && currentSelection.getLength() != 0) {
			// seleciona apenas o trecho selecionado
			activeEditor.selectAndReveal(currentSelection.getOffset(), currentSelection.getLength());
		} else {
			// seleciona o documento todo
			final IDocumentProvider dp = activeEditor.getDocumentProvider();
			final IDocument document = dp.getDocument(activeEditor.getEditorInput());
			// Selecting from offset 0 for the full length (for example 0 to 1200 in a
			// 1200-character document) covers every character.
			activeEditor.selectAndReveal(0, document.getLength());
		}

		Object serviceObject = activeSite.getService(IHandlerService.class);
		final IHandlerService handlerService = (IHandlerService) serviceObject;
		// The indent command runs after the selection is set, so it acts on the range chosen
		// above.
		try {
			// executa o comando de identar
			handlerService.executeCommand("org.eclipse.dltk.ui.edit.text.script.indent", null);
			// retorna a seleção para o cursor
			activeEditor.selectAndReveal(currentSelection != null ? currentSelection.getOffset() : 0, 0);
		} catch (NotDefinedException | NotEnabledException | NotHandledException e) {
			// If the command is undefined, disabled or unhandled, the caret reset is skipped and
			// the text stays selected.
			e.printStackTrace();
		}

		return null;
	}

}
