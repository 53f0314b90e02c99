package br.com.welmeren.tds.server.ui.editor;

import org.eclipse.ui.forms.editor.FormEditor;

/**
 * Base dos editores de servidor de várias páginas; as páginas podem renomear o editor.
 */
public abstract class ServerMultiPageEditorPart extends FormEditor {

	@Override
	public void setPartName(final String partName) {
		super.setPartName(partName);
	}
}
