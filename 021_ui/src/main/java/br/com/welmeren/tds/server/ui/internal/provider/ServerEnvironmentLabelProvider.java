/*
 * Table label provider that shows the name of an IServerIniEnvironment, gives an empty string for
 * any other element, and supplies no images.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import br.com.welmeren.tds.server.ini.IServerIniEnvironment;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ServerEnvironmentLabelProvider extends LabelProvider implements ITableLabelProvider {

	@Override
	public String getColumnText(final Object obj, final int index) {
		// The column index is ignored, so every column shows the same name.
		if (obj instanceof IServerIniEnvironment) {
			return ((IServerIniEnvironment) obj).getName();
		} else {
			return "";
		}

	}

	@Override
	public Image getColumnImage(final Object obj, final int index) {
		return null;
	}

}
