/*
 * Base for the master/details blocks on a server ini page. It keeps the owning page and reads the
 * ini object and the read-only state through that page's ServerIniEditorInput on each call.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIni;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;

/**
 * Bloco mestre/detalhe de uma página do server.ini.
 */
public abstract class ServerIniPropertiesBlock extends MasterDetailsBlock {

	private final AbstractServerPage page;

	public ServerIniPropertiesBlock(final AbstractServerPage page) {
		this.page = page;
	}

	public AbstractServerPage getPage() {
		return page;
	}

	public IServerIni getServerIni() {
		return page.getServerIniEditorInput().getServerIni();
	}

	public boolean isServerIniReadOnly() {
		return page.getServerIniEditorInput().isReadOnly();
	}

	/**
	 * Intentionally empty, so the block adds no toolbar actions to the form.
	 */
	@Override
	protected void createToolBarActions(final IManagedForm managedForm) {
	}
}
