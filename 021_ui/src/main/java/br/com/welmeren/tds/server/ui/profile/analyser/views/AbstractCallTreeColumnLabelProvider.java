/*
 * Base label provider for call tree columns. Subclasses supply each Function's text for their
 * column, while this class paints critical-path functions red in every column.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.Function;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

public abstract class AbstractCallTreeColumnLabelProvider extends ColumnLabelProvider {

	/**
	 * Created once when the class loads, on the display of the current thread.
	 * Display.getCurrent() is null off the UI thread, so the class must first load there.
	 */
	private static final Color RedColor = new Color(Display.getCurrent(), 255, 0, 0);

	@Override
	public String getText(final Object element) {
		// Unchecked cast: a non-Function element throws ClassCastException, unlike getForeground,
		// which tests the type first.
		Function f = (Function) element;
		return getPropertyValue(f);
	}

	protected abstract String getPropertyValue(final Function element);

	@Override
	public Color getForeground(final Object element) {
		if (element instanceof Function && ((Function) element).isCriticalPath()) {
			return RedColor;
		}
		
		return super.getForeground(element);
	}
	
}
