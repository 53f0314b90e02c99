/*
 * Registered as an executable extension, so its configuration element is received before use, and
 * that element's id becomes the server type. addPages creates an empty server of that type and
 * wraps it, together with the parent, in a NewServerVO that the page edits. performFinish copies
 * the environments gathered during validation into the server, and getNewItem returns that same
 * server. getNewItem therefore relies on addPages having run, because newServer is created there.
 */
package br.com.welmeren.tds.server.ui.wizards.server;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.version.ServerVersionHelper;
import br.com.welmeren.tds.server.internal.ServerManagerImpl;
import br.com.welmeren.tds.server.internal.vo.NewServerVO;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.wizards.INewItemWizard;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExecutableExtension;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.wizard.Wizard;

/**
 * Cadastro de um servidor do tipo do itemDescriptor que declara este assistente (o id do
 * descritor é o tipo do servidor).
 */
public class NewServerWizard extends Wizard implements INewItemWizard, IExecutableExtension {

	private String serverType;
	private IGroupInfo parent;
	private NewServerVO newServer;

	@Override
	public void setInitializationData(final IConfigurationElement config, final String propertyName,
			final Object data) {
		// The descriptor's id doubles as the server type passed to newServer.
		serverType = config.getAttribute("id"); //$NON-NLS-1$
	}

	@Override
	public void addPages() {
		setWindowTitle(Messages.NewServerWizard_0);
		// Created with an empty name; the page fills in the details through the VO.
		final IServerInfo server = ServerManagerImpl.getInstance().newServer("", serverType); //$NON-NLS-1$
		newServer = new NewServerVO(server, parent);
		// The page title uses the name attribute of the version helper's entry for this type.
		addPage(new NewServerWizardPage(ServerVersionHelper.getServer(serverType).getAttribute("name"), newServer)); //$NON-NLS-1$
	}

	/**
	 * Os ambientes lidos na validação passam a ser os do servidor.
	 */
	@Override
	public boolean performFinish() {
		// A server that is not an app server, or whose validation left no environment list, is
		// returned unchanged.
		if (newServer.getServer() instanceof IAppServerInfo && newServer.getEnvironmentsServer() != null) {
			try {
				((IAppServerInfo) newServer.getServer()).setEnvironments(newServer.getEnvironmentsServer());
			} catch (final Exception e) {
				MessageDialog.openError(getShell(), Messages.NewServerWizard_0,
						e.getMessage() != null ? e.getMessage() : e.toString());
				// Returning false keeps the wizard open after the error dialog.
				return false;
			}
		}
		return true;
	}

	@Override
	public void setParentItem(final IGroupInfo parent) {
		this.parent = parent;
	}

	@Override
	public IItemInfo getNewItem() {
		return newServer.getServer();
	}
}
