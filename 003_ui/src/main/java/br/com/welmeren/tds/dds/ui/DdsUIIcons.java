package br.com.welmeren.tds.dds.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Holds only static accessors for the plug-in icons. The private constructor prevents instances.
 * Each path is relative to the plug-in and is resolved through DdsUIActivator.
 */
public final class DdsUIIcons {

	/**
	 * construtor.
	 */
	private DdsUIIcons() {
		super();
	}

	/**
	 * @return imagem refresh
	 */
	public static ImageDescriptor getRefresh() {
		return DdsUIActivator.getImageDescriptor("icons/refresh.gif"); //$NON-NLS-1$
	}

	/**
	 * @return imagem layout vertical
	 */
	public static ImageDescriptor getLayoutVertical() {
		return DdsUIActivator.getImageDescriptor("icons/vertical.gif"); //$NON-NLS-1$
	}

	
	
	/**
	 * @return imagem layout horizontal
	 */
	public static ImageDescriptor getLayoutHorizontal() {
		return DdsUIActivator.getImageDescriptor("icons/horizontal.gif"); //$NON-NLS-1$
	}

	
	/**
	 * @return imagem propriedades
	 */
	public static ImageDescriptor getDetails() {
		return DdsUIActivator.getImageDescriptor("icons/properties.gif"); //$NON-NLS-1$
	}

	
	/**
	 * @return imagem layout tabela
	 */
	public static ImageDescriptor getTable() {
		return DdsUIActivator.getImageDescriptor("icons/table.gif"); //$NON-NLS-1$
	}
	
}
