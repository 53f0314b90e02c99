/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.Anchor (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface Anchor extends PictogramElement {

	default AnchorContainer getParent() {
		return (AnchorContainer) MmPackage.get(this, "parent"); //$NON-NLS-1$
	}

	default EList<Connection> getIncomingConnections() {
		return MmPackage.list(this, "incomingConnections"); //$NON-NLS-1$
	}

	default EList<Connection> getOutgoingConnections() {
		return MmPackage.list(this, "outgoingConnections"); //$NON-NLS-1$
	}
}
