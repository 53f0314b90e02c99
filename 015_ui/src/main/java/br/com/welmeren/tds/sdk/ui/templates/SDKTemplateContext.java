/*
 * Fills documentation template variables from the model element that follows the completion range.
 * Both constructors build the base DLTK script context first and then call
 * putDocumentationVariablesIntoTemplate. That method finds the element through the document
 * wrapper's forward offset lookup and the source module. It sets version, element name and author,
 * and for methods also parameter documentation and a type. Any of the three caught exceptions is
 * printed and leaves the remaining variables unset.
 */
package br.com.welmeren.tds.sdk.ui.templates;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;
import br.com.welmeren.tds.sdk.wrapper.source.MethodWrapper;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.ui.templates.ScriptTemplateContext;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Position;
import org.eclipse.jface.text.templates.TemplateContextType;

/**
 * <p>
 * Preenche as variáveis de documentação do template (versão, nome do elemento, autor e, para métodos, parâmetros e
 * tipo) a partir do elemento onde atualmente está posicionado o cursor.
 * </p>
 */
@SuppressWarnings("restriction")
public class SDKTemplateContext extends ScriptTemplateContext {

	public SDKTemplateContext(TemplateContextType type, IDocument document, int completionOffset,
			int completionLength, ISourceModule sourceModule) {
		super(type, document, completionOffset, completionLength, sourceModule);
		putDocumentationVariablesIntoTemplate(document, completionOffset, completionLength, sourceModule);
	}

	public SDKTemplateContext(TemplateContextType type, IDocument document, Position position,
			ISourceModule sourceModule) {
		super(type, document, position, sourceModule);
		putDocumentationVariablesIntoTemplate(document, position.getOffset(), position.getLength(), sourceModule);
	}

	private void putDocumentationVariablesIntoTemplate(IDocument document, int completionOffset,
			int completionLength, ISourceModule sourceModule) {
		try {
			DocumentWrapper documentWrapper = new DocumentWrapper(document);

			// The search starts at the end of the completion range, e.g. offset 120 with length 5
			// starts at 125, so the element after the typed text is found.
			int correctOffset = completionOffset + completionLength;
			int currentElementOffset = documentWrapper.getForwardValidElementOffset(correctOffset);

			IModelElement foundElement = sourceModule.getElementAt(currentElementOffset);

			if (foundElement != null) {
				// The cast expects the wrapper manager to return an IProjectWrapper for the
				// element's script project; the version variable comes from it.
				IProjectWrapper wrapperProject = (IProjectWrapper) WrapperManager.getInstance()
						.getWrapper(foundElement.getScriptProject());

				setVariable("version", wrapperProject.getVersion()); //$NON-NLS-1$
				setVariable("function_method_class_name", foundElement.getElementName()); //$NON-NLS-1$
				// The author is the JVM's user.name system property, not a project setting.
				setVariable("author", System.getProperty("user.name")); //$NON-NLS-1$

				// Only methods get parametersSection and type; other elements leave those
				// variables untouched.
				if (foundElement instanceof IMethod) {
					MethodWrapper method = new MethodWrapper((IMethod) foundElement);
					setVariable("parametersSection", method.getParametersDocumentation()); //$NON-NLS-1$ //$NON-NLS-1$
					setVariable("type", method.getDocumentationType()); //$NON-NLS-1$ //$NON-NLS-1$
				}
			}

		} catch (CoreException | BadLocationException | BadPartitioningException e) {
			// Construction still succeeds; the template just expands without the variables that
			// were not yet set.
			e.printStackTrace();
		}
	}

}
