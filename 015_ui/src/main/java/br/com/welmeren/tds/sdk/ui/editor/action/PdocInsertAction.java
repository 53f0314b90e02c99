/*
 * Finds the model member at the caret and picks a documentation template by the member's kind. It
 * evaluates that template in a code template context placed at the start of the member's first
 * line. The resulting text is inserted above that line, and every line of it is prefixed with that
 * line's leading whitespace. Subclasses supply the template manager and the formatter factory. Any
 * failure is printed and shown as an error in the status line.
 */
package br.com.welmeren.tds.sdk.ui.editor.action;

import java.util.ResourceBundle;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.formatter.AbstractScriptFormatterFactory;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.text.TextUtilities;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.ui.texteditor.ITextEditor;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;
import br.com.welmeren.tds.sdk.ui.internal.templates.TemplateManager;
import br.com.welmeren.tds.sdk.ui.templates.CodeTemplateContextType;

/**
 * Inserts a ProtheusDoc block above the function, method or class at the caret. The block is the code template
 * named "pdoc_class", "pdoc_method" or "pdoc_function" (else "pdoc") of the language's template manager,
 * evaluated with the documentation variables of that member and indented like its first line.
 */
@SuppressWarnings("restriction")
public abstract class PdocInsertAction extends WriteTextEditorAction {

	public PdocInsertAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor,
			final int style) {
		super(bundle, prefix, editor, style);
	}

	public PdocInsertAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	public abstract TemplateManager getTemplateManager();

	public abstract AbstractScriptFormatterFactory getFormatterFactory();

	@Override
	public boolean isValidSelection(final ITextSelection currentSelection) {
		// A script editor is required because both the member lookup and the template context cast
		// the editor to it.
		return currentSelection != null && getTextEditor() instanceof ScriptEditor;
	}

	/** The member at the offset, or null. */
	protected IMember searchMember(final int offset) throws ModelException {
		// An element that is not a member, such as the source module itself, gives null, and the
		// action then does nothing.
		final IModelElement element = ((ScriptEditor) getTextEditor()).getElementAt(offset);
		return element instanceof IMember ? (IMember) element : null;
	}

	@Override
	protected void runInternal(final ITextSelection selection, final DocumentWrapper document) {
		try {
			final IMember member = searchMember(selection.getOffset());
			if (member == null) {
				return;
			}
			// A type gives pdoc_class and a method whose parent is a type gives pdoc_method. Every
			// other member, including a method declared directly in the module or a field, gives
			// pdoc_function.
			final String kind = member instanceof IType ? "pdoc_class" //$NON-NLS-1$
					: member instanceof IMethod && member.getParent() instanceof IType ? "pdoc_method" //$NON-NLS-1$
							: "pdoc_function"; //$NON-NLS-1$
			final Template template = findTemplate(kind);
			if (template == null) {
				return;
			}
			final IDocument doc = document.getDocument();
			// The block is anchored to the line that holds the start of the member's source range,
			// and goes in at that line's first column, before its indentation.
			final IRegion line = doc.getLineInformationOfOffset(member.getSourceRange().getOffset());
			final String lineText = doc.get(line.getOffset(), line.getLength());
			// The indent is the line's leading whitespace, found as the length difference between
			// the line and its stripped form: "    FUNCTION soma()" gives four spaces.
			final String indent = lineText.substring(0, lineText.length() - lineText.stripLeading().length());
			final String delimiter = TextUtilities.getDefaultLineDelimiter(doc);
			// Evaluating the template fills its variables for this position and input element, and
			// getString gives the finished text.
			final String text = new CodeTemplateContextType(template.getContextTypeId())
					.createContext(doc, line.getOffset(), 0, ((ScriptEditor) getTextEditor()).getInputModelElement())
					.evaluate(template).getString();
			final StringBuilder block = new StringBuilder();
			// The split accepts CRLF, LF or CR, and the -1 limit keeps trailing empty strings. So
			// "a\nb\n" gives a, b and an empty line, and each of the three gets the indent and a
			// delimiter.
			for (final String textLine : text.split("\\r?\\n|\\r", -1)) { //$NON-NLS-1$
				block.append(indent).append(textLine).append(delimiter);
			}
			// Inserting at the line start with length 0 pushes the member's line down below the
			// block.
			doc.replace(line.getOffset(), 0, block.toString());
		} catch (Exception e) {
			e.printStackTrace();
			getTextEditor().getEditorSite().getActionBars().getStatusLineManager().setErrorMessage(e.toString());
		}
	}

	/**
	 * Names match without regard to case. An exact match is returned at once; otherwise the last
	 * template named pdoc seen is returned, or null, in which case the action does nothing.
	 */
	private Template findTemplate(final String name) {
		Template fallback = null;
		for (final Template template : getTemplateManager().getCodeTemplate().getTemplates()) {
			if (template.getName().equalsIgnoreCase(name)) {
				return template;
			} else if (template.getName().equalsIgnoreCase("pdoc")) { //$NON-NLS-1$
				fallback = template;
			}
		}
		return fallback;
	}
}
