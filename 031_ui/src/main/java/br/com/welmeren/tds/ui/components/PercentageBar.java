/*
 * Draws a bordered bar whose filled part shows a percentage, with an optional text label to its
 * right. With the Composite constructor it owns a Canvas whose paint listener derives the bar
 * rectangle and text position from the client area on every paint, then draws the last value
 * stored by updateBar. With the no-arg constructor the caller must call setMainRectangle before
 * drawBar, because drawBar reads only that field; the text position may be left unset. Unset
 * colors fall back to a white background and a dark green fill.
 */
package br.com.welmeren.tds.ui.components;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Layout;

/**
 * A horizontal bar showing a percentage (0 to 100). Either drawn on a given GC (no-arg
 * constructor, e.g. inside a table cell) or shown as a control of its own.
 */
public class PercentageBar {

	/**
	 * Stays null after the no-arg constructor, so setLayout, setLayoutData and updateBar are only
	 * for the control form.
	 */
	private Canvas canvas;
	private Rectangle mainRectangle;
	private Point textPosition;
	private Color backgroundColor;
	private Color okPartBgColor;
	private int lineWidth = 1;
	/**
	 * Value drawn by the paint listener; only updateBar sets it, while drawBar takes its value as
	 * a parameter.
	 */
	private double percentage;
	private boolean showText;

	public PercentageBar() {
	}

	public PercentageBar(final Composite parent, final int style) {
		canvas = new Canvas(parent, style);
		canvas.addPaintListener(e -> {
			final Rectangle area = canvas.getClientArea();
			// The margin is 5 pixels on the left and top, and width - 65 leaves 60 pixels at the
			// right for the label. For a 200x30 area at 0,0 this gives a bar at (5,5) sized 135x20
			// and text at x=150, y=(30-15)/2=7. The max calls keep sizes at zero or above on tiny
			// areas.
			mainRectangle = new Rectangle(area.x + 5, area.y + 5, Math.max(0, area.width - 65), Math.max(0, area.height - 10));
			textPosition = new Point(mainRectangle.x + mainRectangle.width + 10, area.y + Math.max(0, area.height - 15) / 2);
			drawBar(e.gc, percentage, showText);
		});
	}

	public void setLayout(final Layout layout) {
		canvas.setLayout(layout);
	}

	public void setLayoutData(final Object layoutData) {
		canvas.setLayoutData(layoutData);
	}

	/**
	 * Shows a new value on the control.
	 */
	public void updateBar(final double percentage, final boolean showText) {
		this.percentage = percentage;
		this.showText = showText;
		canvas.redraw();
	}

	public void drawBar(final GC gc, final double percentage, final boolean showText) {
		final Rectangle rect = mainRectangle;
		gc.setBackground(color(gc, backgroundColor, SWT.COLOR_WHITE));
		gc.fillRectangle(rect);
		gc.setBackground(color(gc, okPartBgColor, SWT.COLOR_DARK_GREEN));
		// The fill is clamped to 0..100 but the label is not: for a width of 135, 42.5 fills
		// round(57.375)=57 pixels, and 150 fills the whole width while the text still reads
		// 150.00%.
		gc.fillRectangle(rect.x, rect.y, (int) Math.round(rect.width * Math.min(100, Math.max(0, percentage)) / 100), rect.height);
		gc.setLineWidth(lineWidth);
		gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_DARK_GRAY));
		gc.drawRectangle(rect);
		// Without a text position, as in the no-arg form when none was set, the label is skipped
		// even when showText is true.
		if (showText && textPosition != null) {
			gc.setForeground(gc.getDevice().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
			// String.format uses the default locale, so the decimal separator may be a comma, e.g.
			// "42,50%".
			gc.drawText(String.format("%.2f%%", percentage), textPosition.x, textPosition.y, true); //$NON-NLS-1$
		}
	}

	private static Color color(final GC gc, final Color color, final int systemColor) {
		return color != null ? color : gc.getDevice().getSystemColor(systemColor);
	}

	public void setMainRectangle(final Rectangle mainRectangle) {
		this.mainRectangle = mainRectangle;
	}

	public void setTextPosition(final Point textPosition) {
		this.textPosition = textPosition;
	}

	public void setBackgroundColor(final Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setOkPartBgColor(final Color okPartBgColor) {
		this.okPartBgColor = okPartBgColor;
	}

	public void setLineWidth(final int lineWidth) {
		this.lineWidth = lineWidth;
	}
}
