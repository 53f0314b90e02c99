/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.Shape (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.MmPackage;

public interface Shape extends AnchorContainer {

	default ContainerShape getContainer() {
		return (ContainerShape) MmPackage.get(this, "container"); //$NON-NLS-1$
	}
}
