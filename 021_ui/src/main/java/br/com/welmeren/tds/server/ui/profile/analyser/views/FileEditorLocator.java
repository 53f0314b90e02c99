/*
 * Opens a profiled source file in the editor and places the caret at a given line. The file is
 * found by a case-insensitive, depth-first name search of the whole workspace, then opened in a
 * fixed perspective and editor. The 1-based line is turned into a document offset. Failures are
 * shown and logged through the status manager, and a file that is not found is ignored.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.ServerUIActivator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.WorkbenchException;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.ui.statushandlers.StatusManager;
import org.eclipse.ui.texteditor.ITextEditor;

public class FileEditorLocator {

	public static void openFileInLine(String sourceFile, Long line) {
		try {
			IResource file = findFile(sourceFile);
			if (file != null) {
				ITextEditor editor = openEditor((IFile) file);
				IDocument document = editor.getDocumentProvider().getDocument(
						editor.getEditorInput());

				editor.setHighlightRange(
						document.getLineOffset(line.intValue() - 1), 0, true);
			}

		} catch (CoreException e) {
			// WorkbenchException from openEditor is a CoreException, so this catch covers it too.
			reportOpenError(e);
		} catch (BadLocationException e) {
			reportOpenError(e);
		}
	}

	private static void reportOpenError(Exception e) {
		StatusManager.getManager().handle(
				new Status(IStatus.ERROR, ServerUIActivator.PLUGIN_ID,
						e.getLocalizedMessage(), e),
				StatusManager.SHOW | StatusManager.LOG);
	}

	private static ITextEditor openEditor(IFile file)
			throws WorkbenchException, BadLocationException {
		IWorkbenchPage pg = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getWorkbench()
				.showPerspective("com.welmeren.tds.advpl.WelmerenAdvplPerspective",
						PlatformUI.getWorkbench().getActiveWorkbenchWindow());

		FileEditorInput inp = new FileEditorInput(file);
		ITextEditor editor = (ITextEditor) pg.openEditor(inp, "AdvPL.editor",
				true);

		IDocument document = editor.getDocumentProvider().getDocument(
				editor.getEditorInput());

		document.computePartitioning(0, document.getLength());
		return editor;
	}

	private static IResource findFile(String sourceFile) throws CoreException {
		return findFile(ResourcesPlugin.getWorkspace().getRoot(), sourceFile);
	}

	// Recursively searches the container for a resource whose name matches, ignoring case.
	private static IResource findFile(IContainer root, String sourceFile)
			throws CoreException {
		IResource ret = null;

		if (root.isAccessible()) {
			// Members are scanned in order, and a folder listed before the matching file is
			// searched fully first, so the first hit wins; inaccessible resources such as closed
			// projects are skipped.
			for (IResource res : root.members()) {
				if (res.isAccessible()) {
					if (res.getName().equalsIgnoreCase(sourceFile)) {
						ret = res;
						break;
					} else {
						if (res instanceof IContainer) {
							if ((ret = findFile((IContainer) res, sourceFile)) != null) {
								break;
							}
						}
					}
				}
			}
		}

		return ret;
	}

}
