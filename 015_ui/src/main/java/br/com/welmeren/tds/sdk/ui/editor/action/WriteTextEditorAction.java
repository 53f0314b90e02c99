package br.com.welmeren.tds.sdk.ui.editor.action;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.util.List;
import java.util.ResourceBundle;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IDocumentExtension3;
import org.eclipse.jface.text.IRewriteTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.ITextEditorExtension2;
import org.eclipse.ui.texteditor.TextEditorAction;

/**
 * Classe abstrata para ações de alteração de texto de um editor.
 *
 *
 */
public abstract class WriteTextEditorAction extends TextEditorAction {

	/**
	 * Construtor.
	 *
	 * @param bundle o resource bundle onde esta a mensagem
	 * @param prefix a chave da mensagem.
	 * @param editor o editor de texto
	 * @param style o style do botão.
	 */
	public WriteTextEditorAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor,
			final int style) {
		super(bundle, prefix, editor, style);
	}

	/**
	 * Construtor.
	 *
	 * @param bundle o resource bundle onde esta a mensagem
	 * @param prefix a chave da mensagem.
	 * @param editor o editor de texto
	 */
	public WriteTextEditorAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	/**
	 * Valida a seleção atual.
	 *
	 * @param currentSelection a seleção atual
	 * @return <code>true</code> se a seleção tiver ok, <code>false</code>
	 *         caso contrário
	 */
	public abstract boolean isValidSelection(ITextSelection currentSelection);

	/**
	 * Executa o comando.
	 *
	 * @param selection a seleção atual
	 * @param document o documento
	 *
	 */
	protected abstract void runInternal(ITextSelection selection, DocumentWrapper document);

	/**
	 * Executa o comando.
	 */
	@Override
	public void run() {
		// Every precondition is checked again here, because run can be invoked even when update
		// left the action enabled.
		if (!isCommandValid()) {
			return;
		}

		final ITextEditor editor = getTextEditor();
		final ITextSelection selection = getCurrentSelection();
		final IDocumentProvider docProvider = editor.getDocumentProvider();
		final IEditorInput input = editor.getEditorInput();

		// The compound change makes all edits done by runInternal undo as a single step. Without a
		// rewrite target, each edit is undone separately.
		final IRewriteTarget target = editor.getAdapter(IRewriteTarget.class);
		// endCompoundChange sits in finally so the compound change is closed even when runInternal
		// throws.
		try {
			if (target != null) {
				target.beginCompoundChange();
			}

			runInternal(selection, new DocumentWrapper(docProvider.getDocument(input)));
		} finally {
			if (target != null) {
				target.endCompoundChange();
			}
		}
	}

	/**
	 * Validação do comando.
	 *
	 * @return válido ou não
	 */
	protected boolean isCommandValid() {
		final ITextEditor editor = getTextEditor();

		// Enablement and editability are checked before the selection, so nothing is read from a
		// read-only editor.
		if (!(isEnabled() && isEditable(editor))) {
			return false;
		}

		final ITextSelection selection = getCurrentSelection();
		if (!(isValidSelection(selection) && validateEditorInputState())) {
			return false;
		}

		final IDocumentProvider docProvider = editor.getDocumentProvider();
		final IEditorInput input = editor.getEditorInput();

		if (docProvider == null || input == null) {
			return false;
		}

		final IDocument document = docProvider.getDocument(input);
		if (document == null) {
			return false;
		}
		// Only documents implementing IDocumentExtension3 are accepted. Any other document type
		// makes the command invalid.
		if (!(document instanceof IDocumentExtension3)) {
			return false;
		}

		return true;
	}

	/**
	 * Returns true for a null editor. Editors implementing ITextEditorExtension2 are judged by
	 * validateEditorInputState instead of isEditable.
	 */
	protected boolean isEditable(final ITextEditor editor) {

		if (editor == null) {
			return true;
		}

		if (editor instanceof ITextEditorExtension2) {
			final ITextEditorExtension2 ext = (ITextEditorExtension2) editor;
			return ext.validateEditorInputState();
		}

		return editor.isEditable();
	}

	/**
	 * Obtém a seleção atual.
	 *
	 * @return a seleção de texto atual.
	 */
	protected ITextSelection getCurrentSelection() {
		final ITextEditor editor = getTextEditor();

		if (editor != null) {
			final ISelectionProvider provider = editor.getSelectionProvider();

			if (provider != null) {
				final ISelection selection = provider.getSelection();
				if (selection instanceof ITextSelection) {
					return (ITextSelection) selection;
				}
			}
		}

		return null;
	}

	/**
	 * Realiza mudanças sob o documento
	 *
	 * @param edits a lista de modificações
	 *
	 * @throws BadLocationException dispara caso ocorra algum problema com o
	 *             document
	 */
	protected void executeEdits(final List<EditEvent> edits) throws BadLocationException {
		// Edits are performed in list order. If one throws BadLocationException, the remaining
		// edits are skipped and the earlier ones stay applied.
		for (final EditEvent event : edits) {
			event.perform();
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.ui.texteditor.TextEditorAction#update()
	 */
	@Override
	public void update() {
		super.update();

		// This can only disable what super.update enabled; it never enables the action on its own.
		if (isEnabled() && (!canModifyEditor() || !isValidSelection(getCurrentSelection()))) {
			setEnabled(false);
		}
	}
}
