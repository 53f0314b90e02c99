// Stand-in for DLTK: org.eclipse.dltk.ui.coloring.IColoringPreferenceRequestor.
package org.eclipse.dltk.ui.coloring;

import org.eclipse.swt.graphics.RGB;

public interface IColoringPreferenceRequestor {
	void enterCategory(String name);

	/** A color key of the language, its display name, default color and default styles. */
	void addPreference(String key, String name, RGB color, FontStyle... styles);
}
