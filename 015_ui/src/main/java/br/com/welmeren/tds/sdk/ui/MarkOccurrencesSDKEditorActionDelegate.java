/*
 * Keeps a mark-occurrences toggle action in step with a boolean in the plug-in preference store.
 * run saves the action's checked state under MARK_TOGGLE_PROP, while setActiveEditor and
 * updateElement read that key back to set the check mark, so the action and its menu or toolbar
 * elements show the stored value.
 */
package br.com.welmeren.tds.sdk.ui;

import java.util.Map;

import org.eclipse.jface.action.IAction;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.ui.IEditorActionDelegate;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.commands.IElementUpdater;
import org.eclipse.ui.menus.UIElement;

public class MarkOccurrencesSDKEditorActionDelegate implements IEditorActionDelegate,
		IElementUpdater {

	public static final String MARK_TOGGLE_PROP = "br.com.welmeren.tds.sdk.ui.toggleMarkOccurrences"; //$NON-NLS-1$
	private IPreferenceStore store;

	public MarkOccurrencesSDKEditorActionDelegate() {
		this.store = SdkUIActivator.getDefault().getPreferenceStore();
	}

	public void run(final IAction action) {
		store.setValue(MARK_TOGGLE_PROP, action.isChecked());

	}

	public void selectionChanged(final IAction action, final ISelection selection) {
	}

	public void setActiveEditor(final IAction action, final IEditorPart targetEditor) {

		action.setChecked(store.getBoolean(MARK_TOGGLE_PROP));
	}

	@SuppressWarnings("rawtypes")
	public void updateElement(final UIElement element, final Map parameters) {
		element.setChecked(store.getBoolean(MARK_TOGGLE_PROP));
	}

}
