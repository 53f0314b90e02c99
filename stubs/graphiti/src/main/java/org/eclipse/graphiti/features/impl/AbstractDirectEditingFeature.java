/* Stand-in for Graphiti's org.eclipse.graphiti.features.impl.AbstractDirectEditingFeature (not served by any registry). */
package org.eclipse.graphiti.features.impl;

import org.eclipse.graphiti.features.IDirectEditingFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.IDirectEditingContext;

public abstract class AbstractDirectEditingFeature extends AbstractFeature implements IDirectEditingFeature {

	public AbstractDirectEditingFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean canDirectEdit(IDirectEditingContext context) {
		return true;
	}

	/** @return null when the value is valid, else the message telling why not */
	public String checkValueValid(String value, IDirectEditingContext context) {
		return null;
	}

	public boolean canExecute(IContext context) {
		return context instanceof IDirectEditingContext && canDirectEdit((IDirectEditingContext) context);
	}

	/** The value comes from the editor's text field: see {@link #setValue(String, IDirectEditingContext)}. */
	public void execute(IContext context) {
	}
}
