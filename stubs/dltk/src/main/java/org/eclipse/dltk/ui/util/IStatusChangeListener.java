// Stand-in for DLTK: org.eclipse.dltk.ui.util.IStatusChangeListener.
package org.eclipse.dltk.ui.util;

import org.eclipse.core.runtime.IStatus;

public interface IStatusChangeListener {
	void statusChanged(IStatus status);
}
