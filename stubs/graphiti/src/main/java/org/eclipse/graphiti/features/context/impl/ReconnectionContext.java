/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.ReconnectionContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

public class ReconnectionContext implements IReconnectionContext {

	private final Connection connection;

	private final Anchor oldAnchor, newAnchor;

	public ReconnectionContext(Connection connection, Anchor oldAnchor, Anchor newAnchor) {
		this.connection = connection;
		this.oldAnchor = oldAnchor;
		this.newAnchor = newAnchor;
	}

	public Connection getConnection() {
		return connection;
	}

	public Anchor getOldAnchor() {
		return oldAnchor;
	}

	public Anchor getNewAnchor() {
		return newAnchor;
	}
}
