/* Stand-in for Graphiti's org.eclipse.graphiti.dt.AbstractDiagramTypeProvider (not served by any registry):
   in an editor it updates at runtime, as Graphiti does by default. */
package org.eclipse.graphiti.dt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public abstract class AbstractDiagramTypeProvider implements IDiagramTypeProvider {

	private Diagram diagram;

	private IDiagramBehavior diagramBehavior;

	private IFeatureProvider featureProvider;

	public void init(Diagram diagram, IDiagramBehavior diagramBehavior) {
		this.diagram = diagram;
		this.diagramBehavior = diagramBehavior;
		if (diagramBehavior != null) {
			diagramBehavior.getEditingDomain().addTrigger(this::update);
		}
	}

	/** Runs the update feature of each shape and connection of the diagram that no longer shows its business object. */
	private void update() {
		List<PictogramElement> elements = new ArrayList<>(diagram.getChildren());
		elements.addAll(MmPackage.list(diagram, "connections")); //$NON-NLS-1$
		for (PictogramElement pe : elements) {
			UpdateContext context = new UpdateContext(pe);
			IUpdateFeature feature = pe.eContainer() == null ? null : featureProvider.getUpdateFeature(context);
			if (feature != null && feature.canUpdate(context) && feature.updateNeeded(context).toBoolean()) {
				feature.update(context);
			}
		}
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
