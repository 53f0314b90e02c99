/*
 * Supplies the cell text for a five-column table of SpecificFieldVO rows: field name, type, start
 * position, end position and import command. getColumnText casts the element and delegates to the
 * static getColumnValue. Listeners are ignored, no column has an image, and isLabelProperty always
 * returns false, so property changes alone never trigger relabeling.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.provider;

import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public final class ImportFileLabelProvider implements ITableLabelProvider {
	/**
	 * These indices must match the viewer's column order, because getColumnValue switches on them.
	 */
	public static final int CLMN_FIELD = 0;
	public static final int CLMN_TYPE = 1;
	public static final int CLMN_START_POS = 2;
	public static final int CLMN_END_POS = 3;
	public static final int CLMN_EXTRACT = 4;

	@Override
	public void addListener(final ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(final Object element, final String property) {
		return false;
	}

	@Override
	public void removeListener(final ILabelProviderListener listener) {
	}

	@Override
	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	public static String getColumnValue(final SpecificFieldVO field, final int columnIndex) {
		// An unknown column index falls through to default and yields an empty string.
		String value = "";

		switch (columnIndex) {
		case CLMN_FIELD:
			value = field.field;
			break;
		case CLMN_TYPE:
			value = field.type;
			break;
		case CLMN_START_POS:
			// The positions are converted to text with String.valueOf.
			value = String.valueOf(field.startPos);
			break;
		case CLMN_END_POS:
			value = String.valueOf(field.endPos);
			break;
		case CLMN_EXTRACT:
			// String.valueOf renders the import command as display text.
			value = String.valueOf(field.importCommand);
			break;

		default:
			break;
		}
		return value;
	}

	@Override
	public String getColumnText(final Object element, final int columnIndex) {
		// An element that is not a SpecificFieldVO throws ClassCastException.
		final SpecificFieldVO field = (SpecificFieldVO) element;

		return getColumnValue(field, columnIndex);
	}
}
