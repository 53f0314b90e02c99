/*
 * Base for the pages of the multi-page server editor. Each page loads its fields from the editor
 * input's ini through updateFields and reports unsaved edits through its own dirty flag. The
 * getters for the form and toolkit read getManagedForm(), so setupScrolledForm and those getters
 * work only after the page's form exists. The casting getters require an editor of type
 * ServerMultiPageEditorPart whose input is a ServerIniEditorInput.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ui.editor.ServerMultiPageEditorPart;

import org.eclipse.jface.action.IAction;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;

/**
 * Página do editor do server.ini: lê e grava uma parte do arquivo aberto pelo editor.
 */
public abstract class AbstractServerPage extends FormPage {

	/**
	 * Page-level flag, combined by OR with the form page's own dirty state in isDirty.
	 */
	private boolean dirty;

	public AbstractServerPage(final FormEditor editor, final String id, final String title) {
		super(editor, id, title);
	}

	/**
	 * Carrega nos campos os valores do server.ini.
	 */
	public abstract void updateFields();

	/**
	 * Título, imagem e ações da barra do cabeçalho da página.
	 */
	protected void setupScrolledForm(final String title, final Image image, final IAction[] actions) {
		final ScrolledForm form = getScrolledForm();
		form.setText(title);
		form.setImage(image);
		if (actions != null) {
			for (final IAction action : actions) {
				form.getToolBarManager().add(action);
			}
			// The toolbar is refreshed once, after all actions are added, and only when an action
			// array was given.
			form.updateToolBar();
		}
		getToolkit().decorateFormHeading(form.getForm());
	}

	public ScrolledForm getScrolledForm() {
		return getManagedForm().getForm();
	}

	public FormToolkit getToolkit() {
		return getManagedForm().getToolkit();
	}

	public void setDirty(final boolean dirty) {
		this.dirty = dirty;
		// Tells the editor to query isDirty on its pages again, so the save state and title marker
		// update.
		getEditor().editorDirtyStateChanged();
	}

	@Override
	public boolean isDirty() {
		return dirty || super.isDirty();
	}

	public ServerIniEditorInput getServerIniEditorInput() {
		// Throws ClassCastException if the editor was opened with any other input type.
		return (ServerIniEditorInput) getEditor().getEditorInput();
	}

	public ServerMultiPageEditorPart getServerMultiPageEditorPart() {
		return (ServerMultiPageEditorPart) getEditor();
	}
}
