// Stand-in for DLTK: org.eclipse.dltk.core.ModelException, the checked exception of the script model.
package org.eclipse.dltk.core;

import org.eclipse.core.runtime.CoreException;

public class ModelException extends CoreException {
	private static final long serialVersionUID = 1L;

	public ModelException(CoreException exception) {
		super(exception.getStatus());
	}
}
