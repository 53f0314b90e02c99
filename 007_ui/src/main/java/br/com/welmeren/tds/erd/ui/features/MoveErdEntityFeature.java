/*
 * Moves a shape as usual and, unless the diagram uses the Protheus notation, also drags along the
 * attribute shapes that the shape points to. For a shape with exactly one anchor, each outgoing
 * connection is followed to the container shape at its end. If that shape is linked to an
 * EAttribute, it is shifted by the same delta as the moved shape.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

/**
 * The move feature, moving attributes in the diagram.
 * 
 *  
 */
public class MoveErdEntityFeature extends DefaultMoveShapeFeature {

	public MoveErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.DefaultMoveShapeFeature#internalMove(org.eclipse.graphiti.features.context.IMoveShapeContext)
	 */
	@Override
	protected void internalMove(IMoveShapeContext context) {
		// The default move runs first, so the moved shape is already in place before its
		// attributes are shifted.
		super.internalMove(context);
		String notationType = PictogramElementPropertyUtil.getNotationType(getDiagram());
		if (!NotationUtil.isProtheus(notationType)) {
			// move recursive the childs when the shape has a anchor
			EList<Anchor> anchors = context.getShape().getAnchors();
			// Shapes with no anchor or with several anchors move alone.
			if (anchors != null && anchors.size() == 1) {
				for (Connection connection : anchors.get(0).getOutgoingConnections()) {
					// The end anchor's container is the shape it sits on; ends on anything that is
					// not a container shape are skipped.
					EObject eContainer = connection.getEnd().eContainer();
					if (eContainer instanceof ContainerShape) {
						ContainerShape cs = (ContainerShape) eContainer;
						Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(cs);
						if (businessObjectForPictogramElement instanceof EAttribute) {
							GraphicsAlgorithm graphicsAlgorithm = cs.getGraphicsAlgorithm();
							// Example: a move by (10, -5) takes an attribute at (100, 40) to (110,
							// 35); only direct targets move, not their own attributes.
							graphicsAlgorithm.setX(graphicsAlgorithm.getX() + context.getDeltaX());
							graphicsAlgorithm.setY(graphicsAlgorithm.getY() + context.getDeltaY());

						}
					}
				}
			}
		}
	}
			
}
