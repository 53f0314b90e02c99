/* Stand-in for Graphiti's org.eclipse.graphiti.platform.IDiagramBehavior (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.platform;

import org.eclipse.emf.transaction.TransactionalEditingDomain;

public interface IDiagramBehavior {

	TransactionalEditingDomain getEditingDomain();

	/** Redraws the diagram. */
	void refresh();
}
