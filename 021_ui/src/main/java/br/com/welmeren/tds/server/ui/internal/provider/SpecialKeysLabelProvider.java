/*
 * Table label provider for the SimpleEntry pairs of SpecialKeysDetailsPage. Column 0 shows the
 * key, column 1 shows the value, and no column has an image.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import br.com.welmeren.tds.server.ui.editor.pages.SpecialKeysDetailsPage;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class SpecialKeysLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public Image getColumnImage(final Object element, final int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(final Object element, final int columnIndex) {
		if (element instanceof SpecialKeysDetailsPage.SimpleEntry) {
			SpecialKeysDetailsPage.SimpleEntry<?, ?> entry = (SpecialKeysDetailsPage.SimpleEntry<?, ?>) element;
			// Key and value are cast to String, so an entry holding other types throws
			// ClassCastException.
			switch (columnIndex) {
				case 0:

					return (String) entry.getKey();
				case 1:
					return (String) entry.getValue();
			}
		}
		// Any other column index, or an element that is not a SimpleEntry, yields null text.
		return null;
	}

}
