// Stand-in for DLTK: org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext: the editor, its
// source module (working copy) and the nature whose computers and engine run.
package org.eclipse.dltk.ui.text.completion;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.internal.ui.editor.EditorUtility;
import org.eclipse.jface.text.ITextViewer;
import org.eclipse.ui.IEditorPart;

public class ScriptContentAssistInvocationContext extends ContentAssistInvocationContext {
	private final IEditorPart editor;
	private final String natureId;

	public ScriptContentAssistInvocationContext(ITextViewer viewer, int offset, IEditorPart editor, String natureId) {
		super(viewer, offset);
		this.editor = editor;
		this.natureId = natureId;
	}

	public String getLanguageNatureID() {
		return natureId;
	}

	/** The source module of the editor (its working copy), or null. */
	public ISourceModule getSourceModule() {
		IModelElement element = editor == null ? null : EditorUtility.getEditorInputModelElement(editor, false);
		return element instanceof ISourceModule ? (ISourceModule) element : null;
	}

	public IScriptProject getProject() {
		ISourceModule module = getSourceModule();
		return module == null ? null : module.getScriptProject();
	}
}
