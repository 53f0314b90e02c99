// Stand-in for DLTK: the document provider of a script editor; every document it makes gets the language's
// partitioning (through the editor's connectPartitioningToElement) before a viewer shows it.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.editors.text.StorageDocumentProvider;
import org.eclipse.ui.editors.text.TextFileDocumentProvider;

class ScriptDocumentProvider extends TextFileDocumentProvider {
	private final ScriptEditor editor;

	ScriptDocumentProvider(final ScriptEditor editor) {
		super(new StorageDocumentProvider() {
			@Override
			protected void setupDocument(Object element, IDocument document) {
				editor.setupDocument(element, document);
			}
		});
		this.editor = editor;
	}

	@Override
	protected FileInfo createFileInfo(Object element) throws CoreException {
		FileInfo info = super.createFileInfo(element);
		if (info != null && info.fTextFileBuffer != null) {
			editor.setupDocument(element, info.fTextFileBuffer.getDocument());
		}
		return info;
	}
}
