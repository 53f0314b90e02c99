/*
 * Static source of the plug-in's image descriptors. Each public getter names one PNG file and goes
 * through get, which resolves it under /icons/ relative to ServerUIIcons' class. A new descriptor
 * is built on every call and nothing is cached, so two calls return two distinct descriptors.
 * Images created from them belong to the caller, who must dispose them.
 */
package br.com.welmeren.tds.server.ui;

import org.eclipse.jface.resource.ImageDescriptor;

/**
 * Imagens do plug-in, lidas da pasta icons do bundle.
 */
public final class ServerUIIcons {

	/**
	 * The private constructor keeps the class from being instantiated; only the static getters are
	 * used.
	 */
	private ServerUIIcons() {
	}

	private static ImageDescriptor get(final String name) {
		// The leading slash makes the path absolute from the bundle's class-loader root rather
		// than relative to this class's package.
		return ImageDescriptor.createFromFile(ServerUIIcons.class, "/icons/" + name); //$NON-NLS-1$
	}

	public static ImageDescriptor getAdd() { return get("add.png"); } //$NON-NLS-1$
	public static ImageDescriptor getClear() { return get("clear.png"); } //$NON-NLS-1$
	public static ImageDescriptor getCompanies() { return get("companies.png"); } //$NON-NLS-1$
	public static ImageDescriptor getDel() { return get("delete.png"); } //$NON-NLS-1$
	public static ImageDescriptor getEdit() { return get("edit.png"); } //$NON-NLS-1$
	public static ImageDescriptor getFunction() { return get("function.png"); } //$NON-NLS-1$
	public static ImageDescriptor getIndex() { return get("index.png"); } //$NON-NLS-1$
	public static ImageDescriptor getNewKey() { return get("newkey.png"); } //$NON-NLS-1$
	public static ImageDescriptor getObjectInspector() { return get("inspector.png"); } //$NON-NLS-1$
	public static ImageDescriptor getOk() { return get("ok.png"); } //$NON-NLS-1$
	public static ImageDescriptor getPlay() { return get("play.png"); } //$NON-NLS-1$
	public static ImageDescriptor getRefreshMessage() { return get("refresh_message.png"); } //$NON-NLS-1$
	public static ImageDescriptor getResource() { return get("resource.png"); } //$NON-NLS-1$
	public static ImageDescriptor getServer() { return get("server.png"); } //$NON-NLS-1$
	public static ImageDescriptor getSource() { return get("source.png"); } //$NON-NLS-1$
	public static ImageDescriptor getStop() { return get("stop.png"); } //$NON-NLS-1$
	/**
	 * The three update getters differ only in the file they load.
	 */
	public static ImageDescriptor getUpdate05Seconds() { return get("update05.png"); } //$NON-NLS-1$
	public static ImageDescriptor getUpdate15Seconds() { return get("update15.png"); } //$NON-NLS-1$
	public static ImageDescriptor getUpdate30Seconds() { return get("update30.png"); } //$NON-NLS-1$
	public static ImageDescriptor getWarning() { return get("warning.png"); } //$NON-NLS-1$
	public static ImageDescriptor getWarningBigDecorator() { return get("warning_big.png"); } //$NON-NLS-1$
	public static ImageDescriptor getWizardServer() { return get("wizard_server.png"); } //$NON-NLS-1$
}
