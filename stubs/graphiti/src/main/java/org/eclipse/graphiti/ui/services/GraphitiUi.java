/* Stand-in for Graphiti's org.eclipse.graphiti.ui.services.GraphitiUi (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.ui.services;

public class GraphitiUi {

	private static final IExtensionManager EXTENSION_MANAGER = new IExtensionManager() {
	};

	public static IExtensionManager getExtensionManager() {
		return EXTENSION_MANAGER;
	}
}
