/*
 * Opens the visual SQL builder from the active editor and inserts its result at the selection
 * offset. Before the dialog opens, the workbench window, page and editor must exist. The current
 * server must also be connected with an environment chosen, and the server's current company and
 * subsidiary must be known. Each failed check returns early, some after an information message.
 * After OK, either the raw query is inserted at the offset, or a function call is inserted there
 * and the query is appended at the end of the document.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.command;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplEditor;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.sql.ui.dialog.ConfigurationTypeEnum;
import br.com.welmeren.tds.sql.ui.dialog.IVisualSqlVO;
import br.com.welmeren.tds.sql.ui.dialog.VisualSQLDialog;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextOperationTarget;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.source.ISourceViewer;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * Classe que trata o evento de clique no menu sobre o visual sql.
 *
 */
public final class VisualSQLHandler extends AbstractHandler {
	/**
	 * Assignment prefix added before the function call when the configuration type is ADVPL: if
	 * the call text is X, the inserted text is "cSql := X".
	 */
	private static final String C_SQL = "cSql := ";

	/**
	 * Compared with the dialog configuration's type to decide whether the prefix is added.
	 */
	private static final String ADVPL = "ADVPL";

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * org.eclipse.core.commands.AbstractHandler#execute(org.eclipse.core.
	 * commands.ExecutionEvent)
	 */
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		String environment = "";
		IAppServerInfo server = SdkUtil.getCurrentServer();
		ICompany currentCompany = null;
		ISubsidiary currentSubsidiary = null;

		IWorkbenchWindow activeWorkbenchWindow = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow();
		if (activeWorkbenchWindow == null) {
			return null;
		}

		IWorkbenchPage activePage = activeWorkbenchWindow.getActivePage();
		if (activePage == null) {
			return null;
		}

		IEditorPart editor = activePage.getActiveEditor();
		if (editor == null) {
			return null;
		}

		// Parent shell for the information messages. The SQL dialog itself later uses the editor
		// site's shell.
		Shell shell = Display.getCurrent().getActiveShell();
		// Flag connection
		if (server == null || !server.isConnected()) {
			messageDialogInformation(shell,
					Messages.VisualSQLHandler_3,
					Messages.VisualSQLHandler_4);
			return null;
		}
		environment = server.getCurrentEnvironment();
		if (environment == null || environment.isEmpty()) {
			messageDialogInformation(
					shell,
					Messages.VisualSQLHandler_5,
					Messages.VisualSQLHandler_6);
			return null;
		}

		// Connector errors are only printed, and the dialog is then not opened.
		try {
			// The RPC connector is used here only to read the current company.
			final IAppServerConnector connector = (IAppServerConnector) ServerConnectorFactory
					.getConnector(server, ConnType.RPC);
			currentCompany = DdsUtil.convertCompany(connector
					.getCurrentCompany());
			// A missing company and a missing subsidiary show the same title and message.
			if (currentCompany == null) {
				messageDialogInformation(
						shell,
						Messages.VisualSQLHandler_7,
						Messages.VisualSQLHandler_8);
				return null;
			}
			currentSubsidiary = currentCompany.getCurrentSubsidiary();
			if (currentSubsidiary == null) {
				messageDialogInformation(
						shell,
						Messages.VisualSQLHandler_7,
						Messages.VisualSQLHandler_8);
				return null;
			}
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
			return null;
		} catch (Exception e1) {
			e1.printStackTrace();
			return null;
		}

		// This cast succeeds only when the active editor is the language editor.
		AdvplEditor advplEditor = (AdvplEditor) editor;
		ISelectionProvider selectionProvider = advplEditor
				.getSelectionProvider();
		ISelection selection = selectionProvider.getSelection();
		// Only a text selection gives an insertion offset. Any other selection ends the command
		// before the dialog opens.
		if (!(selection instanceof ITextSelection)) {
			return null;
		}

		Shell parent = advplEditor.getSite().getShell();
		VisualSQLDialog dialog = new VisualSQLDialog(parent,
				ConfigurationTypeEnum.ADVPL, server, environment,
				currentCompany, currentSubsidiary);
		if (dialog.open() == VisualSQLDialog.OK) {
			IVisualSqlVO vo = dialog.getVOConfiguration();
			IDocument document = null;

			// The text-operation adapter is cast to a source viewer to reach the document being
			// edited.
			Object adapter = ((AdvplEditor) editor)
					.getAdapter(ITextOperationTarget.class);
			ISourceViewer sourceViewer = (ISourceViewer) adapter;
			document = sourceViewer.getDocument();

			// Every insert uses length 0, so selected text is kept and nothing is replaced.
			if (!vo.isEncapsulate()) {
				String sqlQuery = dialog.getSQLQuery();
				documentWrite(document,
						((ITextSelection) selection).getOffset(), 0, sqlQuery);
			} else {
				try {
					String functionDeclaration;
					if (ADVPL.equals(vo.getType())) {
						functionDeclaration = C_SQL
								+ dialog.getFunctionCall();
					} else {
						functionDeclaration = dialog.getFunctionCall();
					}

					// The call is inserted first. The end offset is computed afterwards, so it
					// already includes the inserted text.
					documentWrite(document,
							((ITextSelection) selection).getOffset(), 0,
							functionDeclaration);

					// End of the last line, which is the document length. For example, if the last
					// line starts at 40 and is 12 long, the query is appended at 52.
					int offset = document.getLineOffset(document
							.getNumberOfLines() - 1)
							+ document.getLineLength(document
									.getNumberOfLines() - 1);
					String sqlQuery = dialog.getSQLQuery();
					documentWrite(document, offset, 0, sqlQuery);
				} catch (BadLocationException e) {
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Inserts text when length is 0, otherwise replaces that range. An invalid position prints a
	 * message and the stack trace instead of throwing.
	 */
	private void documentWrite(IDocument document, int offset, int length,
			String text) {
		try {
			document.replace(offset, length, text);
		} catch (BadLocationException e) {
			System.err.println(Messages.VisualSQLHandler_11);
			e.printStackTrace();
		}
	}

	private void messageDialogInformation(Shell parent, String title, String message) {
		MessageDialog.openInformation(parent, title, message);
	}
}
