/*
 * Script completion processor that passes its editor, assistant and partition straight to the DLTK
 * superclass and adds only a fixed nature identifier.
 */
package br.com.welmeren.tds.sdk.ui.completion.include;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.ui.IEditorPart;

/**
 * {@link IncludeCompletionProcessor}
 */
public class IncludeCompletionProcessor extends ScriptCompletionProcessor {

	/**
	 * Construtor
	 * 
	 * @param editor
	 * @param assistant
	 * @param partition
	 */
	public IncludeCompletionProcessor(IEditorPart editor, ContentAssistant assistant, String partition) {
		super(editor, assistant, partition);
	}

	/**
	 * @see org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor#getNatureId()
	 */
	@Override
	protected String getNatureId() {
		// A constant identifier, the same for every instance, given to the superclass as this
		// processor's nature.
		return "br.com.welmeren.tds.sdk.includeNature";
	}

}
