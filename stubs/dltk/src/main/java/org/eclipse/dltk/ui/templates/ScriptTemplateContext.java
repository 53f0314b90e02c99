// Stand-in for DLTK: org.eclipse.dltk.ui.templates.ScriptTemplateContext, a template context in a source module.
package org.eclipse.dltk.ui.templates;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.templates.DocumentTemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;

public class ScriptTemplateContext extends DocumentTemplateContext {
	/**
	 * This stub drops the source module, which DLTK's context keeps for getSourceModule.
	 */
	public ScriptTemplateContext(TemplateContextType type, IDocument document, int completionOffset,
			int completionLength, ISourceModule sourceModule) {
		super(type, document, completionOffset, completionLength);
	}

	public ScriptTemplateContext(TemplateContextType type, IDocument document, Position position,
			ISourceModule sourceModule) {
		super(type, document, position);
	}
}
