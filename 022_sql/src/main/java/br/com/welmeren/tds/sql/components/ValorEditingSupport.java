/*
 * Lets a table viewer edit the value of Parameter rows in place through one shared text cell
 * editor, with every row editable.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.component.entity.Parameter;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TextCellEditor;

public class ValorEditingSupport extends EditingSupport {
	private TableViewer viewer;
	private CellEditor editor;

	/**
	 * The viewer is kept so that setValue can refresh the edited row, and one TextCellEditor on
	 * the viewer's table serves every element.
	 */
	public ValorEditingSupport(TableViewer viewer) {
		super(viewer);
		this.viewer = viewer;
		this.editor = new TextCellEditor(viewer.getTable());
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getCellEditor(java.lang.Object)
	 */
	@Override
	protected CellEditor getCellEditor(Object element) {
		return editor;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#canEdit(java.lang.Object)
	 */
	@Override
	protected boolean canEdit(Object element) {
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#getValue(java.lang.Object)
	 */
	@Override
	protected Object getValue(Object element) {
		// Elements must be Parameter instances. A null value is shown as an empty string because
		// the text cell editor works with strings.
		return ((Parameter) element).getValue() == null ? "" : ((Parameter) element).getValue();
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.jface.viewers.EditingSupport#setValue(java.lang.Object, java.lang.Object)
	 */
	@Override
	protected void setValue(Object element, Object value) {
		((Parameter) element).setValue(String.valueOf(value));
		// String.valueOf stores the editor's text, and update with null properties redraws this
		// element's row with all its labels.
		viewer.update(element, null);
	}

}
