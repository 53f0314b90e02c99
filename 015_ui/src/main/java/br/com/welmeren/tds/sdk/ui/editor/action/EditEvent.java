package br.com.welmeren.tds.sdk.ui.editor.action;

import org.eclipse.jface.text.BadLocationException;

/**
 * One change of a document made by a {@link WriteTextEditorAction}.
 */
public interface EditEvent {

	void perform() throws BadLocationException;
}
