/*
 * Adds completion proposals taken from the source model around the cursor element. When the
 * enclosing root element is a method and the cursor element sits directly in a module, every child
 * of that module is offered. When the root is a type, its children and the children of the module
 * around it are offered instead. After either branch, the children of the cursor element are
 * visited, unless that element is itself a type.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion;

import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.ui.completion.CodeCompletionEngine;

import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;

public final class AdvplCodeCompletionEngine extends CodeCompletionEngine {
	@Override
	public void createProposalFromSource(final String prefix, final IModelElement elementAt)
			throws ModelException {
		if (elementAt != null) {
			IModelElement context = getSourceRootElement(elementAt);

			if (context instanceof IMethod && elementAt.getParent() instanceof IModule) {
				IModule module = (IModule) elementAt.getParent();

				for (final IModelElement element : module.getChildren()) {
					// A prefix starting with u_ in any case also tries user-function members
					// against the rest of the prefix. For example, U_Calc is tried as Calc.
					if (element instanceof IMember && prefix.toLowerCase().startsWith("u_")) {
						// The member counts as a user function only if the USER_FUNCTION bit is
						// set in its flags.
						if ((SdkModifiers.USER_FUNCTION & ((IMember) element).getFlags()) > 0) {
							String userFunctionPrefix = prefix.replaceFirst("(u|U)_", "");
							this.createProposalConsideringPrefix(userFunctionPrefix, element);
						}
					}
					// The unchanged prefix is still tried for every child, so user functions are
					// also matched by their full typed text.
					this.createProposalConsideringPrefix(prefix, element);
				}
			} else if (context instanceof IType) {

				searchInsideClasses(prefix, context);
			}

			if (!(elementAt instanceof IType)) {
				elementAt.accept(new ChildrenModelElementVisitor(this, actualCompletionPosition, prefix));
			}
		}
	}

	private void searchInsideClasses(final String prefix, final IModelElement context) throws ModelException {

		// Nested types are not offered themselves; only their children are offered, one level
		// deep.
		for (final IModelElement element : ((IType) context).getChildren()) {
			if (element instanceof IType) {
				for (final IModelElement method : ((IType) element).getChildren()) {
					this.createProposalConsideringPrefix(prefix, method);
				}
			} else {
				this.createProposalConsideringPrefix(prefix, element);
			}
		}

		if (context.getParent() instanceof IModule) {
			IModule module = (IModule) context.getParent();

			for (final IModelElement element : module.getChildren()) {
				this.createProposalConsideringPrefix(prefix, element);
			}
		}
	}

}
