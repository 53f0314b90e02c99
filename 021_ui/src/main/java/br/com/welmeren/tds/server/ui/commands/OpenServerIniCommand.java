/*
 * Opens the multi-page server.ini editor for the selected server, which is enabled only while that
 * server is connected.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.ui.editor.ServerMultiPageEditor;
import br.com.welmeren.tds.server.ui.editor.pages.ServerIniEditorInput;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Abre o editor do server.ini do servidor selecionado.
 */
public class OpenServerIniCommand extends ServerHandler {

	@Override
	public Object execute(final ExecutionEvent event) {
		try {
			// The selected item is wrapped in a ServerIniEditorInput and opened with the editor's
			// ID. Any failure is reported through createThrow.
			HandlerUtil.getActiveWorkbenchWindow(event).getActivePage()
					.openEditor(new ServerIniEditorInput(getSelection()), ServerMultiPageEditor.ID);
		} catch (final Exception e) {
			createThrow(e);
		}
		return null;
	}

	@Override
	public boolean isEnabled() {
		// The instanceof test runs first, so a null or non-server selection disables the command
		// before the cast.
		return getSelection() instanceof IAppServerInfo && ((IAppServerInfo) getSelection()).isConnected();
	}
}
