/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultResizeShapeFeature (not served by any registry):
   gives the shape the context's bounds, then lays it out. */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IResizeShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.LayoutContext;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

public class DefaultResizeShapeFeature extends AbstractFeature implements IResizeShapeFeature {

	public DefaultResizeShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canResizeShape(IResizeShapeContext context) {
		return context.getShape().getGraphicsAlgorithm() != null;
	}

	public void resizeShape(IResizeShapeContext context) {
		Shape shape = context.getShape();
		Graphiti.getGaService().setLocationAndSize(shape.getGraphicsAlgorithm(), context.getX(), context.getY(), context.getWidth(), context.getHeight());
		getFeatureProvider().layoutIfPossible(new LayoutContext(shape));
	}

	public boolean canExecute(IContext context) {
		return context instanceof IResizeShapeContext && canResizeShape((IResizeShapeContext) context);
	}

	public void execute(IContext context) {
		// Casts without checking, so any other context type throws ClassCastException, whereas
		// Graphiti's own class leaves such a context alone.
		resizeShape((IResizeShapeContext) context);
	}
}
