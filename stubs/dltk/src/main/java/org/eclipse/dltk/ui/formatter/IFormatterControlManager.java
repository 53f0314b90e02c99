// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IFormatterControlManager, makes controls bound to settings.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

public interface IFormatterControlManager {
	/** A combo whose items are stored as their values. */
	Combo createCombo(Composite parent, String key, String label, String[] values, String[] items);

	Text createNumber(Composite parent, String key, String label);

	String getString(String key);

	int getInt(String key);
}
