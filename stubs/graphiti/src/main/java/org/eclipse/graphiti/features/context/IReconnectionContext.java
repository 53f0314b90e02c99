/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.IReconnectionContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context;

import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;

public interface IReconnectionContext extends IContext {

	Connection getConnection();

	Anchor getOldAnchor();

	Anchor getNewAnchor();
}
