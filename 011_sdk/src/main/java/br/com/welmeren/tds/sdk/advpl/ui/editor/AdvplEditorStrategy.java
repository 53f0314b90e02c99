/*
 * Decides whether an already open editor matches a new input. The two match only when both resolve
 * to workspace files and those files are equal.
 */
package br.com.welmeren.tds.sdk.advpl.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorMatchingStrategy;
import org.eclipse.ui.IEditorReference;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.ResourceUtil;

public class AdvplEditorStrategy implements IEditorMatchingStrategy {
	@Override
	public boolean matches(IEditorReference editorRef, IEditorInput editorInput) {

		boolean matches = false;

		try {
			IFile editorRefFile = ResourceUtil.getFile(editorRef.getEditorInput());
			IFile editorInputFile = ResourceUtil.getFile(editorInput);

			// ResourceUtil gives null for an input that is not backed by a workspace file, and
			// then the result stays false.
			if (editorRefFile != null && editorInputFile != null) {
				matches = editorRefFile.equals(editorInputFile);
			}
		} catch (PartInitException e) {
			// If the open editor's input cannot be obtained, the stack trace is printed and the
			// result is no match.
			e.printStackTrace();
		}
		return matches;
	}
}
