/*
 * Resizes entity and miscellaneous shapes so the outer graphics algorithm never falls below 30
 * high by 50 wide, then makes the inner rectangle and each child shape match it. The inner
 * rectangle is the container's first graphics-algorithm child, or the container itself when it has
 * none. Children of entity shapes follow only the width, while children of other shapes follow
 * both height and width. Polylines are adjusted by moving their second point rather than by
 * resizing. The method reports whether any value changed.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import org.eclipse.graphiti.datatypes.IDimension;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ILayoutContext;
import org.eclipse.graphiti.features.impl.AbstractLayoutFeature;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.styles.Point;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.services.IGaService;

/**
 * The feature that is provided for layout the size of the ErdEntity rectangle, keeping a minimum size, and the size of its child elements.
 *  
 */
public class LayoutErdEntityFeature extends AbstractLayoutFeature {

	private static final int MIN_HEIGHT = 30;

	private static final int MIN_WIDTH = 50;

	public LayoutErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractLayoutFeature#canLayout(org.eclipse.graphiti.features.context.ILayoutContext)
	 */
	@Override
	public boolean canLayout(ILayoutContext context) {
		PictogramElement pe = context.getPictogramElement();
		if (!PictogramElementPropertyUtil.isErdEntityShape(pe) && !PictogramElementPropertyUtil.isMiscShape(pe)) {
			return false;
		}

		return true;
	}

	// -----------------------------------------------------------------------------------------------------------------
	/**
	 * @see org.eclipse.graphiti.features.impl.AbstractLayoutFeature#layout(org.eclipse.graphiti.features.context.ILayoutContext)
	 */
	@Override
	public boolean layout(ILayoutContext context) {
		boolean anythingChanged = false;
		// The cast relies on canLayout having accepted the element, and assumes both accepted
		// kinds are container shapes.
		ContainerShape containerShape = (ContainerShape) context.getPictogramElement();
		boolean erdEntityShape = PictogramElementPropertyUtil.isErdEntityShape(containerShape);

		GraphicsAlgorithm containerGa = containerShape.getGraphicsAlgorithm();
		GraphicsAlgorithm rectangle = null;

		// recover rectangle for erdEntityShape and others
		if (containerGa.getGraphicsAlgorithmChildren().isEmpty()) {
			rectangle = containerGa;
		} else {
			rectangle = containerGa.getGraphicsAlgorithmChildren().get(0);
		}

		// height of rectangle
		if (containerGa.getHeight() < MIN_HEIGHT) {
			containerGa.setHeight(MIN_HEIGHT);
			anythingChanged = true;
		}
		// rectangleHeight is taken after the minimum is applied and is reused for the children
		// below.
		int rectangleHeight = containerGa.getHeight();
		if (rectangle.getHeight() != rectangleHeight) {
			rectangle.setHeight(rectangleHeight);
			anythingChanged = true;
		}

		// width of rectangle
		if (containerGa.getWidth() < MIN_WIDTH) {
			containerGa.setWidth(MIN_WIDTH);
			anythingChanged = true;
		}
		// A child rectangle is 6 narrower than the container, e.g. a container of 50 gives 44.
		// When the container itself is the rectangle, its width is kept.
		int rectangleWidth = rectangle == containerGa ? containerGa.getWidth() : containerGa.getWidth() - 6;
		if (rectangle.getWidth() != rectangleWidth) {
			rectangle.setWidth(rectangleWidth);
			anythingChanged = true;
		}

		// Each child's size is measured before any change is made to it and compared with the
		// rectangle's size.
		for (Shape shape : containerShape.getChildren()) {
			GraphicsAlgorithm graphicsAlgorithm = shape.getGraphicsAlgorithm();
			IGaService gaService = Graphiti.getGaService();
			IDimension size = gaService.calculateSize(graphicsAlgorithm);

			// height
			if (!erdEntityShape && rectangleHeight != size.getHeight()) {
				if (graphicsAlgorithm instanceof Polyline) {
					Polyline polyline = (Polyline) graphicsAlgorithm;
					// Only the second point moves, so a polyline must have at least two points;
					// its first point stays where it is.
					Point secondPoint = polyline.getPoints().get(1);
					Point newSecondPoint = gaService.createPoint(secondPoint.getX(), rectangleHeight);
					polyline.getPoints().set(1, newSecondPoint);
					anythingChanged = true;
				} else {
					gaService.setHeight(graphicsAlgorithm, rectangleHeight);
					anythingChanged = true;
				}
			}

			// width
			if (rectangleWidth != size.getWidth()) {
				if (graphicsAlgorithm instanceof Polyline) {
					Polyline polyline = (Polyline) graphicsAlgorithm;
					Point secondPoint = polyline.getPoints().get(1);
					Point newSecondPoint = gaService.createPoint(rectangleWidth, secondPoint.getY());
					polyline.getPoints().set(1, newSecondPoint);
					anythingChanged = true;
				} else {
					gaService.setWidth(graphicsAlgorithm, rectangleWidth);
					anythingChanged = true;
				}
			}

		}

		// True tells the framework that this layout pass modified the diagram.
		return anythingChanged;

	}

}
