/*
 * Label provider for editor pages. Text and image come from the title of an IFormPage or, failing
 * that, an IEditorPart. The listener, dispose and property methods do nothing, so the provider
 * holds no state.
 */
package br.com.welmeren.tds.server.ui.internal.provider;

import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.forms.editor.IFormPage;

public class ServerIniLabelProvider implements ILabelProvider {

	public ServerIniLabelProvider() {
		super();
	}

	@Override
	public void addListener(final ILabelProviderListener listener) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public boolean isLabelProperty(final Object element, final String property) {

		// Returning false means a property change never causes a label update.
		return false;
	}

	@Override
	public void removeListener(final ILabelProviderListener listener) {

	}

	@Override
	public String getText(final Object element) {
		// IFormPage is tested first, so an object that implements both interfaces takes its form
		// page title.
		if (element instanceof IFormPage) {
			return ((IFormPage) element).getTitle();
		} else if (element instanceof IEditorPart) {
			return ((IEditorPart) element).getTitle();
		}

		// Unknown elements get empty text here and a null image from getImage.
		return "";
	}

	@Override
	public Image getImage(final Object element) {
		if (element instanceof IFormPage) {
			return ((IFormPage) element).getTitleImage();
		} else if (element instanceof IEditorPart) {
			return ((IEditorPart) element).getTitleImage();
		}

		return null;
	}

}
