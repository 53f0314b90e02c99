// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IFormatterModifiyTabPage [sic, DLTK's spelling], a tab of the
// formatter dialog.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IFormatterModifiyTabPage {
	Control createContents(IFormatterControlManager manager, Composite parent);

	void updatePreview();
}
