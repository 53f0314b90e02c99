/*
 * Multi-page editor for one DBAccess server, opened through open with a DBAIniEditorInput.
 * addPages begins with the information page. It adds the configuration, messages, performance and
 * assistant pages only when a connector exists and the input reports a connection. doSave first
 * sends the edited dbaccess.ini text of the configuration page to the server through the input,
 * then lets the other dirty pages save themselves, and shows any error instead of throwing it.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor;

import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.DBAIniEditorInput;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageAssistants;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageInfo;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageMessages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PagePerformance;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.ui.editor.ServerMultiPageEditorPart;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;

/**
 * Editor de um servidor DBAccess: informações, configuração do dbaccess.ini e, com o servidor
 * conectado, log, desempenho e assistentes.
 */
public class DBAMultiPageEditor extends ServerMultiPageEditorPart {

	/**
	 * Editor id used by open; it is this class's name.
	 */
	public static final String ID = DBAMultiPageEditor.class.getName();

	/**
	 * Stays null when the connected pages were not added, so doSave then skips the ini write.
	 */
	private PageConfig pageConfig;

	/**
	 * Abre (ou ativa) o editor do servidor.
	 */
	public static void open(final IWorkbenchPage page, final IDbaServerInfo server) throws Exception {
		page.openEditor(new DBAIniEditorInput(server), ID);
	}

	@Override
	public void init(final IEditorSite site, final IEditorInput input) throws PartInitException {
		// Rejects any other input before super.init, because the rest of the class casts
		// getEditorInput to DBAIniEditorInput.
		if (!(input instanceof DBAIniEditorInput)) {
			throw new PartInitException(Messages.DBAMultiPageEditor_1);
		}
		super.init(site, input);
		setPartName(input.getName());
	}

	@Override
	protected void addPages() {
		try {
			addPage(new PageInfo(this));
			final IDbaServerConnector connector = getCurrentServerConnector();
			// A null connector means getCurrentServerConnector failed and logged the cause; only
			// the information page is shown then.
			if (connector != null && ((DBAIniEditorInput) getEditorInput()).isConnected()) {
				pageConfig = new PageConfig(this);
				addPage(pageConfig);
				addPage(new PageMessages(this, connector));
				addPage(new PagePerformance(this, connector));
				addPage(new PageAssistants(this));
			}
		} catch (final PartInitException e) {
			// A page that fails to build leaves the pages added before it in place.
			TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, String.format(Messages.DBAMultiPageEditor_2, e.getMessage()));
		}
	}

	/**
	 * O conector (em cache) do servidor do editor; null quando não há conexão possível.
	 */
	public IDbaServerConnector getCurrentServerConnector() {
		// Returns the factory's connector for the input's server; any failure is logged and turned
		// into null, so callers need only a null check.
		try {
			return (IDbaServerConnector) ServerConnectorFactory.getConnector(((DBAIniEditorInput) getEditorInput()).getServerInfo());
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
			return null;
		}
	}

	/**
	 * Grava as páginas alteradas; a configuração, com os campos conferidos, vai como texto do
	 * dbaccess.ini ao servidor, que é lido de novo na próxima consulta. Um campo inválido impede a
	 * gravação e tem sua mensagem mostrada.
	 */
	@Override
	public void doSave(final IProgressMonitor monitor) {
		final DBAIniEditorInput input = (DBAIniEditorInput) getEditorInput();
		try {
			if (pageConfig != null && pageConfig.isDirty()) {
				// Checks the page fields first; an exception here stops the save before anything
				// is written, and the catch below shows its message.
				pageConfig.prepareSave();
				final IDbaServerIni ini = input.getServerIni();
				if (ini == null) {
					throw new IllegalStateException(String.format(Messages.DBAMultiPageEditor_4, input.getServerInfo().getName()));
				}
				// Sends the whole ini as text, built by the config model's toString.
				input.writeServerIni(ini.getServerConfigIni().toString());
				// Drops the ini held by the input, so the next read fetches the server's copy
				// again.
				input.resetServerIni();
				// Cleared only after the write returned, so a failed save leaves the page dirty.
				pageConfig.setDirty(false);
			}
			// Each page that is an AbstractServerPage and still dirty saves itself afterwards.
			for (final Object page : pages) {
				if (page instanceof AbstractServerPage && ((AbstractServerPage) page).isDirty()) {
					((AbstractServerPage) page).doSave(monitor);
				}
			}
		} catch (final Exception e) {
			// An exception also ends the loop, so the pages after it stay unsaved and dirty.
			TdsLogging.getDefault().showError(ServerDBAUIActivator.PLUGIN_ID, String.format(Messages.DBAMultiPageEditor_3, e.getMessage()));
		}
		// Refreshes the editor's dirty mark whether the save succeeded or failed.
		editorDirtyStateChanged();
	}

	@Override
	public void doSaveAs() {
		// Performs a normal save.
		doSave(null);
	}

	@Override
	public boolean isSaveAsAllowed() {
		return false;
	}
}
