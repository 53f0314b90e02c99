/*
 * Supplies name text and a per-class icon for IItemInfo items in a viewer. As a lightweight
 * decorator it also adds a warning overlay at the top right of items whose "isDuplicated" property
 * is true. Images made by getImage stay in the resources map until dispose releases them.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.ui.ServerHelper;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import java.util.HashMap;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.IDecoration;
import org.eclipse.jface.viewers.ILightweightLabelDecorator;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ImportServerDecoratingLabelProvider extends LabelProvider
		implements ILightweightLabelDecorator {

	@Override
	public String getText(final Object obj) {
		// Any element that is not an IItemInfo throws ClassCastException here, and getImage casts
		// the same way.
		IItemInfo item = (IItemInfo) obj;

		return item.getName();
	}

	// One image is created and cached per item class.
	@Override
	public Image getImage(final Object obj) {
		IItemInfo item = (IItemInfo) obj;

		if (!resources.containsKey(item.getClass())) {
			ImageDescriptor imageDescriptor = ServerHelper.getImageDescriptor(item);
			resources.put(item.getClass(), imageDescriptor.createImage());
		}

		return resources.get(item.getClass());
	}

	private final HashMap<Class<?>, Image> resources = new HashMap<Class<?>, Image>();

	@Override
	public void dispose() {
		for (Image image : resources.values()) {
			image.dispose();
		}
		// Clearing after disposal means a later getImage call creates a fresh image rather than
		// returning a disposed one.
		resources.clear();
		super.dispose();
	}

	@Override
	public void decorate(final Object element, final IDecoration decoration) {
		if (element instanceof IItemInfo) {
			IItemInfo item = (IItemInfo) element;

			// A missing property gives null and counts as not duplicated. A non-Boolean value
			// throws ClassCastException.
			Boolean isDuplicated = (Boolean) item.getProperty("isDuplicated");

			if (isDuplicated != null && isDuplicated.booleanValue()) {
				decoration.addOverlay(ServerUIIcons.getWarningBigDecorator(), IDecoration.TOP_RIGHT);
			}

		}

	}

}
