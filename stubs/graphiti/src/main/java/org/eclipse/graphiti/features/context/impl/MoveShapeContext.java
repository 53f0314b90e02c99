/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.MoveShapeContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IMoveShapeContext;
import org.eclipse.graphiti.mm.pictograms.Shape;

public class MoveShapeContext extends CreateContext implements IMoveShapeContext {

	private final Shape shape;

	private int deltaX, deltaY;

	public MoveShapeContext(Shape shape) {
		this.shape = shape;
	}

	public Shape getShape() {
		return shape;
	}

	public int getDeltaX() {
		return deltaX;
	}

	public void setDeltaX(int deltaX) {
		this.deltaX = deltaX;
	}

	public int getDeltaY() {
		return deltaY;
	}

	public void setDeltaY(int deltaY) {
		this.deltaY = deltaY;
	}
}
