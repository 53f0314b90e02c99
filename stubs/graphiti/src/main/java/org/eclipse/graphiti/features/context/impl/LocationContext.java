/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.LocationContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAreaContext;

public class LocationContext implements IAreaContext {

	private int x, y, width, height;

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}
}
