/*
 * Makes DLTK's completion collector build Advpl proposal objects. Plain proposals and in-doc
 * proposals become AdvplCodeCompletionProposal. Method references become the nested method
 * proposal, which writes the call text and accepts user-function names typed with a u_ marker. The
 * overridden nature id ties this collector to the Advpl nature.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion;

import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ui.text.completion.IScriptCompletionProposal;
import org.eclipse.dltk.ui.text.completion.ReplacementBuffer;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.dltk.ui.text.completion.ScriptContentAssistInvocationContext;
import org.eclipse.dltk.ui.text.completion.ScriptMethodCompletionProposal;
import org.eclipse.swt.graphics.Image;

public class AdvplCodeCompletionProposalCollector extends ScriptCompletionProposalCollector {

	public AdvplCodeCompletionProposalCollector(final IScriptProject project, final ISourceModule sourceModule) {
		super(project, sourceModule);
	}

	public AdvplCodeCompletionProposalCollector(final IScriptProject project) {
		super(project);
	}

	public AdvplCodeCompletionProposalCollector(final ISourceModule sourceModule) {
		super(sourceModule);
	}

	@Override
	protected ScriptCompletionProposal createScriptCompletionProposal(final String completion, final int replaceStart,
			final int length, final Image image, final String displayString, final int i) {

		return new AdvplCodeCompletionProposal(completion, replaceStart, length, image, displayString, i);
	}

	@Override
	protected ScriptCompletionProposal createScriptCompletionProposal(final String completion, final int replaceStart,
			final int length, final Image image, final String displayString, final int i, final boolean isInDoc) {
		return new AdvplCodeCompletionProposal(completion, replaceStart, length, image, displayString, i, isInDoc);
	}

	@Override
	protected IScriptCompletionProposal createMethodReferenceProposal(final CompletionProposal methodProposal) {
		return new AdvplMethodCompletionProposal(methodProposal, this.getInvocationContext());
	}

	@Override
	protected char[] getVarTrigger() {
		return null;
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}

	class AdvplMethodCompletionProposal extends ScriptMethodCompletionProposal {

		public AdvplMethodCompletionProposal(final CompletionProposal proposal,
				final ScriptContentAssistInvocationContext context) {
			super(proposal, context);
		}

		/**
		 * Writes only the name when there is no argument list, and name(...) otherwise. With
		 * parameters, the cursor goes right after the opening parenthesis and each parameter name
		 * is added as an argument, separated by a comma with no space. A ParameterLimit attribute,
		 * when present, cuts the list. For example, parameters a, b, c with limit 2 give foo(a,b).
		 * A null attribute means every parameter is written.
		 */
		@Override
		protected void computeReplacement(final ReplacementBuffer buffer) {
			if (!this.hasArgumentList()) {
				buffer.append(this.fProposal.getCompletion());
				return;
			}
			buffer.append(this.fProposal.getCompletion());
			buffer.append("(");
			if (this.hasParameters()) {
				this.setCursorPosition(buffer.length());
				final Integer paramLimit = (Integer) this.fProposal
						.getAttribute("org.eclipse.dltk.uiCompletionProposal#ParameterLimit");
				final String[] parameterNames = this.fProposal.findParameterNames(null);
				for (int i = 0; i < parameterNames.length; i++) {
					if ((paramLimit == null) || (i < paramLimit.intValue())) {
						if (i != 0) {
							buffer.append(",");
						}
						buffer.addArgument(parameterNames[i]);
					}
				}
			}
			// The closing parenthesis is appended even when there are no parameters, giving foo().
			buffer.append(")");
		}

		/**
		 * A prefix starting with u_ or U_ is accepted for a user-function method when the rest of
		 * it is a valid prefix, so u_Tot matches a user function named Total. If that check fails,
		 * or the model lookup throws (the exception is only printed), the unchanged prefix
		 * decides.
		 */
		@Override
		protected boolean isValidPrefix(final String prefix) {
			IModelElement element = this.getModelElement();
			try {
				if (this.isUserFunctionSearch(element, prefix)) {
					// replaceFirst removes the leading marker, because isUserFunctionSearch
					// already confirmed the text starts with it.
					String userFunctionName = prefix.replaceFirst("(u|U)_", "");
					if (super.isValidPrefix(userFunctionName)) {
						return true;
					}
				}
			} catch (ModelException e) {
				e.printStackTrace();
			}

			return super.isValidPrefix(prefix);
		}

		/**
		 * True only when the text starts with u_ in any case and the element is a member of method
		 * type whose flags carry the USER_FUNCTION bit.
		 */
		private boolean isUserFunctionSearch(final IModelElement element, final String selectedString) throws ModelException {
			if (selectedString.toLowerCase().startsWith("u_") && element instanceof IMember) {
				IMember member = (IMember) element;
				if (member.getElementType() == IModelElement.METHOD && (member.getFlags() & SdkModifiers.USER_FUNCTION) > 0) {
					return true;
				}
			}
			return false;
		}

	}

}
