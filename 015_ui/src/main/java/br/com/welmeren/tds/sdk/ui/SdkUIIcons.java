/*
 * Static source of image descriptors for the UI. Each public getter passes one fixed file name to
 * a private helper, which builds a descriptor for that file in the icons folder, found through
 * this class's class loader. Nothing is cached, so each call returns a new descriptor, and callers
 * that create images from it own those images. The class cannot be instantiated.
 */
package br.com.welmeren.tds.sdk.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * The images of the SDK UI, read from the bundle's icons folder.
 */
public final class SdkUIIcons {

	private SdkUIIcons() {
	}

	/**
	 * The leading slash makes the resource path absolute, so the file is looked up from the root
	 * of the bundle and not from this class's package.
	 */
	private static ImageDescriptor get(final String name) {
		return ImageDescriptor.createFromFile(SdkUIIcons.class, "/icons/" + name); //$NON-NLS-1$
	}

	/**
	 * The getters differ only in the file name; to add an icon, put the file in the icons folder
	 * and add a getter in the same way.
	 */
	public static ImageDescriptor getEnvironment() { return get("environment.png"); } //$NON-NLS-1$
	public static ImageDescriptor getIgnoreCompile() { return get("ignore_compile.png"); } //$NON-NLS-1$
	public static ImageDescriptor getHelp() { return get("help.png"); } //$NON-NLS-1$
	public static ImageDescriptor getZip() { return get("zip.png"); } //$NON-NLS-1$
	public static ImageDescriptor getOk() { return get("ok.png"); } //$NON-NLS-1$
	public static ImageDescriptor getWarning() { return get("warning.png"); } //$NON-NLS-1$
	public static ImageDescriptor getError() { return get("error.png"); } //$NON-NLS-1$
	public static ImageDescriptor getItem() { return get("item.png"); } //$NON-NLS-1$
	public static ImageDescriptor getGlobal() { return get("global.png"); } //$NON-NLS-1$
	public static ImageDescriptor getWorkspace() { return get("workspace.png"); } //$NON-NLS-1$
	public static ImageDescriptor getAdd() { return get("add.png"); } //$NON-NLS-1$
	public static ImageDescriptor getDel() { return get("delete.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrAmarelo() { return get("br_amarelo.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrAzul() { return get("br_azul.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrBranco() { return get("br_branco.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrCinza() { return get("br_cinza.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrLaranja() { return get("br_laranja.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrMarrom() { return get("br_marrom.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrPink() { return get("br_pink.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrPreto() { return get("br_preto.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrVerde() { return get("br_verde.png"); } //$NON-NLS-1$
	public static ImageDescriptor getBrVermelho() { return get("br_vermelho.png"); } //$NON-NLS-1$
}
