// Stand-in for DLTK: the Format and Indent actions of a script editor. They run the formatter of the factory
// contributed (org.eclipse.dltk.ui.formatterFactory) for the editor's nature on the selected lines, or on the whole
// document when nothing is selected.
package org.eclipse.dltk.internal.ui.editor;

import java.util.Map;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.PreferencesLookupDelegate;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.formatter.IScriptFormatter;
import org.eclipse.dltk.ui.formatter.IScriptFormatterExtension2;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.ui.texteditor.IDocumentProvider;
import org.eclipse.ui.texteditor.ITextEditor;
import org.eclipse.ui.texteditor.TextEditorAction;

class FormatAction extends TextEditorAction {

	FormatAction(ResourceBundle bundle, String prefix, ITextEditor editor) {
		super(bundle, prefix, editor);
		update();
	}

	private IScriptFormatterFactory factory() {
		ITextEditor editor = getTextEditor();
		if (!(editor instanceof ScriptEditor)) {
			return null;
		}
		return DLTKUILanguageManager.getFormatterFactory(((ScriptEditor) editor).getNatureId());
	}

	@Override
	public void update() {
		super.update();
		if (isEnabled()) {
			setEnabled(canModifyEditor() && factory() != null);
		}
	}

	@Override
	public void run() {
		ScriptEditor editor = (ScriptEditor) getTextEditor();
		IScriptFormatterFactory factory = factory();
		IDocumentProvider provider = editor.getDocumentProvider();
		if (factory == null || provider == null || !validateEditorInputState()) {
			return;
		}
		IDocument document = provider.getDocument(editor.getEditorInput());
		try {
			int offset = 0;
			int length = document.getLength();
			ISelection selection = editor.getSelectionProvider().getSelection();
			if (selection instanceof ITextSelection && ((ITextSelection) selection).getLength() > 0) {
				ITextSelection text = (ITextSelection) selection;
				IRegion first = document.getLineInformationOfOffset(text.getOffset());
				IRegion last = document.getLineInformationOfOffset(text.getOffset() + text.getLength());
				offset = first.getOffset();
				length = last.getOffset() + last.getLength() - offset;
			}
			ISourceModule module = editor.getInputModelElement();
			IProject project = module != null && module.getScriptProject() != null
					? module.getScriptProject().getProject()
					: null;
			Map<String, String> preferences = factory.retrievePreferences(new PreferencesLookupDelegate(project));
			IScriptFormatter formatter = factory.createFormatter(TextUtilities.getDefaultLineDelimiter(document),
					preferences);
			if (formatter instanceof IScriptFormatterExtension2) {
				((IScriptFormatterExtension2) formatter).initialize(module);
			}
			int level = offset == 0 ? 0 : formatter.detectIndentationLevel(document, offset);
			TextEdit edit = formatter.format(document.get(), offset, length, level);
			if (edit != null) {
				edit.apply(document);
			}
		} catch (Exception e) {
			DLTKCore.error("Formatting " + editor.getTitle(), e); //$NON-NLS-1$
		}
	}
}
