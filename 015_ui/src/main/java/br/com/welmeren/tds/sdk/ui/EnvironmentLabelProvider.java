/*
 * Labels every element with the same environment icon and its toString text; the icon is created
 * once per provider and released in dispose.
 */
package br.com.welmeren.tds.sdk.ui;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EnvironmentLabelProvider extends LabelProvider {
	private final Image imgEnvironment;

	public EnvironmentLabelProvider() {
		this.imgEnvironment = SdkUIIcons.getEnvironment().createImage();
	}

	@Override
	public Image getImage(final Object obj) {
		return imgEnvironment;
	}

	@Override
	public String getText(final Object obj) {
		return obj.toString();
	}

	@Override
	public void dispose() {
		imgEnvironment.dispose();
		super.dispose();
	}
}
