/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.Connection (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface Connection extends PictogramElement {

	default Anchor getStart() {
		return (Anchor) MmPackage.get(this, "start"); //$NON-NLS-1$
	}

	default void setStart(Anchor value) {
		MmPackage.set(this, "start", value); //$NON-NLS-1$
	}

	default Anchor getEnd() {
		return (Anchor) MmPackage.get(this, "end"); //$NON-NLS-1$
	}

	default void setEnd(Anchor value) {
		MmPackage.set(this, "end", value); //$NON-NLS-1$
	}

	default EList<ConnectionDecorator> getConnectionDecorators() {
		return MmPackage.list(this, "connectionDecorators"); //$NON-NLS-1$
	}
}
