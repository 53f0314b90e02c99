/* Stand-in for Graphiti's org.eclipse.graphiti.services.Graphiti (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.services;

public class Graphiti {

	private static final IGaService GA = new IGaService() {
	};

	private static final IPeService PE = new IPeService() {
	};

	private static final ILinkService LINK = new ILinkService() {
	};

	public static IGaService getGaService() {
		return GA;
	}

	public static IPeService getPeService() {
		return PE;
	}

	public static IPeCreateService getPeCreateService() {
		return PE;
	}

	public static ILinkService getLinkService() {
		return LINK;
	}
}
