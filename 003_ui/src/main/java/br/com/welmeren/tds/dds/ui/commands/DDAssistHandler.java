package br.com.welmeren.tds.dds.ui.commands;

import br.com.welmeren.tds.dds.ui.dialogs.DDAssistDialog;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.HashMap;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.util.Geometry;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

public class DDAssistHandler extends AbstractHandler {

	private static final String LOGIX_LIKE = "LIKE"; //$NON-NLS-1$

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
	 * ExecutionEvent)
	 */
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Object trigger = event.getTrigger();
		// Only an SWT event on a StyledText opens the dialog. Any other trigger returns null.
		if (trigger instanceof Event) { // teclas especiais

			Event eventTriggered = (Event) trigger;
			Widget widget = eventTriggered.widget;

			if (widget != null) {
				if (widget instanceof StyledText) {
					StyledText text = (StyledText) widget;

					// Parâmetros...........................
					IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
					if (activeWorkbenchWindow == null) {
						return null;
					}

					IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
					if (activePage == null) {
						return null;
					}

					IEditorPart editorActive = activePage.getActiveEditor();
					if (editorActive == null) {
						return null;
					}

					ISourceViewer sourceViewer = (ISourceViewer) editorActive.getAdapter(ITextOperationTarget.class);

					// Below the caret's line, relative to the shell, as the dialog places itself.
					Point caretLocation = text.getCaret().getLocation();
					Point point = Geometry.subtract(text.toDisplay(caretLocation.x, caretLocation.y + text.getLineHeight()),
							text.getShell().getLocation());
					int offset = text.getSelection().y;

					int length = text.getSelectionText().length();
					int caret = text.getSelection().y;

					String textSelection = text.getSelectionText();

					// With no selection, the word left of the caret becomes the filter and is the
					// text later replaced.
					if (length == 0) {
						textSelection = getWord(sourceViewer, caret);
						length = textSelection.length();
					}

					// For Logix, a word equal to LIKE gives an empty filter and length 0. LIKE is
					// then kept and the choice is inserted after it. Otherwise the word before the
					// current one must be LIKE, or nothing opens. Example: in "LIKE cli" with the
					// caret after "cli", the word is "cli" (length 3), and getWord(caret - 3)
					// skips the space and returns "LIKE".
					if (isLogix()) {
						// Para logíx a pesquisa só será acionada se a palabra
						// atual ou a anterior for LIKE

						if (LOGIX_LIKE.equalsIgnoreCase(textSelection.trim())) {
							textSelection = "";
							length = 0;
						} else {
							String searchLike = getWord(sourceViewer, caret - length);
							if (!LOGIX_LIKE.equalsIgnoreCase(searchLike.trim())) {
								return null;
							}
						}
					}

					// abrir
					DDAssistDialog ddAssist = new DDAssistDialog(text.getShell(), point, isLogix());
					ddAssist.setInitialFilter(textSelection);
					if (ddAssist.open() == SWT.OK) {
						IDocument document = sourceViewer.getDocument();

						addSelection(offset, length, document, ddAssist.getSelection());
					}
				}
			}
		}

		return null;
	}

	/**
	 * Obtem a palavra atual a esquerda.
	 * 
	 * @param viewer
	 *            the viewer
	 * @param offset
	 *            the offset
	 * 
	 * @return the word
	 */
	protected String getWord(final ITextViewer viewer, int offset) {
		IDocument document = viewer.getDocument();
		int i = offset;
		if (i > document.getLength()) {
			return "";
		}
		try {
			// Logix skips blanks just left of the offset first. Those blanks are part of the
			// returned text, which is why callers trim. For example, "LIKE " with the offset at
			// its end returns "LIKE ".
			if (isLogix()) {
				// se existir espaços em branco, pular...
				for (; i > 0; --i) {
					char ch = document.getChar(i - 1);
					if (ch != ' ') {
						break;
					}
				}
			}

			for (; i > 0; --i) {
				char ch = document.getChar(i - 1);
				if ((ch != ':') && (ch != '#') && (ch != '@') && (ch != '=') && !Character.isJavaIdentifierPart(ch) && (ch != '"') && (ch != '.') && (ch != '\'')) {
					break;
				}
			}
			// A negative offset fails here and yields "".
			return document.get(i, offset - i);
		} catch (BadLocationException e) {
			return "";
		}
	}

	/**
	 * Adiciona a seleção do dialog
	 * 
	 * @param offset
	 * @param length
	 * @param document
	 * @param data
	 */
	private void addSelection(int offset, int length, IDocument document, HashMap<String, Object> data) {
		StringBuffer sb = new StringBuffer();
		String text = "";

		String sufixo = "";
		String separator = (String) data.get("separator"); //$NON-NLS-1$

		String tableFieldSeparator = "->"; //$NON-NLS-1$

		// caso seja logix
		if (isLogix()) {
			// insere um espaco se necessario
			try {
				// At offset 0 the lookup fails, so no space is added.
				char ch = document.getChar(offset - length - 1);
				if (ch != ' ') {
					sb.append(" "); //$NON-NLS-1$
				}
			} catch (BadLocationException e) {
				e.printStackTrace();
			}

			// substitui ao tabela/campo
			tableFieldSeparator = "."; //$NON-NLS-1$
		}

		// caso seja uma lista, os campos são unidos pelo separador
		boolean isList = data.containsKey("method") && data.get("method").toString().equals("list"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$

		if (data.containsKey("fields")) { //$NON-NLS-1$
			String[] fields = (String[]) data.get("fields"); //$NON-NLS-1$

			// The alias in the map is rewritten with the separator appended. For alias "SA1" and
			// fields {"A1_COD","A1_NOME"} outside a list, the result is "SA1->A1_COD :=
			// \nSA1->A1_NOME := \n".
			data.put("alias", data.get("alias") + tableFieldSeparator); //$NON-NLS-1$ //$NON-NLS-2$

			if (isList) {

				sufixo = separator;

			} else if (fields.length > 1) {

				sufixo = " := \n"; //$NON-NLS-1$

			} else {

				sufixo = " "; //$NON-NLS-1$
			}

			for (String field : fields) {
				sb.append(data.get("alias")); //$NON-NLS-1$
				sb.append(field);

				sb.append(sufixo);
			}
			text = sb.toString();

			if (separator != null && text.endsWith(separator)) {
				// The trailing separator is cut whatever its length.
				text = text.substring(0, text.length() - separator.length());
			}

		} else {

			// Without fields, only the alias is inserted. Logix appends "*", as in "SA1.*".
			sb.append(data.get("alias") + tableFieldSeparator); //$NON-NLS-1$

			if (isLogix()) {
				sb.append("*"); //$NON-NLS-1$
			}
			text = sb.toString();
		}

		try {
			// Replaces the length characters just before the selection's end with the built text.
			document.replace(offset - length, length, text);
		} catch (BadLocationException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Retorna se servidor ativo é <i>Logix</i>
	 */
	private boolean isLogix() {
		// The server type is read on every call, so the Logix rules follow whichever server is
		// current at that moment.
		IAppServerInfo serverInfo = WorkbenchActivator.getDefault().getServerManager().getCurrentServer();
		return serverInfo != null && IServerInfo.ServerType.LOGIX.type.equals(serverInfo.getServerType());
	}

}
