/* Stand-in for DTP's org.eclipse.datatools.sqltools.sqlbuilder.views.CustomSashForm (not served by any registry):
   a plain SWT sash form; it draws no buttons that hide a pane, so the no-hide settings leave it as it is. */
package org.eclipse.datatools.sqltools.sqlbuilder.views;

import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;

public class CustomSashForm extends SashForm {

	public CustomSashForm(Composite parent, int style) {
		super(parent, style);
	}

	public void setNoHideUp(boolean noHide) {
	}

	public void setNoHideDown(boolean noHide) {
	}
}
