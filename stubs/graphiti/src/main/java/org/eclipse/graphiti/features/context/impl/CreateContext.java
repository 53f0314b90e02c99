/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.CreateContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;

public class CreateContext extends LocationContext implements ICreateContext {

	private ContainerShape targetContainer;

	public ContainerShape getTargetContainer() {
		return targetContainer;
	}

	public void setTargetContainer(ContainerShape targetContainer) {
		this.targetContainer = targetContainer;
	}
}
