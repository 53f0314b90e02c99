// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IFormatterModifyDialog, the dialog editing formatter settings.
package org.eclipse.dltk.ui.formatter;

import java.util.Map;

public interface IFormatterModifyDialog {
	IScriptFormatterFactory getFormatterFactory();

	void setPreferences(Map<String, String> preferences);

	Map<String, String> getPreferences();

	int open();
}
