// Stand-in for DLTK: org.eclipse.dltk.ui.templates.ScriptTemplateContextType, a template context type of a language.
package org.eclipse.dltk.ui.templates;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.templates.GlobalTemplateVariables;
import org.eclipse.jface.text.templates.TemplateContextType;

public abstract class ScriptTemplateContextType extends TemplateContextType {

	public ScriptTemplateContextType() {
		addScriptResolvers();
	}

	public ScriptTemplateContextType(String id) {
		super(id);
		addScriptResolvers();
	}

	public abstract ScriptTemplateContext createContext(IDocument document, int completionPosition, int length,
			ISourceModule sourceModule);

	public ScriptTemplateContext createContext(IDocument document, Position position, ISourceModule sourceModule) {
		return createContext(document, position.getOffset(), position.getLength(), sourceModule);
	}

	/** Adds the usual variables (cursor, selection, date, user...). */
	protected void addScriptResolvers() {
		addResolver(new GlobalTemplateVariables.Cursor());
		addResolver(new GlobalTemplateVariables.WordSelection());
		addResolver(new GlobalTemplateVariables.LineSelection());
		addResolver(new GlobalTemplateVariables.Dollar());
		addResolver(new GlobalTemplateVariables.Date());
		addResolver(new GlobalTemplateVariables.Year());
		addResolver(new GlobalTemplateVariables.Time());
		addResolver(new GlobalTemplateVariables.User());
	}
}
