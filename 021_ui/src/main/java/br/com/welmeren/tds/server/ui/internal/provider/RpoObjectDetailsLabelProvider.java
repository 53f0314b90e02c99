/*
 * Gives icons and one-line labels for repository object entries in a viewer. Sources, resources
 * and functions each get their own icon. Functions also get a longer label that includes the
 * program and line. Elements that are not IRpoElement fall back to the defaults of LabelProvider.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import br.com.welmeren.osgi.messageservice.entity.IRpoElement;
import br.com.welmeren.osgi.messageservice.entity.RpoFunction;
import br.com.welmeren.osgi.messageservice.entity.RpoResource;
import br.com.welmeren.osgi.messageservice.entity.RpoSource;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class RpoObjectDetailsLabelProvider extends LabelProvider {

	/**
	 * The three icons are static, so they are created once when the class loads and are shared by
	 * all instances.
	 */
	protected static final Image SOURCE_ICON = ServerUIIcons.getSource().createImage();
	protected static final Image RESOURCE_ICON = ServerUIIcons.getResource().createImage();
	protected static final Image FUNCTION_ICON = ServerUIIcons.getFunction().createImage();

	@Override
	public Image getImage(final Object element) {
		// An IRpoElement of any other kind falls through to the default image.
		if (element instanceof IRpoElement) {
			if (element instanceof RpoSource) {
				return SOURCE_ICON;
			} else if (element instanceof RpoResource) {
				return RESOURCE_ICON;
			} else if (element instanceof RpoFunction) {
				return FUNCTION_ICON;
			}
		}

		return super.getImage(element);
	}

	@Override
	public String getText(final Object element) {
		if (element instanceof IRpoElement) {
			if (element instanceof RpoFunction) {
				RpoFunction rpoFunction = ((RpoFunction) element);
				return String.format("%s %s [%s (%s)] - %s", //$NON-NLS-1$
						rpoFunction.getType().getTitle(), rpoFunction.getName(), rpoFunction.getProgram().getName().toLowerCase(),
						rpoFunction.getLineNumber(), rpoFunction.getDateAsString());
			} else {
				// Every other IRpoElement, not only sources and resources, uses the shorter "type
				// name - date" form.
				IRpoElement rpoElement = ((IRpoElement) element);
				return String.format("%s %s - %s", //$NON-NLS-1$
						rpoElement.getType().getTitle(), rpoElement.getName(), rpoElement.getDateAsString());
			}
		}

		return super.getText(element);
	}

}
