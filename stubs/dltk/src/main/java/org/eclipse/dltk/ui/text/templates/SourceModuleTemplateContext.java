// Stand-in for DLTK: org.eclipse.dltk.ui.text.templates.SourceModuleTemplateContext, a template context without a
// document (code generation), with variables of a resource.
package org.eclipse.dltk.ui.text.templates;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateContextType;
import org.eclipse.jface.text.templates.TemplateException;
import org.eclipse.jface.text.templates.TemplateTranslator;

public class SourceModuleTemplateContext extends TemplateContext {
	private final String lineDelimiter;

	public SourceModuleTemplateContext(TemplateContextType type, String lineDelimiter) {
		super(type);
		this.lineDelimiter = lineDelimiter;
	}

	/** Sets file_name, file_path and project_name from the resource. */
	public void setResourceVariables(IResource resource) {
		if (resource == null) {
			return;
		}
		setVariable("file_name", resource.getName()); //$NON-NLS-1$
		setVariable("file_path", resource.getFullPath().toString()); //$NON-NLS-1$
		if (resource.getProject() != null) {
			setVariable("project_name", resource.getProject().getName()); //$NON-NLS-1$
		}
	}

	@Override
	public String getVariable(String name) {
		return super.getVariable(name);
	}

	@Override
	public boolean canEvaluate(Template template) {
		return true;
	}

	@Override
	public TemplateBuffer evaluate(Template template) throws BadLocationException, TemplateException {
		TemplateTranslator translator = new TemplateTranslator();
		TemplateBuffer buffer = translator.translate(template);
		getContextType().resolve(buffer, this);
		String text = buffer.getString();
		if (lineDelimiter != null && !"\n".equals(lineDelimiter)) { //$NON-NLS-1$
			buffer.setContent(text.replace("\n", lineDelimiter), buffer.getVariables()); //$NON-NLS-1$
		}
		return buffer;
	}
}
