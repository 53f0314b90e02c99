package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.Messages;

import java.util.regex.Pattern;

import org.eclipse.graphiti.mm.algorithms.styles.Color;
import org.eclipse.graphiti.mm.algorithms.styles.Font;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.widgets.ColorDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog and measuring helpers of the diagram features.
 */
public final class Util {

	private Util() {
	}

	private static Shell getShell() {
		return Display.getDefault().getActiveShell();
	}

	/**
	 * @return the chosen colour, managed by the diagram holding the current one; null when cancelled
	 */
	public static Color editColor(final Color color) {
		ColorDialog dialog = new ColorDialog(getShell());
		dialog.setText(Messages.Util_1);
		dialog.setRGB(new RGB(color.getRed(), color.getGreen(), color.getBlue()));
		RGB rgb = dialog.open();
		return rgb == null ? null : Graphiti.getGaService().manageColor((Diagram) color.eContainer(), rgb.red, rgb.green, rgb.blue);
	}

	/**
	 * @return the text typed, null when cancelled
	 */
	public static String askString(final String title, final String message, final String initialValue) {
		InputDialog dialog = new InputDialog(getShell(), title, message, initialValue, null);
		return dialog.open() == Window.OK ? dialog.getValue() : null;
	}

	/**
	 * @return the line height in pixels of the diagram font
	 */
	public static int getFontHeight(final Font font, final Diagram diagram) {
		Display display = Display.getDefault();
		org.eclipse.swt.graphics.Font swtFont = new org.eclipse.swt.graphics.Font(display, font.getName(), font.getSize(),
				(font.isBold() ? SWT.BOLD : SWT.NORMAL) | (font.isItalic() ? SWT.ITALIC : SWT.NORMAL));
		GC gc = new GC(display);
		try {
			gc.setFont(swtFont);
			return gc.getFontMetrics().getHeight();
		} finally {
			gc.dispose();
			swtFont.dispose();
		}
	}

	/**
	 * Turns a user filter ({@code *} any text, {@code ?} one character, the rest literal) into a
	 * case-insensitive regular expression matching any text containing it.
	 */
	public static String tratarRegex(final String filter) {
		StringBuilder regex = new StringBuilder("(?is).*"); //$NON-NLS-1$
		for (String part : (filter == null ? "" : filter).split("(?=[*?])|(?<=[*?])")) { //$NON-NLS-1$ //$NON-NLS-2$
			regex.append("*".equals(part) ? ".*" : "?".equals(part) ? "." : part.isEmpty() ? "" : Pattern.quote(part)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
		}
		return regex.append(".*").toString(); //$NON-NLS-1$
	}
}
