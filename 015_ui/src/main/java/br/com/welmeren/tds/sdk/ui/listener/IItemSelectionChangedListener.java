/*
 * Callback interface with one method that takes no arguments, used to signal that an item
 * selection changed.
 */
package br.com.welmeren.tds.sdk.ui.listener;

public interface IItemSelectionChangedListener {
	void selectionChanged();
}
