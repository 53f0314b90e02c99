/*
 * Table label provider that shows the name of an IServerIniUnknow, gives an empty string for other
 * elements, and supplies no images.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import br.com.welmeren.tds.server.ini.IServerIniUnknow;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ServerSpecialKeysLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public String getColumnText(final Object obj, final int index) {
		// The column index is ignored, so all columns show the same name.
		if (obj instanceof IServerIniUnknow) {
			return ((IServerIniUnknow) obj).getName();
		} else {
			return "";
		}

	}

	@Override
	public Image getColumnImage(final Object obj, final int index) {
		return null;
	}

}
