/*
 * Builds a menu's entries on the fly from the object selected in the active workbench window. The
 * first selected element, when it is an IItemInfo, is passed to ServerHelper.getCommandList to get
 * the command descriptors tied to that item. Each descriptor becomes a push-style
 * CommandContributionItem that takes its label, tooltip, mnemonic, help id, parameters and icon
 * from the descriptor. A descriptor with visibleWhen/isServerConnected children can hide its item
 * according to the selected server's connection state. initialize must supply the service locator
 * before items are built, since every item parameter carries it.
 */
package br.com.welmeren.tds.server.ui;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IItemInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.CompoundContributionItem;
import org.eclipse.ui.menus.CommandContributionItem;
import org.eclipse.ui.menus.CommandContributionItemParameter;
import org.eclipse.ui.menus.IWorkbenchContribution;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.eclipse.ui.services.IServiceLocator;

/**
 * Contrução do menu.
 */
public class ContributionItem extends CompoundContributionItem implements IWorkbenchContribution {
	/**
	 * Returned when no IItemInfo is selected, so the menu then gets no entries at all.
	 */
	private static final IConfigurationElement[] EMPTY_ARRAY = new IConfigurationElement[0];
	/**
	 * Set by initialize and passed to every CommandContributionItemParameter built below.
	 */
	private IServiceLocator mServiceLocator;

	private Object lastElement = null;

	/**
	 * Construtor.
	 */
	public ContributionItem() {
	}

	/**
	 * Construtor.
	 * 
	 * @param id id
	 */
	public ContributionItem(final String id) {
		super(id);
	}

	/**
	 * Rereads the selection on each call and builds fresh items, one per descriptor, in the order
	 * ServerHelper returns them.
	 */
	protected IContributionItem[] getContributionItems() {
		final IConfigurationElement[] commandList = getCommandList();
		final List<CommandContributionItem> contributionItems = new ArrayList<CommandContributionItem>();

		lastElement = getItemInfo();

		for (int i = 0; i < commandList.length; i++) {
			final IConfigurationElement command = commandList[i];

			// The descriptor's commandId attribute serves as both the contribution id and the
			// command to run.
			final CommandContributionItemParameter contributionParameter = new CommandContributionItemParameter(
					mServiceLocator, command.getAttribute("commandId"), command.getAttribute("commandId"),
					CommandContributionItem.STYLE_PUSH);
			//
			// Caso o comando possua parametros
			//
			final IConfigurationElement[] parameters = command.getChildren("parameter");
			// If two parameter children share a name, the later value replaces the earlier one in
			// this map.
			final HashMap<String, String> paramMap = new HashMap<String, String>();

			for (int j = 0; j < parameters.length; j++) {
				final IConfigurationElement parameter = parameters[j];
				paramMap.put(parameter.getAttribute("name"), parameter.getAttribute("value"));
			}

			contributionParameter.label = command.getAttribute("label");
			contributionParameter.visibleEnabled = true;
			contributionParameter.tooltip = command.getAttribute("tooltip");
			contributionParameter.mnemonic = command.getAttribute("mnemonic");
			contributionParameter.helpContextId = command.getAttribute("helpContextId");
			contributionParameter.parameters = paramMap;

			// The icon path is resolved inside the bundle that contributed the descriptor; with no
			// icone attribute the item has no image.
			final String icon = command.getAttribute("icone");

			if (icon != null) {
				contributionParameter.icon = AbstractUIPlugin.imageDescriptorFromPlugin(command.getContributor()
						.getName(), icon);
			}

			final CommandContributionItem contributionItem = new CommandContributionItem(contributionParameter);

			final IConfigurationElement[] visibleWhen = command.getChildren("visibleWhen");

			// Items without visibleWhen keep the default visibility.
			if ((visibleWhen != null) && (visibleWhen.length > 0)) {
				setVisible(contributionItem, visibleWhen);
			}

			contributionItems.add(contributionItem);
		}

		return contributionItems
				.toArray(new IContributionItem[contributionItems.size()]);
	}

	/**
	 * Applies every isServerConnected child found under each visibleWhen element, so with several
	 * of them the last applied one decides.
	 */
	private void setVisible(final CommandContributionItem contributionItem, final IConfigurationElement[] visibleWhen) {
		for (final IConfigurationElement visibleConfig : visibleWhen) {
			final IConfigurationElement configIsConnected = getConfigurationChild(visibleConfig, "isServerConnected");

			if (configIsConnected != null) {
				setVisibleIsConnected(contributionItem, configIsConnected);
			}
		}
	}

	private void setVisibleIsConnected(final CommandContributionItem contributionItem,
			final IConfigurationElement configIsConnected) {
		String isConnectedAsString;

		// Visibility is set only when the attribute is present and the selected item is an
		// IAppServerInfo; otherwise it is left untouched. The item shows only when the server's
		// connection state equals the attribute ("true" in any case means connected).
		if ((isConnectedAsString = configIsConnected.getAttribute("isServerConnected")) != null) {
			// For example, a value of "yes" parses to false, so the item is shown only while the
			// selected server is disconnected.
			final boolean isConnected = Boolean.parseBoolean(isConnectedAsString);

			final IItemInfo itemInfo = getItemInfo();

			if (itemInfo instanceof IAppServerInfo) {
				final IAppServerInfo serverInfo = (IAppServerInfo) itemInfo;

				contributionItem.setVisible(serverInfo.isConnected() == isConnected);
			}
		}
	}

	/**
	 * Returns the first child with the given element name, or null when there is none.
	 */
	private IConfigurationElement getConfigurationChild(final IConfigurationElement configParent, final String name) {
		final IConfigurationElement[] children = configParent.getChildren(name);

		for (final IConfigurationElement child : children) {
			if (child.getName().equals(name)) {
				return child;
			}
		}

		return null;
	}

	/**
	 * Without a selected IItemInfo this skips ServerHelper and returns the shared empty array.
	 */
	private IConfigurationElement[] getCommandList() {
		final IItemInfo element = getItemInfo();

		IConfigurationElement[] ret = EMPTY_ARRAY;

		if (element != null) {
			ret = ServerHelper.getCommandList(element);
		}

		return ret;
	}

	/**
	 * Only the first element of a structured selection counts; an empty selection, a different
	 * selection kind or a first element that is not an IItemInfo gives null.
	 */
	private IItemInfo getItemInfo() {
		IItemInfo element = null;
		final ISelection selection = getSelection();

		if ((selection != null) & selection instanceof IStructuredSelection) {
			final Object firstElement = ((IStructuredSelection) selection).getFirstElement();
			if (firstElement instanceof IItemInfo) {
				element = (IItemInfo) firstElement;
			}
		}

		return element;
	}

	/**
	 * Reads the selection of the active workbench window through this plug-in's workbench.
	 */
	private ISelection getSelection() {
		final ServerUIActivator activator = ServerUIActivator.getDefault();
		final IWorkbench workbench = activator.getWorkbench();
		final IWorkbenchWindow workbenchWindow = workbench.getActiveWorkbenchWindow();
		final ISelectionService selectionService = workbenchWindow.getSelectionService();
		return selectionService.getSelection();
	}

	public void initialize(final IServiceLocator serviceLocator) {
		mServiceLocator = serviceLocator;
	}

	/**
	 * Always reporting dirty makes the menu manager refill this item, so entries follow the
	 * current selection.
	 */
	public boolean isDirty() {
		return true;
	}
}
