/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.AbstractText (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;

public interface AbstractText extends GraphicsAlgorithm {

	default String getValue() {
		return (String) MmPackage.get(this, "value"); //$NON-NLS-1$
	}

	default void setValue(String value) {
		MmPackage.set(this, "value", value); //$NON-NLS-1$
	}

	default Font getFont() {
		return (Font) MmPackage.get(this, "font"); //$NON-NLS-1$
	}

	default void setFont(Font value) {
		MmPackage.set(this, "font", value); //$NON-NLS-1$
	}

	default void setHorizontalAlignment(Orientation value) {
		MmPackage.set(this, "horizontalAlignment", value); //$NON-NLS-1$
	}

	default void setVerticalAlignment(Orientation value) {
		MmPackage.set(this, "verticalAlignment", value); //$NON-NLS-1$
	}
}
