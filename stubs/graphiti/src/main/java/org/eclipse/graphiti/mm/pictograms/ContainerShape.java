/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.ContainerShape (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.MmPackage;

public interface ContainerShape extends Shape {

	default EList<Shape> getChildren() {
		return MmPackage.list(this, "children"); //$NON-NLS-1$
	}
}
