/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.Style (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.StyleContainer;

public interface Style extends AbstractStyle, StyleContainer {

	default String getId() {
		return (String) MmPackage.get(this, "id"); //$NON-NLS-1$
	}

	default void setId(String value) {
		MmPackage.set(this, "id", value); //$NON-NLS-1$
	}

	default Font getFont() {
		return (Font) MmPackage.get(this, "font"); //$NON-NLS-1$
	}

	default void setFont(Font value) {
		MmPackage.set(this, "font", value); //$NON-NLS-1$
	}

	default Orientation getHorizontalAlignment() {
		return (Orientation) MmPackage.get(this, "horizontalAlignment"); //$NON-NLS-1$
	}

	default void setHorizontalAlignment(Orientation value) {
		MmPackage.set(this, "horizontalAlignment", value); //$NON-NLS-1$
	}

	default Orientation getVerticalAlignment() {
		return (Orientation) MmPackage.get(this, "verticalAlignment"); //$NON-NLS-1$
	}

	default void setVerticalAlignment(Orientation value) {
		MmPackage.set(this, "verticalAlignment", value); //$NON-NLS-1$
	}
}
