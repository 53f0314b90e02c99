// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.IPreferenceConfigurationBlock, a block of a preference page.
package org.eclipse.dltk.ui.preferences;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public interface IPreferenceConfigurationBlock {
	Control createControl(Composite parent);

	void initialize();

	void performOk();

	void performDefaults();

	void dispose();
}
