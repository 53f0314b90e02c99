/*
 * Makes a table column editable through a button that opens VariableTypeSelectionDialog, and
 * writes the chosen type back to the cell only when the dialog returns a value.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.ui.tableviewer.DefaultEditingSupport;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.DialogCellEditor;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class TypeComboBoxColumnEditingSupport extends DefaultEditingSupport {
	/**
	 * Created once in the constructor and shared by every row, as getCellEditor shows.
	 */
	private final DialogCellEditor cellEditor;

	public TypeComboBoxColumnEditingSupport(TableViewer tableViewer) {
		super(tableViewer, 0);
		this.cellEditor = new DialogCellEditor((Composite) getViewer().getControl()) {
			@Override
			protected Object openDialogBox(final Control cellEditorWindow) {
				final VariableTypeSelectionDialog dialog = new VariableTypeSelectionDialog(getControl().getShell());
				if (dialog.open() != Window.OK) {
					// Returning null on Cancel tells DialogCellEditor to keep the cell's current
					// value.
					return null;
				}

				// This is also null when OK is pressed without touching the combo, which again
				// leaves the cell unchanged.
				return dialog.getSelection();
			}
		};
	}

	/**
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	protected boolean canEdit(final Object element) {
		// Every row is editable.
		return true;
	}

	/**
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(final Object element) {
		return this.cellEditor;
	}
}
