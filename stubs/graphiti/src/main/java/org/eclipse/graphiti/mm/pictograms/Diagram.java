/* Stand-in for Graphiti's org.eclipse.graphiti.mm.pictograms.Diagram (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.mm.pictograms;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.StyleContainer;

public interface Diagram extends ContainerShape, StyleContainer {

	default String getName() {
		return (String) MmPackage.get(this, "name"); //$NON-NLS-1$
	}

	default void setName(String value) {
		MmPackage.set(this, "name", value); //$NON-NLS-1$
	}

	default void setDiagramTypeId(String value) {
		MmPackage.set(this, "diagramTypeId", value); //$NON-NLS-1$
	}

	default int getGridUnit() {
		return (Integer) MmPackage.get(this, "gridUnit"); //$NON-NLS-1$
	}

	default void setGridUnit(int value) {
		MmPackage.set(this, "gridUnit", value); //$NON-NLS-1$
	}

	default boolean isSnapToGrid() {
		return (Boolean) MmPackage.get(this, "snapToGrid"); //$NON-NLS-1$
	}

	default void setSnapToGrid(boolean value) {
		MmPackage.set(this, "snapToGrid", value); //$NON-NLS-1$
	}
}
