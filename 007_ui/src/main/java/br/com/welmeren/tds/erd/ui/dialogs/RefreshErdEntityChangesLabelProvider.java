package br.com.welmeren.tds.erd.ui.dialogs;

import br.com.welmeren.tds.erd.ui.model.EAttributeChanged;
import br.com.welmeren.tds.erd.ui.model.EAttributeChangedProperty;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Columns of the refresh changes tree: attribute order (parent rows), then property, original value,
 * actual value and kind of change (child rows).
 */
class RefreshErdEntityChangesLabelProvider extends LabelProvider implements ITableLabelProvider {

	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	public String getColumnText(final Object element, final int columnIndex) {
		if (element instanceof EAttributeChanged) {
			return columnIndex == 0 ? ((EAttributeChanged) element).getOrder() : ""; //$NON-NLS-1$
		}
		if (element instanceof EAttributeChangedProperty) {
			EAttributeChangedProperty property = (EAttributeChangedProperty) element;
			switch (columnIndex) {
			case 0:
				return property.getColumnName();
			case 1:
				return property.getOriginal();
			case 2:
				return property.getActual();
			default:
				return property.getTypeChange();
			}
		}
		return null;
	}
}
