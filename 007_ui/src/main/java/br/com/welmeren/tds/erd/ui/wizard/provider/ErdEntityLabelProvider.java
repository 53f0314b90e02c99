/*
 * Gives viewers the name of each ErdEntity as its label text; other elements get null text, and no
 * element gets an image.
 */
package br.com.welmeren.tds.erd.ui.wizard.provider;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class ErdEntityLabelProvider extends LabelProvider {

	public Image getImage(Object element) {
		return null;
	}

	public String getText(Object element) {
		String text = null;
		if (element instanceof ErdEntity) {
			text = ((ErdEntity) element).getName();
		}
		return text;
	}

}
