/*
 * Shows the server manager's items in a tree viewer, starting from the manager's root group. While
 * children are fetched, the content provider registers one shared property-change listener on each
 * item it meets, and any change event schedules a full refresh on the display thread. On double
 * click, the item's extension configuration is looked up and its first double-click command runs
 * with its declared parameters through the handler service. The content provider fills the set of
 * hooked items, and dispose detaches the listener from every member of that set and then empties
 * it.
 */
package br.com.welmeren.tds.server.ui.views;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.IGroupInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.core.commands.ParameterizedCommand;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.commands.ICommandService;
import org.eclipse.ui.handlers.IHandlerService;
import org.eclipse.ui.part.ViewPart;

/**
 * Visão de servidores: a árvore de grupos, servidores e ambientes do gerenciador de servidores. O
 * menu de contexto vem da extensão serverViewExtensions (ContributionItem) e o duplo clique
 * executa o comando marcado como doubleclicked do item.
 */
public class ServerView extends ViewPart {

	/**
	 * Also the id under which the context menu is registered, so menu contributions made against
	 * this id land in this view.
	 */
	public static final String ID = "com.welmeren.tds.core.server.ui.WelmerenServerMonitor"; //$NON-NLS-1$

	private TreeViewer viewer;
	private LocalResourceManager resources;
	/**
	 * Identity-based, so each item object is hooked once even when two distinct items are equal by
	 * equals.
	 */
	private final Set<IItemInfo> hooked = Collections.newSetFromMap(new IdentityHashMap<IItemInfo, Boolean>());
	/**
	 * A single instance is shared by every item, so removePropertyChangeListener in dispose
	 * removes exactly what was added.
	 */
	private final PropertyChangeListener listener = event -> refresh();

	@Override
	public void createPartControl(final Composite parent) {
		final IServerManager serverManager = WorkbenchActivator.getDefault().getServerManager();
		resources = new LocalResourceManager(JFaceResources.getResources(), parent);
		viewer = new TreeViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ServerContentProvider());
		viewer.setLabelProvider(new ServerLabelProvider());
		// The manager itself is the input; getElements turns it into the single root group.
		viewer.setInput(serverManager);
		viewer.expandToLevel(2);
		// getFirstElement gives null on an empty selection, and doubleClick returns early in that
		// case.
		viewer.addDoubleClickListener(event -> doubleClick(
				(IItemInfo) ((IStructuredSelection) event.getSelection()).getFirstElement()));

		final MenuManager menuManager = new MenuManager();
		// Contributions registered against ID are inserted at this additions marker.
		menuManager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		viewer.getTree().setMenu(menuManager.createContextMenu(viewer.getTree()));
		getSite().registerContextMenu(ID, menuManager, viewer);
		// Gives handlers of the contributed menu commands access to the selected items.
		getSite().setSelectionProvider(viewer);
	}

	/**
	 * Executa, com seus parâmetros, o primeiro comando do item declarado com doubleclicked="true".
	 */
	private void doubleClick(final IItemInfo item) {
		// An item without a configuration element has no commands to run.
		if (item == null || ServerHelper.getConfigurationElement(item) == null) {
			return;
		}
		final IConfigurationElement[] commands = ServerHelper.getCommandList(item, true);
		// Only the first entry is used, and a null first entry counts as no command.
		if (commands.length == 0 || commands[0] == null) {
			return;
		}
		final String commandId = commands[0].getAttribute("commandId"); //$NON-NLS-1$
		final Map<String, String> parameters = new HashMap<String, String>();
		// Each parameter child adds a name-to-value pair; when a name repeats, the last value
		// wins.
		for (final IConfigurationElement parameter : commands[0].getChildren("parameter")) { //$NON-NLS-1$
			parameters.put(parameter.getAttribute("name"), parameter.getAttribute("value")); //$NON-NLS-1$ //$NON-NLS-2$
		}
		// An exception while resolving or executing the command is shown as an error naming the
		// command id and is not rethrown.
		try {
			final ICommandService commandService = getSite().getService(ICommandService.class);
			getSite().getService(IHandlerService.class).executeCommand(
					ParameterizedCommand.generateCommand(commandService.getCommand(commandId), parameters), null);
		} catch (final Exception e) {
			TdsLogging.getDefault().showError(ServerUIActivator.PLUGIN_ID, String.format(Messages.ServerView_1, commandId));
		}
	}

	/**
	 * Os itens avisam suas mudanças (nome, filhos, conexão, ambiente) e a árvore é redesenhada na
	 * thread de interface.
	 */
	private void refresh() {
		// Change events can arrive on any thread and after the view is gone, so disposal is
		// checked both here and again inside the queued runnable.
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.getControl().getDisplay().asyncExec(() -> {
				if (!viewer.getControl().isDisposed()) {
					// Passing true also refreshes labels, which keeps the connected and
					// current-environment suffixes up to date.
					viewer.refresh(true);
				}
			});
		}
	}

	@Override
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	@Override
	public void dispose() {
		// Unhooks every item this view listened to, so change events no longer reach a disposed
		// view.
		for (final IItemInfo item : hooked) {
			item.removePropertyChangeListener(listener);
		}
		hooked.clear();
		super.dispose();
	}

	/**
	 * Grupos mostram seus filhos; servidores, seus ambientes e o grupo dos escravos do balanceamento.
	 */
	final class ServerContentProvider implements ITreeContentProvider {

		@Override
		public Object[] getElements(final Object input) {
			// the root group is shown, so that its menu adds the first servers and groups
			return new Object[] { ((IServerManager) input).getItems() };
		}

		@Override
		public Object[] getChildren(final Object parent) {
			final List<IItemInfo> children = new ArrayList<IItemInfo>();
			if (parent instanceof IGroupInfo) {
				children.addAll(((IGroupInfo) parent).getChildren());
			} else if (parent instanceof IAppServerInfo) {
				final IAppServerInfo server = (IAppServerInfo) parent;
				children.addAll(server.getEnvironments());
				if (server.getSlaveLoadBalance() != null) {
					children.add(server.getSlaveLoadBalance());
				}
			}
			// The parent is hooked as well, so the root group, which never appears as a child, is
			// still listened to.
			if (parent instanceof IItemInfo) {
				hook((IItemInfo) parent);
			}
			for (final IItemInfo child : children) {
				hook(child);
			}
			return children.toArray();
		}

		private void hook(final IItemInfo item) {
			if (hooked.add(item)) {
				item.addPropertyChangeListener(listener);
			}
		}

		@Override
		public Object getParent(final Object element) {
			return ((IItemInfo) element).getParent();
		}

		@Override
		public boolean hasChildren(final Object element) {
			// Builds the full child list, which also hooks those children before the node is ever
			// expanded.
			return getChildren(element).length > 0;
		}
	}

	/**
	 * O nome do item com o ícone do seu itemDescriptor; servidor conectado e ambiente corrente são
	 * marcados.
	 */
	final class ServerLabelProvider extends LabelProvider {

		@Override
		public String getText(final Object element) {
			final IItemInfo item = (IItemInfo) element;
			// A connected server gets the ServerView_11 suffix. An environment is marked when its
			// name matches its server's current environment ignoring case, so "PROD" matches
			// "prod".
			if (item instanceof IServerInfo && ((IServerInfo) item).isConnected()) {
				return item.getName() + Messages.ServerView_11;
			}
			if (item instanceof IEnvironmentInfo && item.getParent() instanceof IAppServerInfo
					&& item.getName().equalsIgnoreCase(((IAppServerInfo) item.getParent()).getCurrentEnvironment())) {
				return item.getName() + Messages.ServerView_12;
			}
			return item.getName();
		}

		@Override
		public Image getImage(final Object element) {
			// An item with no configuration element gets no icon. Created images belong to
			// resources, which was built on the parent composite.
			if (ServerHelper.getConfigurationElement((IItemInfo) element) == null) {
				return null;
			}
			return resources.create(ServerHelper.getImageDescriptor((IItemInfo) element));
		}
	}
}
