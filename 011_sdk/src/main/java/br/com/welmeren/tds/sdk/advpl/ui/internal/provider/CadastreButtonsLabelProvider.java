/*
 * Supplies the cell text for a three-column table of CadastreButtonsVO rows: title, routine and
 * type. getColumnText casts each element and delegates to the static getColumnValue, which other
 * code can also call. Listener methods do nothing and no column shows an image.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.provider;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public final class CadastreButtonsLabelProvider implements ITableLabelProvider {
	/**
	 * These indices must match the order of the viewer's columns, because getColumnValue switches
	 * on them.
	 */
	public static final int CLMN_TITLE = 0;
	public static final int CLMN_ROUTINE = 1;
	public static final int CLMN_TYPE = 2;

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

	public static String getColumnValue(final CadastreButtonsVO buttonData, final int columnIndex) {
		// An unknown column index yields an empty string; a null field on the VO is returned as
		// null.
		String value = "";

		switch (columnIndex) {
		case CLMN_TITLE:
			value = buttonData.title;
			break;
		case CLMN_ROUTINE:
			value = buttonData.routine;
			break;
		case CLMN_TYPE:
			value = buttonData.type;
			break;
		default:
			break;
		}
		return value;
	}

	@Override
	public String getColumnText(Object element, final int columnIndex) {
		// An element of any other type throws ClassCastException here.
		final CadastreButtonsVO buttonData = (CadastreButtonsVO) element;

		return getColumnValue(buttonData, columnIndex);
	}
}
