// Stand-in for DLTK: the color manager of a ScriptTextTools (colors made on the current display, freed on dispose).
package org.eclipse.dltk.internal.ui.text;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.Display;

public class ColorManager implements IColorManager {
	private final Map<RGB, Color> colors = new HashMap<RGB, Color>();

	@Override
	public synchronized Color getColor(RGB rgb) {
		if (rgb == null) {
			return null;
		}
		Color color = colors.get(rgb);
		if (color == null) {
			Display display = Display.getCurrent() != null ? Display.getCurrent() : Display.getDefault();
			color = new Color(display, rgb);
			colors.put(rgb, color);
		}
		return color;
	}

	@Override
	public synchronized void dispose() {
		for (Color color : colors.values()) {
			color.dispose();
		}
		colors.clear();
	}
}
