/* Stand-in for Graphiti's org.eclipse.graphiti.util.IColorConstant (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.util;

public interface IColorConstant {

	IColorConstant WHITE = new ColorConstant(255, 255, 255);

	int getRed();

	int getGreen();

	int getBlue();
}
