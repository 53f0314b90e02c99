/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.PictogramElement (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;

public interface PictogramElement extends GraphicsAlgorithmContainer {

	default GraphicsAlgorithm getGraphicsAlgorithm() {
		return (GraphicsAlgorithm) MmPackage.get(this, "graphicsAlgorithm"); //$NON-NLS-1$
	}

	default void setVisible(boolean value) {
		MmPackage.set(this, "visible", value); //$NON-NLS-1$
	}
}
