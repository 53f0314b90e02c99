// Stand-in for DLTK: reads the DLTK extension points this bundle declares (plugin.xml), by nature and priority.
package org.eclipse.dltk.internal.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IExtensionRegistry;
import org.eclipse.core.runtime.RegistryFactory;
import org.eclipse.dltk.core.DLTKCore;

public final class ExtensionReader {

	private ExtensionReader() {
	}

	/** Every element contributed to the extension point (none outside a running platform). */
	public static IConfigurationElement[] elements(String extensionPointId) {
		IExtensionRegistry registry = RegistryFactory.getRegistry();
		if (registry == null) {
			return new IConfigurationElement[0];
		}
		return registry.getConfigurationElementsFor(extensionPointId);
	}

	/**
	 * The contributed elements for a nature, best priority first. The nature is read from
	 * natureAttribute of the element itself or, for nested contributions, of its parent element.
	 */
	public static List<IConfigurationElement> forNature(String extensionPointId, String natureAttribute,
			String natureId) {
		List<IConfigurationElement> result = new ArrayList<IConfigurationElement>();
		for (IConfigurationElement element : elements(extensionPointId)) {
			collect(element, natureAttribute, natureId, null, result);
		}
		result.sort((a, b) -> Integer.compare(priority(b), priority(a)));
		return result;
	}

	private static void collect(IConfigurationElement element, String natureAttribute, String natureId,
			String inherited, List<IConfigurationElement> result) {
		String nature = element.getAttribute(natureAttribute);
		if (nature == null) {
			nature = inherited;
		}
		IConfigurationElement[] children = element.getChildren();
		if (element.getAttribute("class") != null) { //$NON-NLS-1$
			if (natureId == null || natureId.equals(nature)) {
				result.add(element);
			}
		}
		for (IConfigurationElement child : children) {
			collect(child, natureAttribute, natureId, nature, result);
		}
	}

	public static int priority(IConfigurationElement element) {
		String value = element.getAttribute("priority"); //$NON-NLS-1$
		if (value == null) {
			return 0;
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A new instance of the element's class, or null (logged) when it cannot be made. */
	public static <T> T create(IConfigurationElement element, Class<T> type) {
		try {
			Object object = element.createExecutableExtension("class"); //$NON-NLS-1$
			if (type.isInstance(object)) {
				return type.cast(object);
			}
			DLTKCore.error(element.getAttribute("class") + " is not a " + type.getName(), null); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException | RuntimeException | LinkageError e) {
			DLTKCore.error("Creating " + element.getAttribute("class"), e); //$NON-NLS-1$ //$NON-NLS-2$
		}
		return null;
	}

	/** A new instance of the best contribution for the nature, or null. */
	public static <T> T createFirst(String extensionPointId, String natureAttribute, String natureId, Class<T> type) {
		for (IConfigurationElement element : forNature(extensionPointId, natureAttribute, natureId)) {
			T object = create(element, type);
			if (object != null) {
				return object;
			}
		}
		return null;
	}
}
