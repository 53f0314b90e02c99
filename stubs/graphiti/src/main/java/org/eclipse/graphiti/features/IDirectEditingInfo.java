/* Stand-in for Graphiti's org.eclipse.graphiti.features.IDirectEditingInfo (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features;

import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/** Set by a feature that wants the editor to start direct editing on a new shape once the feature is done. */
public interface IDirectEditingInfo {

	boolean isActive();

	void setActive(boolean active);

	PictogramElement getMainPictogramElement();

	void setMainPictogramElement(PictogramElement pe);

	PictogramElement getPictogramElement();

	void setPictogramElement(PictogramElement pe);

	GraphicsAlgorithm getGraphicsAlgorithm();

	void setGraphicsAlgorithm(GraphicsAlgorithm ga);
}
