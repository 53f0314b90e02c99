// Stand-in for DLTK: org.eclipse.dltk.ui.util.CodeGeneration (evaluating a code template in a context).
package org.eclipse.dltk.ui.util;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.templates.Template;
import org.eclipse.jface.text.templates.TemplateBuffer;
import org.eclipse.jface.text.templates.TemplateContext;
import org.eclipse.jface.text.templates.TemplateException;

public final class CodeGeneration {

	private CodeGeneration() {
	}

	/** The template's text with its variables resolved in the context (fullLine is not used). */
	public static String evaluateTemplate(TemplateContext context, Template template, String[] fullLine)
			throws CoreException {
		try {
			TemplateBuffer buffer = context.evaluate(template);
			return buffer == null ? null : buffer.getString();
		} catch (BadLocationException | TemplateException e) {
			throw new CoreException(new Status(IStatus.ERROR, DLTKCore.PLUGIN_ID, e.getMessage(), e));
		}
	}
}
