/* Stand-in for Graphiti's org.eclipse.graphiti.mm.algorithms.styles.AbstractStyle (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.algorithms.styles;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.MmPackage;

public interface AbstractStyle extends EObject {

	default Color getForeground() {
		return (Color) MmPackage.get(this, "foreground"); //$NON-NLS-1$
	}

	default void setForeground(Color value) {
		MmPackage.set(this, "foreground", value); //$NON-NLS-1$
	}

	default Color getBackground() {
		return (Color) MmPackage.get(this, "background"); //$NON-NLS-1$
	}

	default void setBackground(Color value) {
		MmPackage.set(this, "background", value); //$NON-NLS-1$
	}

	default Integer getLineWidth() {
		return (Integer) MmPackage.get(this, "lineWidth"); //$NON-NLS-1$
	}

	default void setLineWidth(Integer value) {
		MmPackage.set(this, "lineWidth", value); //$NON-NLS-1$
	}

	default void setLineStyle(LineStyle value) {
		MmPackage.set(this, "lineStyle", value); //$NON-NLS-1$
	}

	default void setLineVisible(Boolean value) {
		MmPackage.set(this, "lineVisible", value); //$NON-NLS-1$
	}

	default void setFilled(Boolean value) {
		MmPackage.set(this, "filled", value); //$NON-NLS-1$
	}
}
