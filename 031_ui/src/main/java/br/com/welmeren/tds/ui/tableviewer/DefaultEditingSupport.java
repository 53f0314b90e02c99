/*
 * Lets one TableViewer column edit the entry at its index in each Object[] row through a single
 * text cell editor. The new value is written into the row array itself, the row is relabelled, and
 * then the Execution, if one is set, runs, so callers can react to each edit.
 */
package br.com.welmeren.tds.ui.tableviewer;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.swt.events.KeyListener;

/**
 * Text editing of one column of array rows; the optional execution runs after each change.
 */
public class DefaultEditingSupport extends EditingSupport {

	private final int column;
	/**
	 * Created once per column and returned for every row.
	 */
	private final TextCellEditor editor;
	private Execution execution;

	public DefaultEditingSupport(final TableViewer viewer, final int column) {
		super(viewer);
		this.column = column;
		this.editor = new TextCellEditor(viewer.getTable());
	}

	/**
	 * Listens to the keys typed in the cell's text field.
	 */
	public void addKeyListener(final KeyListener listener) {
		editor.getControl().addKeyListener(listener);
	}

	public void setExecution(final Execution execution) {
		this.execution = execution;
	}

	@Override
	protected CellEditor getCellEditor(final Object element) {
		return editor;
	}

	@Override
	protected boolean canEdit(final Object element) {
		return true;
	}

	@Override
	protected Object getValue(final Object element) {
		final Object value = ((Object[]) element)[column];
		// TextCellEditor accepts only String values, so a null entry is shown as an empty string.
		return value == null ? "" : value; //$NON-NLS-1$
	}

	@Override
	protected void setValue(final Object element, final Object value) {
		((Object[]) element)[column] = value;
		// A null property list makes the viewer relabel every column of the row.
		getViewer().update(element, null);
		if (execution != null) {
			execution.run();
		}
	}
}
