/* Stand-in for Graphiti's org.eclipse.graphiti.util.ColorConstant (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.util;

public class ColorConstant implements IColorConstant {

	public static final IColorConstant WHITE = IColorConstant.WHITE;

	private final int red, green, blue;

	public ColorConstant(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public int getRed() {
		return red;
	}

	public int getGreen() {
		return green;
	}

	public int getBlue() {
		return blue;
	}
}
