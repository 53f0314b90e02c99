package br.com.welmeren.tds.sdk.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

/**
 * Opens workspace sources in an editor.
 */
public final class EditorHelper {

	private EditorHelper() {
	}

	/**
	 * Opens the file at a workspace full path (e.g. /project/src/a.prw) and shows the line (0-based, as the
	 * console links send it; less than 0 opens the file only). Runs on the display thread, waiting for it.
	 */
	public static void openLocalFile(final String path, final int line) throws CoreException {
		final IFile file = ResourcesPlugin.getWorkspace().getRoot().getFile(new Path(path));
		if (!file.exists()) {
			throw new CoreException(new Status(IStatus.ERROR, SdkUIActivator.PLUGIN_ID, path));
		}
		final CoreException[] error = new CoreException[1];
		Display.getDefault().syncExec(() -> {
			try {
				final IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
				final IEditorPart editor = IDE.openEditor(page, file, true);
				if (line >= 0 && editor instanceof ITextEditor) {
					final ITextEditor textEditor = (ITextEditor) editor;
					final IDocument document = textEditor.getDocumentProvider().getDocument(editor.getEditorInput());
					final int offset = document.getLineOffset(Math.min(line, document.getNumberOfLines() - 1));
					textEditor.selectAndReveal(offset, 0);
				}
			} catch (CoreException e) {
				error[0] = e;
			} catch (BadLocationException e) {
				error[0] = new CoreException(new Status(IStatus.ERROR, SdkUIActivator.PLUGIN_ID, e.getMessage(), e));
			}
		});
		if (error[0] != null) {
			throw error[0];
		}
	}
}
