/* Stand-in for Graphiti's org.eclipse.graphiti.features.context.impl.AddContext (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.features.context.impl;

import org.eclipse.graphiti.features.context.IAddContext;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.ITargetContext;

public class AddContext extends CreateContext implements IAddContext {

	private Object newObject;

	public AddContext() {
	}

	/** Takes the area (and target container, if any) of the given context. */
	public AddContext(IAreaContext context, Object newObject) {
		setX(context.getX());
		setY(context.getY());
		setWidth(context.getWidth());
		setHeight(context.getHeight());
		if (context instanceof ITargetContext) {
			setTargetContainer(((ITargetContext) context).getTargetContainer());
		}
		this.newObject = newObject;
	}

	public Object getNewObject() {
		return newObject;
	}

	public void setNewObject(Object newObject) {
		this.newObject = newObject;
	}
}
