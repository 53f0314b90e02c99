/* Stand-in for Graphiti's org.eclipse.graphiti.dt.IDiagramTypeProvider (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.dt;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public interface IDiagramTypeProvider {

	/** Called once, after construction, with the diagram shown and the editor showing it (null outside an editor). */
	void init(Diagram diagram, IDiagramBehavior diagramBehavior);

	Diagram getDiagram();

	IDiagramBehavior getDiagramBehavior();

	IFeatureProvider getFeatureProvider();
}
