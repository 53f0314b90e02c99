/*
 * Lets a view publish a coverage selection to JFace listeners: setSelection stores the selection
 * and pushes it synchronously to each registered listener, and getSelection returns the last
 * stored value, null before the first set.
 */
package br.com.welmeren.tds.debug.ui.views;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;

public class CoverageViewSelectionProvider implements ISelectionProvider {

	private ISelection selection;
	private List<ISelectionChangedListener> selectionChangedListenerList = new ArrayList<ISelectionChangedListener>();

	/**
	 *  Adds the listener to the list of selection listeners. 
	 */
	public final void addSelectionChangedListener(ISelectionChangedListener listener) {
		// No duplicate check: a listener added twice is notified twice, and one removal drops only
		// one occurrence.
		selectionChangedListenerList.add(listener);
	}

	@Override
	public final ISelection getSelection() {
		return selection;
	}

	public final void removeSelectionChangedListener(ISelectionChangedListener listener) {
		selectionChangedListenerList.remove(listener);
	}

	/**
	 * Stores the selection and notifies the registered listeners.
	 */
	public final void setSelection(ISelection selection) {
		this.selection = selection;
		// Iterates a copy so a listener may add or remove listeners while being notified; each
		// listener gets its own event carrying this provider as source.
		for (ISelectionChangedListener listener : new ArrayList<>(selectionChangedListenerList)) {
			listener.selectionChanged(new SelectionChangedEvent(this, selection));
		}
	}
}
