// Stand-in for DLTK: org.eclipse.dltk.ui.actions.OpenAction (F3 and hyperlinks): asks the selection engine of the
// editor's language what the selection refers to and opens its declaration.
package org.eclipse.dltk.ui.actions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ISourceReference;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.dltk.ui.infoviews.ModelElementArray;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.dialogs.ElementListSelectionDialog;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.ide.ResourceUtil;
import org.eclipse.ui.texteditor.ITextEditor;

public class OpenAction extends Action {
	private final ScriptEditor editor;

	public OpenAction(ScriptEditor editor) {
		super("Open Declaration"); //$NON-NLS-1$
		this.editor = editor;
	}

	/** Opens what the editor's selection (or the word at the caret) refers to. */
	@Override
	public void run() {
		ISourceModule module = editor.getInputModelElement();
		ISelection selection = editor.getSelectionProvider().getSelection();
		if (module == null || !(selection instanceof ITextSelection)) {
			return;
		}
		ITextSelection text = (ITextSelection) selection;
		int offset = text.getOffset();
		int length = text.getLength();
		// An empty selection is widened to the Java identifier characters around the caret before
		// calling codeSelect, whereas DLTK's action passes the selection as it is and leaves word
		// finding to the language's selection engine.
		if (length == 0) {
			int[] word = wordAt(editor.getDocumentProvider().getDocument(editor.getEditorInput()), offset);
			offset = word[0];
			length = word[1];
		}
		if (length == 0) {
			return;
		}
		try {
			IModelElement[] elements = module.codeSelect(offset, length);
			if (elements.length == 1) {
				open(elements[0]);
			} else if (elements.length > 1) {
				run(new ModelElementArray(Arrays.asList(elements)));
			}
		} catch (ModelException e) {
			DLTKCore.error("Open declaration", e); //$NON-NLS-1$
		}
	}

	private static int[] wordAt(IDocument document, int offset) {
		try {
			int start = offset;
			while (start > 0 && Character.isJavaIdentifierPart(document.getChar(start - 1))) {
				start--;
			}
			int end = offset;
			while (end < document.getLength() && Character.isJavaIdentifierPart(document.getChar(end))) {
				end++;
			}
			return new int[] { start, end - start };
		} catch (BadLocationException e) {
			return new int[] { offset, 0 };
		}
	}

	/** Opens one element, or lets the user choose among the elements of a ModelElementArray. */
	public void run(Object element) {
		if (element instanceof ModelElementArray) {
			List<Object> choices = new ArrayList<Object>(Arrays.asList(((ModelElementArray) element).getElements()));
			ElementListSelectionDialog dialog = new ElementListSelectionDialog(editor.getSite().getShell(),
					new LabelProvider() {
						@Override
						public String getText(Object item) {
							if (item instanceof IModelElement) {
								IModelElement modelElement = (IModelElement) item;
								IModelElement module = modelElement.getAncestor(IModelElement.SOURCE_MODULE);
								return modelElement.getElementName()
										+ (module == null ? "" : " - " + module.getElementName()); //$NON-NLS-1$ //$NON-NLS-2$
							}
							return String.valueOf(item);
						}
					});
			dialog.setTitle("Open Declaration"); //$NON-NLS-1$
			dialog.setMessage("Choose the element to open:"); //$NON-NLS-1$
			dialog.setElements(choices.toArray());
			if (dialog.open() == Window.OK && dialog.getFirstResult() != null) {
				open(dialog.getFirstResult());
			}
		} else {
			open(element);
		}
	}

	private void open(Object element) {
		if (!(element instanceof IModelElement)) {
			return;
		}
		IModelElement modelElement = (IModelElement) element;
		IModelElement module = modelElement.getAncestor(IModelElement.SOURCE_MODULE);
		IResource resource = module == null ? null : module.getResource();
		IFile current = ResourceUtil.getFile(editor.getEditorInput());
		ITextEditor target = null;
		if (resource == null || resource.equals(current)) {
			target = editor;
		} else if (resource instanceof IFile) {
			try {
				IWorkbenchPage page = editor.getSite().getPage();
				IEditorPart part = IDE.openEditor(page, (IFile) resource, true);
				target = part instanceof ITextEditor ? (ITextEditor) part : part == null ? null : part.getAdapter(ITextEditor.class);
			} catch (PartInitException e) {
				DLTKCore.error("Opening " + resource, e); //$NON-NLS-1$
			}
		}
		if (target != null && modelElement instanceof ISourceReference) {
			try {
				ISourceRange range = ((ISourceReference) modelElement).getNameRange();
				if (range == null || range.getLength() <= 0) {
					range = ((ISourceReference) modelElement).getSourceRange();
				}
				target.selectAndReveal(range.getOffset(), range.getLength());
			} catch (ModelException e) {
				// opened without a selection
			}
		}
	}
}
