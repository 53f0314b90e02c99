package br.com.welmeren.tds.server.ui;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.version.ServerVersion;
import br.com.welmeren.tds.server.connector.version.ServerVersionHelper;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.statushandlers.StatusManager;
import org.osgi.framework.Bundle;

/**
 * Helper para gerenciar as extensões da View de Servers.
 */
public final class ServerHelper {
	/**
	 * ITEMS_MAP keeps registry order for lookups and for getConfigurationElements. A repeated id
	 * replaces the element but keeps its first position.
	 */
	private static final Map<String, IConfigurationElement> ITEMS_MAP;
	private static final Map<String, IConfigurationElement> COMMANDS_MAP;

	static {
		ITEMS_MAP = new LinkedHashMap<String, IConfigurationElement>();
		COMMANDS_MAP = new HashMap<String, IConfigurationElement>();

		// Both maps are filled once, when the class loads. Extensions registered later are not
		// seen.
		loadAvailableItemsDescriptors();
	}

	private ServerHelper() {
		super();
	}

	/**
	 * Retorna as descrições dos items.
	 * 
	 * @return Lista de descrições dos items.
	 */
	public static Collection<IConfigurationElement> getConfigurationElements() {
		return ITEMS_MAP.values();
	}

	/**
	 * Retorna o configuration element.
	 * 
	 * @param id do item.
	 * @return IConfigurationElement
	 */
	public static IConfigurationElement getConfigurationElement(final String id) {
		return ITEMS_MAP.get(id);
	}

	/**
	 * Retorna o <code>IConfigurationElement</code> para um <code>IItemInfo</code>.
	 * 
	 * @param target Item.
	 * @return IConfigurationElement
	 */
	public static IConfigurationElement getConfigurationElement(final IItemInfo target) {
		Class<?> matchedClass = null;
		IConfigurationElement ret = null;

		if (target == null) {
			System.out.println(target);
		}

		for (final IConfigurationElement element : ITEMS_MAP.values()) {
			try {
				final String[] classBundleAndName = getClassBundleAndName(element);
				final Class<?> c = instantiateClassViaReflection(classBundleAndName[0], classBundleAndName[1]);

				// Replaces the current match only when the new class is a subtype of it, so the
				// most specific class in a chain wins. Example: descriptors for IItemInfo and
				// IAppServerInfo both match a server item, and the IAppServerInfo one is returned.
				// Among unrelated matches the first in map order is kept.
				if (c.isInstance(target)) {
					// Acha a classe mais abrangente para o tipo de item.
					if ((matchedClass == null) || matchedClass.isAssignableFrom(c)) {
						matchedClass = c;
						ret = element;
					}
				}
			} catch (final ClassNotFoundException e) {
				e.printStackTrace();
				// A descriptor whose class cannot be loaded is skipped, and the search goes on.
				continue;
			}
		}

		return ret;
	}

	public static void createThrow(final Exception exception) {
		final Status status = new Status(Status.ERROR, ServerUIActivator.PLUGIN_ID, exception.getMessage(), exception);
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
	}

	/**
	 * Carrega os descritores dos items e dos comandos.
	 */
	private static void loadAvailableItemsDescriptors() {
		final IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor(
				"br.com.welmeren.tds.server.ui.serverViewExtensions");
		for (final IConfigurationElement element : config) {
			// Keeps top-level "itemDescriptor" elements and "commandDescriptor" elements nested in
			// "commands"; every other element is ignored. A repeated id overwrites the earlier
			// entry.
			if (element.getName().equals("itemDescriptor")) {
				ITEMS_MAP.put(element.getAttribute("id"), element);
			} else if (element.getName().equals("commands")) {
				for (final IConfigurationElement command : element.getChildren()) {
					if (command.getName().equals("commandDescriptor")) {
						COMMANDS_MAP.put(command.getAttribute("id"), command);
					}
				}
			}
		}
	}

	/**
	 * Recupera a imagem para um tipo de item.
	 * 
	 * @param item Item a ser utilizado como base.
	 * @return ImageDescriptor - ImageDescriptor.getMissingImageDescriptor() caso nenhuma imagem seja encontrada.
	 */
	public static ImageDescriptor getImageDescriptor(final IItemInfo item) {
		// Falls back to the missing-image descriptor when no descriptor matches the item or
		// "icone" is absent or empty.
		ImageDescriptor imageDescriptor = ImageDescriptor.getMissingImageDescriptor();
		final IConfigurationElement ce = getConfigurationElement(item);
		if (ce != null) {
			final Bundle bundle = Platform.getBundle(ce.getContributor().getName());
			final String icone = ce.getAttribute("icone");

			if ((icone != null) && !icone.isEmpty()) {
				final URL url = bundle.getResource(icone);

				imageDescriptor = ImageDescriptor.createFromURL(url);
			}
		}
		return imageDescriptor;
	}

	/**
	 * Retorna uma lista de comandos associados ao item.
	 * 
	 * @param item o Item para recuperar os comandos.
	 * @return IConfigurationElement[] - Array de comandos associados ao item.
	 */
	public static IConfigurationElement[] getCommandList(final IItemInfo item) {
		return getCommandList(item, false);
	}

	/**
	 * Retorna uma lista de comandos associados ao item.
	 * 
	 * @param item o Item para recuperar os comandos.
	 * @return IConfigurationElement[] - Array de comandos associados ao item.
	 */
	public static IConfigurationElement[] getCommandList(final IItemInfo item, final boolean doubleclicked) {
		final List<IConfigurationElement> commands = new ArrayList<IConfigurationElement>();
		final IConfigurationElement ce = getConfigurationElement(item);
		if (ce == null) {
			return new IConfigurationElement[0];
		}

		final IConfigurationElement[] commandList = ce.getChildren("enabledCommand");

		for (final IConfigurationElement command : commandList) {
			final String commandId = command.getAttribute("commandId");

			if (commandId != null) {
				if (!doubleclicked
					|| "true".equalsIgnoreCase(command.getAttribute("doubleclicked"))) {
					commands.add(COMMANDS_MAP.get(commandId));
				}
			}
		}

		return commands.toArray(new IConfigurationElement[commands.size()]);
	}


	/**
	 * Retorna uma lista de servers disponíveis.
	 * 
	 * @return IConfigurationElement[] - lista de servers disponíveis.
	 */
	public static IConfigurationElement[] getServers() {
		return ServerVersionHelper.getServers();
	}

	/**
	 * Retorna uma lista de tipos de server para um server
	 * 
	 * @param server ServerInfo para a consulta.
	 * @return ServerVersion[] - lista de versões disponíveis.
	 */
	public static ServerVersion[] getAvailableServerVersion(IServerInfo server) {
		return ServerVersionHelper.getAvailableServerVersion(server);
	}

	/**
	 * Retorna uma lista de tipos de server para um server
	 * 
	 * @param server identificação do server.
	 * @return ServerVersion[] - lista de versões disponíveis.
	 */
	public static ServerVersion[] getAvailableServerVersion(String server) {
		return ServerVersionHelper.getAvailableServerVersion(server);
	}

	/**
	 * Retorna um <code>IConfigurationElement</code> a partir da lista de elementos fornecidas.
	 * 
	 * @param commandList Lista de <code>IConfigurationElement</code> a pesquisar.
	 * @param elementId identificador para pesquisa.
	 * @return IConfigurationElement.
	 */
	public static IConfigurationElement getConfigurationElement(final IConfigurationElement[] commandList,
			final String elementId) {
		IConfigurationElement configurationElement = null;
		// Every element must carry an "id" attribute. Returns the first match, or null.
		for (final IConfigurationElement ce : commandList) {
			if (ce.getAttribute("id").equals(elementId)) {
				configurationElement = ce;
				break;
			}
		}
		return configurationElement;
	}

	// --------------------------------------- PRIVATE

	/**
	 * Retorna bundle e nome da classe ao qual este item faz referencia.
	 * 
	 * @param element IConfigurationElement contendo a referencia.
	 * @return String[] contendo nome do bundle e classe
	 */
	private static String[] getClassBundleAndName(final IConfigurationElement element) {
		final String refClass = element.getAttribute("referenceClass"); //$NON-NLS-1$
		String bundleName;
		String className;

		int i;
		// Splits at the first slash and trims both parts: "a.b / x.Y" gives bundle "a.b" and class
		// "x.Y". Without a slash, the bundle is the contributor and the class name is used
		// untrimmed.
		if ((i = refClass.indexOf("/")) != -1) { //$NON-NLS-1$
			bundleName = refClass.substring(0, i).trim();
			className = refClass.substring(i + 1).trim();
		} else {
			bundleName = element.getContributor().getName();
			className = refClass;
		}

		return new String[] { bundleName, className };
	}

	/**
	 * Carrega a classe a partir do bundle.
	 * 
	 * @param bundleName Nome do bundle.
	 * @param className Nome da classe.
	 * @return Class - Classe correspondente.
	 * @throws ClassNotFoundException caso a classe não exista.
	 */
	private static Class<?> instantiateClassViaReflection(final String bundleName, final String className)
			throws ClassNotFoundException {
		final Bundle bundle = Platform.getBundle(bundleName);
		return bundle.loadClass(className);
	}

}
