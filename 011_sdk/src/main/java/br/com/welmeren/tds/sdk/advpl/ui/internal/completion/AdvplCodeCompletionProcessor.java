package br.com.welmeren.tds.sdk.advpl.ui.internal.completion;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.ui.IEditorPart;

public class AdvplCodeCompletionProcessor extends ScriptCompletionProcessor {

	/**
	 * Creates a new code completion processor.
	 *
	 * @param editor       the editor
	 * @param assistant    the content assistant
	 * @param partitioning the name of the partitioning used for the content type
	 */
	public AdvplCodeCompletionProcessor(final IEditorPart editor,
			final ContentAssistant assistant, final String partitioning) {
		super(editor, assistant, partitioning);
	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}

}
