/*
 * Base for the details parts of a server ini page. It casts the managed form's container to
 * AbstractServerPage to reach the editor input and to forward dirty changes to that page.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import org.eclipse.ui.forms.AbstractFormPart;
import org.eclipse.ui.forms.IDetailsPage;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Página de detalhe de uma seção do server.ini; marca a página do editor como alterada.
 */
public abstract class ServerIniPropertiesDetailsPage extends AbstractFormPart implements IDetailsPage {

	public FormToolkit getToolkit() {
		return getManagedForm().getToolkit();
	}

	public ServerIniEditorInput getServerIniEditorInput() {
		return ((AbstractServerPage) getManagedForm().getContainer()).getServerIniEditorInput();
	}

	public boolean isServerIniReadOnly() {
		return getServerIniEditorInput().isReadOnly();
	}

	public void setDirty(final boolean dirty) {
		// Only true marks this form part dirty. False clears just the page flag and leaves the
		// part's own dirty state unchanged.
		if (dirty) {
			markDirty();
		}
		((AbstractServerPage) getManagedForm().getContainer()).setDirty(dirty);
	}
}
