/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IMoveShapeFeature;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class DefaultMoveShapeFeature extends AbstractFeature implements IMoveShapeFeature {

	public DefaultMoveShapeFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canMoveShape(IMoveShapeContext context) {
		return context.getShape().getGraphicsAlgorithm() != null;
	}

	public void moveShape(IMoveShapeContext context) {
		// Only internalMove runs here, whereas Graphiti's moveShape also calls the preMoveShape
		// and postMoveShape hooks and shifts the bendpoints of connections whose both ends move.
		internalMove(context);
	}

	/** Puts the shape at the context's location, in the context's target container. */
	protected void internalMove(IMoveShapeContext context) {
		Shape shape = context.getShape();
		if (context.getTargetContainer() != null && context.getTargetContainer() != shape.getContainer()) {
			context.getTargetContainer().getChildren().add(shape);
		}
		shape.getGraphicsAlgorithm().setX(context.getX());
		shape.getGraphicsAlgorithm().setY(context.getY());
	}

	public boolean canExecute(IContext context) {
		return context instanceof IMoveShapeContext && canMoveShape((IMoveShapeContext) context);
	}

	public void execute(IContext context) {
		moveShape((IMoveShapeContext) context);
	}
}
