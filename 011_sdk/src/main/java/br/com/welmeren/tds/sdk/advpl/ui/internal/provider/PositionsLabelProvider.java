/*
 * Supplies the cell text for a five-column table of TextFileInfoVO rows: field, position, size,
 * decimals and type. Each value is copied as is from the VO, so a null field gives a null cell
 * text. getColumnText casts the element and delegates to the static getColumnValue; listeners are
 * ignored and no column shows an image.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.provider;

import br.com.welmeren.tds.sdk.advpl.internal.vo.TextFileInfoVO;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public final class PositionsLabelProvider implements ITableLabelProvider {
	/**
	 * These indices must follow the viewer's column order, because getColumnValue switches on
	 * them.
	 */
	public static final int CLMN_FIELD = 0;
	public static final int CLMN_POSITION = 1;
	public static final int CLMN_SIZE = 2;
	public static final int CLMN_DECIMALS = 3;
	public static final int CLMN_TYPE = 4;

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
	
	
	public static String getColumnValue(final TextFileInfoVO field, final int columnIndex  ) {
		// An unknown column index returns this empty string.
		String value = "";

		switch (columnIndex) {
		case CLMN_FIELD:
			value = field.field;
			break;
		case CLMN_POSITION:
			value = field.position;
			break;
		case CLMN_SIZE:
			value = field.size;
			break;
		case CLMN_DECIMALS:
			value = field.decimals;
			break;
		case CLMN_TYPE:
			value = field.type;
			break;

		default:
			break;
		}
		return value;
	}
	
	
	@Override
	public String getColumnText(final Object element, final int columnIndex) {
		// An element that is not a TextFileInfoVO throws ClassCastException.
		final TextFileInfoVO field = (TextFileInfoVO) element;
		
		return getColumnValue(field, columnIndex);
	}
}
