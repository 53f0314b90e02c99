package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.IServerManager2;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.server.ui.wizards.INewItemWizard;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.PlatformUI;

/**
 * Governa a nova operação "newItem". <br>
 * 
 */
public class NewItemCommand extends ServerHandler {

	/****************************************************************/
	/*************************** Métodos ***************************/

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {

		IGroupInfo parentItem = null;
		final IServerManager serverManager = ServerManagerImpl.getInstance();
		IConfigurationElement ce = null;
		INewItemWizard wizard = null;

		// When nothing is selected, the manager's root group becomes the parent, so the new item
		// always has a group to go into.
		parentItem = (IGroupInfo) getSelection();
		if (parentItem == null) {
			parentItem = serverManager.getItems();
		}

		final String itemDescId = event.getParameter("br.com.welmeren.tds.server.ui.itemDescriptor");
		// recuperar o wizard pelo ID do itemDescriptor
		ce = ServerHelper.getConfigurationElement(itemDescId);

		// The descriptor passed as a command parameter wins. The selected item's configuration
		// element is used only when that ID resolves to nothing.
		if (ce == null) {
			// se não passou o ID do item, pega o configuration element pelo ItemInfo
			// selecionado
			ce = ServerHelper.getConfigurationElement(getSelection());
		}

		// Any failure ends the command without opening a dialog, including a missing configuration
		// element, a missing newWizard attribute, or a class that cannot be loaded or
		// instantiated. The error is reported through createThrow.
		try {
			// Instancia o wizard definido pela extension, pelo bundle que o declarou
			wizard = (INewItemWizard) ce.createExecutableExtension("newWizard");
		} catch (final Exception e) {
			e.printStackTrace();
			createThrow(e);

			return null;
		}

		wizard.setParentItem(parentItem);
		final WizardDialog dlg = new WizardDialog(PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getShell(),	wizard);
		dlg.open();
		// Only on OK is the new item wired to the manager. A cancelled wizard leaves nothing to
		// register.
		if (dlg.getReturnCode() == Window.OK) {
			final IItemInfo newItem = wizard.getNewItem();
			// passar o objeto que está "ouvindo" as mudanças que ocorrem no item
			// (PropertyChange)
			newItem.addPropertyChangeListener((IServerManager2) serverManager);
			// define o pai do item conforme o folder selecionado
			// obs.: alterar esse item somente depois de ser "ouvido" pelo objeto
			// IServerManager2
			newItem.setParent(parentItem);
		}

		return null;
	}

}
