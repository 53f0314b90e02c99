/*
 * Deletes the selected tree items after the user confirms in a warning dialog. Empty groups and
 * other items are removed through the server manager, and a server also has its connector dropped
 * first. A group that still has children is skipped with a status message. isEnabled blocks the
 * command for root items and whenever a selected server, or one nested in a selected group, is
 * connected.
 */
package br.com.welmeren.tds.server.ui.commands;

import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIUtil;

import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Operação de remoção de um item - Command (específico).
 * 
 */
public final class RemoveItemCommand extends ServerHandler {

	@Override
	public Object execute(final ExecutionEvent event) throws ExecutionException {
		final IServerManager serverManager = ServerManagerImpl.getInstance();

		final IItemInfo[] elements = this.getSelections();

		final Shell shell = HandlerUtil.getActiveShell(event);
		// The last argument makes the second button the default, so pressing Enter does not
		// confirm removal.
		final MessageDialog dialog = new MessageDialog(shell, Messages.RemoveItemCommand_0,
				null, Messages.RemoveItemCommand_1,
				MessageDialog.WARNING,
				new String[] { Messages.RemoveItemCommand_2,
						Messages.RemoveItemCommand_3 }, 1);
		final int result = dialog.open();
		// se não deu ok cancela operação
		if (result != 0) {
			// Only the first button (index 0) proceeds; every other result, including dismissing
			// the dialog, leaves the tree untouched.
			return null;
		}

		if (elements != null && elements.length > 0) {
			for (int i = 0; i < elements.length; i++) {
				final IItemInfo itemInfo = elements[i];
				if ((itemInfo instanceof IGroupInfo)) {
					final IGroupInfo group = (IGroupInfo) itemInfo;
					// A non-empty group is left in place and the loop moves on, so a mixed
					// selection removes only what it can.
					if (group.hasChildren()) {
						// processa somente se o grupo não tiver filhos
						ServerUIUtil.createStatus(Messages.RemoveItemCommand_4);
						continue;
					}
				} else if (itemInfo instanceof IServerInfo) {
					// The connector is found through the server looked up by name, and it is
					// removed before the item leaves the manager.
					ServerConnectorFactory.removeConnector(serverManager.getServer(itemInfo.getName()));
				}
				serverManager.remove(itemInfo);
			}
		}

		return null;
	}

	@Override
	public boolean isEnabled() {

		// por enquanto, desabilitando quando tem alguém conectado
		boolean ret = super.isEnabled();

		// verifica se há seleção e se está selecionado um raiz
		final IItemInfo selection = this.getSelection();
		// Only the first selection is checked for being a root, that is, an item without a parent.
		if (selection == null || selection.getParent() == null) {
			return false;
		}

		// verifica se algum servidor está conectado
		for (final IItemInfo iItemInfo : this.getSelections()) {
			if (this.hasServerConnected(iItemInfo)) {
				ret = false;
			}
		}

		return ret;
	}

	/****************************************************************/
	/*********************** Métodos Privados ***********************/
	/****************************************************************/

	private boolean hasServerConnected(final IItemInfo iItemInfo) {
		boolean hasServerConnected = false;
		// Recurses through groups at any depth, so a connected server anywhere below a selected
		// group disables removal.
		if ((iItemInfo instanceof IServerInfo) && ((IServerInfo) iItemInfo).isConnected()) {
			hasServerConnected = true;

		} else if (iItemInfo instanceof IGroupInfo) {
			final List<IItemInfo> children = ((IGroupInfo) iItemInfo).getChildren();
			for (final IItemInfo iItemInfoChild : children) {
				// Stops after the first child that reports a connected server: with children [off,
				// on, off], the third iteration returns true without visiting that child.
				if (hasServerConnected) {
					return hasServerConnected;
				}
				hasServerConnected = this.hasServerConnected(iItemInfoChild);
			}
			return hasServerConnected;
		}
		return hasServerConnected;
	}

}
