/*
 * Script completion processor for the partition it is given, reporting a fixed nature identifier
 * to the DLTK content-assist superclass.
 */
package br.com.welmeren.tds.sdk.ui.completion.documentation;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.ui.IEditorPart;

/**
 * {@link PdocCompletionProcessor}
 */
public class PdocCompletionProcessor extends ScriptCompletionProcessor {
	public PdocCompletionProcessor(final IEditorPart editor, final ContentAssistant assistant, final String partition) {
		super(editor, assistant, partition);
	}

	@Override
	protected String getNatureId() {
		// A constant string, so every instance reports the same nature whatever its editor or
		// partition.
		return "br.com.welmeren.tds.sdk.pdocNature";
	}

}
