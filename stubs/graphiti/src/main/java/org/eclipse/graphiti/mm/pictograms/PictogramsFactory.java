/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.PictogramsFactory (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.MmPackage;

public interface PictogramsFactory {

	PictogramsFactory eINSTANCE = MmPackage.FACTORY;

	Diagram createDiagram();
}
