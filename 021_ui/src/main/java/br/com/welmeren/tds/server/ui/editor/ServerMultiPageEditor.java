/*
 * Multi-page editor for a server's ini. The page sections are built from the editor input. On
 * save, the pages are committed, the text is written to the server through the input, and the
 * pages' dirty flags are cleared only when that write succeeds.
 */
package br.com.welmeren.tds.server.ui.editor;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;
import br.com.welmeren.tds.server.ui.editor.pages.SectionReportPage;
import br.com.welmeren.tds.server.ui.editor.pages.SectionSpecialKeysPage;
import br.com.welmeren.tds.server.ui.editor.pages.SectionTelnetPage;
import br.com.welmeren.tds.server.ui.editor.pages.SectionVirtualHostPage;
import br.com.welmeren.tds.server.ui.editor.pages.ServerIniEditorInput;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.statushandlers.StatusManager;

/**
 * Editor de várias páginas do ini de um servidor; ao salvar, o texto vai ao servidor.
 */
public class ServerMultiPageEditor extends ServerMultiPageEditorPart {

	public static final String ID = "br.com.welmeren.tds.server.ui.editor.serverIni"; //$NON-NLS-1$

	@Override
	protected void addPages() {
		// The tab title is taken from the input's name.
		setPartName(getEditorInput().getName());
		try {
			// Pages are added in this order. A PartInitException stops the adding, so the pages
			// after the failing one are missing; it is logged with the default handling.
			addPage(new SectionReportPage(this));
			addPage(new SectionTelnetPage(this));
			addPage(new SectionVirtualHostPage(this));
			addPage(new SectionSpecialKeysPage(this));
		} catch (final PartInitException e) {
			StatusManager.getManager().handle(new Status(Status.ERROR, ServerUIActivator.PLUGIN_ID, e.getMessage(), e));
		}
	}

	@Override
	public void doSave(final IProgressMonitor monitor) {
		// Page edits are committed into the input first, so writeServerIni sends the current text.
		commitPages(true);
		try {
			((ServerIniEditorInput) getEditorInput()).writeServerIni();
			// Dirty flags are cleared only after a successful write. On failure the pages stay
			// dirty and the error is logged and shown.
			for (final Object page : pages) {
				if (page instanceof AbstractServerPage) {
					((AbstractServerPage) page).setDirty(false);
				}
			}
		} catch (final Exception e) {
			StatusManager.getManager().handle(new Status(Status.ERROR, ServerUIActivator.PLUGIN_ID,
					String.format(Messages.ServerMultiPageEditor_3, getEditorInput().getName()), e),
					StatusManager.LOG | StatusManager.SHOW);
		}
		// Runs in both outcomes so the editor's dirty marker reflects the pages' flags.
		editorDirtyStateChanged();
	}

	@Override
	public void doSaveAs() {
	}

	@Override
	public boolean isSaveAsAllowed() {
		// Save As is not offered, which matches the empty doSaveAs.
		return false;
	}
}
