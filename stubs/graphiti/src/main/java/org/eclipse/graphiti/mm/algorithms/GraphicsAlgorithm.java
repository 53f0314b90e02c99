/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.emf.common.util.EList;
import org.eclipse.graphiti.mm.GraphicsAlgorithmContainer;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle;
import org.eclipse.graphiti.mm.algorithms.styles.Style;

public interface GraphicsAlgorithm extends GraphicsAlgorithmContainer, AbstractStyle {

	default int getX() {
		return (Integer) MmPackage.get(this, "x"); //$NON-NLS-1$
	}

	default void setX(int value) {
		MmPackage.set(this, "x", value); //$NON-NLS-1$
	}

	default int getY() {
		return (Integer) MmPackage.get(this, "y"); //$NON-NLS-1$
	}

	default void setY(int value) {
		MmPackage.set(this, "y", value); //$NON-NLS-1$
	}

	default int getWidth() {
		return (Integer) MmPackage.get(this, "width"); //$NON-NLS-1$
	}

	default void setWidth(int value) {
		MmPackage.set(this, "width", value); //$NON-NLS-1$
	}

	default int getHeight() {
		return (Integer) MmPackage.get(this, "height"); //$NON-NLS-1$
	}

	default void setHeight(int value) {
		MmPackage.set(this, "height", value); //$NON-NLS-1$
	}

	default Style getStyle() {
		return (Style) MmPackage.get(this, "style"); //$NON-NLS-1$
	}

	default void setStyle(Style value) {
		MmPackage.set(this, "style", value); //$NON-NLS-1$
	}

	default EList<GraphicsAlgorithm> getGraphicsAlgorithmChildren() {
		return MmPackage.list(this, "graphicsAlgorithmChildren"); //$NON-NLS-1$
	}
}
