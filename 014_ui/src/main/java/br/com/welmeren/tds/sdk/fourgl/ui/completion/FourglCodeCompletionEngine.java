/*
 * Adds completion proposals from a source element. When the element's root element is a method and
 * the element sits directly in a module, every child of that module is offered first. A visitor
 * then walks the element's own children.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion;

import br.com.welmeren.tds.sdk.ui.completion.CodeCompletionEngine;

import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModule;
import org.eclipse.dltk.core.ModelException;

public final class FourglCodeCompletionEngine extends CodeCompletionEngine {

	@Override
	public void createProposalFromSource(String prefix, IModelElement source) throws ModelException {
		// A null source yields no proposals and no error.
		if (source != null) {
			final IModelElement modelElement = this.getSourceRootElement(source);
			if (modelElement instanceof IMethod && source.getParent() instanceof IModule) {
				final IModule parent = (IModule) source.getParent();
				for (IModelElement member : parent.getChildren()) {
					createProposalConsideringPrefix(prefix, member);
				}
			}
			// The visitor receives the current completion position so it can filter children
			// against the prefix.
			source.accept(new CodeCompletionEngine.ChildrenModelElementVisitor(this, this.actualCompletionPosition, prefix));
		}
	}

}
