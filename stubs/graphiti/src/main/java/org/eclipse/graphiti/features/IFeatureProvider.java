/* Stand-in for Graphiti's org.eclipse.graphiti.features.IFeatureProvider (not served by any registry):
   the members the ERD editor calls, and the feature getters its provider answers. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.IDeleteContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.context.IReconnectionContext;
import org.eclipse.graphiti.features.context.IRemoveContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.custom.ICustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

public interface IFeatureProvider {

	IDiagramTypeProvider getDiagramTypeProvider();

	IAddFeature getAddFeature(IAddContext context);

	ICreateFeature[] getCreateFeatures();

	ICreateConnectionFeature[] getCreateConnectionFeatures();

	IUpdateFeature getUpdateFeature(IUpdateContext context);

	ILayoutFeature getLayoutFeature(ILayoutContext context);

	IMoveShapeFeature getMoveShapeFeature(IMoveShapeContext context);

	IResizeShapeFeature getResizeShapeFeature(IResizeShapeContext context);

	IReconnectionFeature getReconnectionFeature(IReconnectionContext context);

	IRemoveFeature getRemoveFeature(IRemoveContext context);

	IDeleteFeature getDeleteFeature(IDeleteContext context);

	IDirectEditingFeature getDirectEditingFeature(IDirectEditingContext context);

	ICustomFeature[] getCustomFeatures(ICustomContext context);

	IDirectEditingInfo getDirectEditingInfo();

	/** @return the shape drawn by the add feature, or null when none can add the context */
	PictogramElement addIfPossible(IAddContext context);

	/**
	 * Returns nothing in this stub, unlike Graphiti's IFeatureProvider, whose layoutIfPossible
	 * returns an IReason telling whether the layout ran.
	 */
	void layoutIfPossible(ILayoutContext context);

	void link(PictogramElement pictogramElement, Object businessObject);

	void link(PictogramElement pictogramElement, Object[] businessObjects);

	Object getBusinessObjectForPictogramElement(PictogramElement pictogramElement);

	PictogramElement getPictogramElementForBusinessObject(Object businessObject);
}
