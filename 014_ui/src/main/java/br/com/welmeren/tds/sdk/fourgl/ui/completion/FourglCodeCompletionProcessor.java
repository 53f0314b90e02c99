/*
 * Content-assist processor bound to the 4GL project nature; all other behaviour is the inherited
 * DLTK script completion.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.completion;

import org.eclipse.dltk.ui.text.completion.ScriptCompletionProcessor;
import org.eclipse.jface.text.contentassist.ContentAssistant;
import org.eclipse.ui.IEditorPart;

public class FourglCodeCompletionProcessor extends ScriptCompletionProcessor {

	public FourglCodeCompletionProcessor(IEditorPart editor, ContentAssistant assistant, String partition) {
		super(editor, assistant, partition);
	}

	@Override
	protected String getNatureId() {
		// Same nature ID string as the RPO collector's, so change both together.
		return "br.com.welmeren.tds.sdk.nature.FourglNature"; //$NON-NLS-1$
	}

}
