/*
 * An AdvPL completion proposal that passes every argument straight to the DLTK script proposal and
 * adds no behavior of its own.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposal;
import org.eclipse.swt.graphics.Image;

/**
 * Proposta de complemento de código AdvPL.
 */
public class AdvplCodeCompletionProposal extends ScriptCompletionProposal {

	public AdvplCodeCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			Image image, String displayString, int relevance) {
		super(replacementString, replacementOffset, replacementLength, image, displayString, relevance);
	}

	/**
	 * Same as the first constructor, plus isInDoc, which is forwarded as is to the parent.
	 */
	public AdvplCodeCompletionProposal(String replacementString, int replacementOffset, int replacementLength,
			Image image, String displayString, int relevance, boolean isInDoc) {
		super(replacementString, replacementOffset, replacementLength, image, displayString, relevance, isInDoc);
	}
}
