// Stand-in for DLTK: org.eclipse.dltk.ui.text.IColorManager, the shared colors of the script editors.
package org.eclipse.dltk.ui.text;

import org.eclipse.jface.text.source.ISharedTextColors;

public interface IColorManager extends ISharedTextColors {
}
