// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.EditorUtility (the model element of an editor's input).
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.ide.ResourceUtil;

public final class EditorUtility {

	private EditorUtility() {
	}

	/** A script editor's working copy, else the source module of the editor's file, or null. */
	public static IModelElement getEditorInputModelElement(IEditorPart editor, boolean primaryOnly) {
		if (editor instanceof ScriptEditor) {
			return ((ScriptEditor) editor).getInputModelElement();
		}
		IFile file = editor == null ? null : ResourceUtil.getFile(editor.getEditorInput());
		return file == null ? null : DLTKCore.create(file);
	}
}
