/*
 * Compiles every file open in the active workbench page's editors. It adapts each editor input to
 * an IFile and passes the list to the inherited doExecute. The recompile flag comes from the
 * command parameter. Nothing happens unless SdkUIUtil.verifyDirtyEdit returns true.
 */
package br.com.welmeren.tds.sdk.ui.commands.iresource;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * 
 * Comando de compilação dos arquivos abertos
 * 
 *
 */
public class CompileAllOpenFilesHandler extends CompileHandler {

	@Override
	public Object execute(ExecutionEvent event) {
		final String recompileValue = event.getParameter("br.com.welmeren.tds.sdk.ui.commands.iresource.CompileCommand.recompile");
		// A missing parameter, or any text other than "true" (ignoring case), gives false.
		Boolean recompile = Boolean.valueOf(recompileValue);

		if (SdkUIUtil.verifyDirtyEdit()) {
			checkClearConsoleLog();

			List<IResource> resources = new ArrayList<IResource>();

			IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();

			IEditorReference[] editors = window.getActivePage().getEditorReferences();

			if (editors.length > 0) {
				for (IEditorReference editor : editors) {
					IFile file = null;

					try {
						file = editor.getEditorInput().getAdapter(IFile.class);
					} catch (PartInitException e) {
						// An editor whose input cannot be restored is reported, and the loop moves
						// on to the next editor.
						createThrow(e);
						continue;
					}

					// Inputs that do not adapt to IFile are left out of the list.
					if (file != null) {
						resources.add(file);
					}
				}

				// If exactly one file ends up in the list, doExecute forces recompilation.
				doExecute(event, resources, recompile);
			} else {
				// With no open editors, nothing is compiled and an error is raised through
				// createThrow.
				createThrow(new IllegalArgumentException(Messages.CompileAllOpenFilesHandler_1));
			}
		}
		return null;
	}

}
