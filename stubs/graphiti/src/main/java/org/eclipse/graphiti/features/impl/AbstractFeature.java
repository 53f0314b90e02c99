/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.AbstractFeature (not served by any registry): the base of the features. */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public abstract class AbstractFeature implements org.eclipse.graphiti.features.IFeature {

	private final IFeatureProvider featureProvider;

	private final String name, description;

	public AbstractFeature(IFeatureProvider featureProvider) {
		this(featureProvider, null, null);
	}

	protected AbstractFeature(IFeatureProvider featureProvider, String name, String description) {
		this.featureProvider = featureProvider;
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public IFeatureProvider getFeatureProvider() {
		return featureProvider;
	}

	protected Diagram getDiagram() {
		return featureProvider.getDiagramTypeProvider().getDiagram();
	}

	protected IDiagramBehavior getDiagramBehavior() {
		return featureProvider.getDiagramTypeProvider().getDiagramBehavior();
	}

	protected Object getBusinessObjectForPictogramElement(PictogramElement pe) {
		return featureProvider.getBusinessObjectForPictogramElement(pe);
	}

	protected void link(PictogramElement pe, Object businessObject) {
		featureProvider.link(pe, businessObject);
	}

	protected void link(PictogramElement pe, Object[] businessObjects) {
		featureProvider.link(pe, businessObjects);
	}

	/** Runs the update feature of the element, if there is one that can update it. */
	protected boolean updatePictogramElement(PictogramElement pe) {
		UpdateContext context = new UpdateContext(pe);
		IUpdateFeature feature = featureProvider.getUpdateFeature(context);
		return feature != null && feature.canUpdate(context) && feature.update(context);
	}
}
