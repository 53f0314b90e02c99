/* Stand-in for Graphiti's org.eclipse.graphiti.dt.AbstractDiagramTypeProvider (not served by any registry). */
package org.eclipse.graphiti.dt;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public abstract class AbstractDiagramTypeProvider implements IDiagramTypeProvider {

	private Diagram diagram;

	private IDiagramBehavior diagramBehavior;

	private IFeatureProvider featureProvider;

	public void init(Diagram diagram, IDiagramBehavior diagramBehavior) {
		this.diagram = diagram;
		this.diagramBehavior = diagramBehavior;
	}

	public Diagram getDiagram() {
		return diagram;
	}

	public IDiagramBehavior getDiagramBehavior() {
		return diagramBehavior;
	}

	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	protected void setFeatureProvider(IFeatureProvider featureProvider) {
		this.featureProvider = featureProvider;
	}
}
