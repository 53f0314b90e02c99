/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.SWTResourceManager (not served by any registry):
 * only the members the project calls.
 */
package org.eclipse.wb.swt;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public class SWTResourceManager {

	/**
	 * @return the system colour with the given SWT colour id (owned by the display, never disposed)
	 */
	public static Color getColor(int systemColorID) {
		return Display.getCurrent().getSystemColor(systemColorID);
	}
}
