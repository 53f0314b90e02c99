/* Stand-in for Graphiti's org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.ui.internal.services;

public class GraphitiUiInternal {

	private static final IEmfService EMF_SERVICE = new IEmfService() {
	};

	public static IEmfService getEmfService() {
		return EMF_SERVICE;
	}
}
