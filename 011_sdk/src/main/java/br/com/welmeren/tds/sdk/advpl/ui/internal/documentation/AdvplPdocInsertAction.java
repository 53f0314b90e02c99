/*
 * Finds the model member a Pdoc block should be inserted for at a cursor offset. It also supplies
 * the AdvPL template manager and formatter factory to the inherited insert action. When the
 * superclass search finds no member, a second search looks through the methods of the class at
 * that offset.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.documentation;

import br.com.welmeren.tds.sdk.advpl.ui.internal.formatter.AdvplFormatterScript;
import br.com.welmeren.tds.sdk.advpl.ui.internal.templates.AdvplTemplateManager;
import br.com.welmeren.tds.sdk.ui.editor.action.PdocInsertAction;
import br.com.welmeren.tds.sdk.ui.internal.templates.TemplateManager;

import java.util.ResourceBundle;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.formatter.AbstractScriptFormatterFactory;
import org.eclipse.dltk.internal.ui.editor.ScriptEditor;
import org.eclipse.ui.texteditor.ITextEditor;

/**
 * Implementacao de acao de inserir em um bloco Pdoc.
 * 
 */
public class AdvplPdocInsertAction extends PdocInsertAction {

	public AdvplPdocInsertAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor,
			final int style) {
		super(bundle, prefix, editor, style);
	}

	public AdvplPdocInsertAction(final ResourceBundle bundle, final String prefix, final ITextEditor editor) {
		super(bundle, prefix, editor);
	}

	public TemplateManager getTemplateManager() {
		return AdvplTemplateManager.getInstance();
	}

	@Override
	protected IMember searchMember(int currentOffset) throws ModelException {
		IMember foundElement = super.searchMember(currentOffset);
		if (foundElement == null) {
			ITextEditor textEditor = this.getTextEditor();
			IModelElement element = ((ScriptEditor) textEditor).getElementAt(currentOffset);
			if (element != null) {
				// 7: elemento do tipo classe
				if (element.getElementType() == 7) {
					IType classDeclaration = (IType) element;
					for (IMethod classElement : classDeclaration.getMethods()) {
						if (classElement instanceof IMember) {
							IMember classMember = classElement;
							// Only an exact match with the start of a method counts, so a cursor
							// inside a method body finds nothing here.
							if (currentOffset == classMember.getSourceRange().getOffset()) {
								return classMember;
							}
						}
					}
				}
			}
		}
		return foundElement;
	}

	public AbstractScriptFormatterFactory getFormatterFactory() {
		// Each call creates a new factory instance.
		return new AdvplFormatterScript();
	}

}
