/*
 * Static accessors that each return an ImageDescriptor. Most come from the workbench's shared
 * images through shared(), the breakpoint and coverage images come from the debug UI's images, and
 * the form banner is built in memory as a single pixel.
 */
package br.com.welmeren.tds.debug.ui;

import org.eclipse.debug.ui.DebugUITools;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.PaletteData;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;

/**
 * Images of the debug UI, taken from the platform's shared images.
 */
public final class DebugUIIcons {

	/**
	 * Only static accessors; no instances.
	 */
	private DebugUIIcons() {
	}

	private static ImageDescriptor shared(final String id) {
		// PlatformUI.getWorkbench throws when no workbench has been created, so these accessors
		// work only inside a running workbench.
		return PlatformUI.getWorkbench().getSharedImages().getImageDescriptor(id);
	}

	public static ImageDescriptor getImgAnterior() {
		return shared(ISharedImages.IMG_TOOL_BACK);
	}

	public static ImageDescriptor getImgProximo() {
		return shared(ISharedImages.IMG_TOOL_FORWARD);
	}

	public static ImageDescriptor getImgBreakpointEnabled() {
		return DebugUITools.getImageDescriptor(IDebugUIConstants.IMG_OBJS_BREAKPOINT);
	}

	public static ImageDescriptor getImgCampo() {
		return shared(ISharedImages.IMG_OBJ_ELEMENT);
	}

	public static ImageDescriptor getImgIndice() {
		return shared(ISharedImages.IMG_DEF_VIEW);
	}

	public static ImageDescriptor getImgTabela() {
		return shared(ISharedImages.IMG_OBJ_FOLDER);
	}

	public static ImageDescriptor getImgCoverage() {
		return DebugUITools.getImageDescriptor(IDebugUIConstants.IMG_OBJS_LAUNCH_RUN);
	}

	public static ImageDescriptor getImgMerge() {
		return shared(ISharedImages.IMG_TOOL_COPY);
	}

	public static ImageDescriptor getImgFile() {
		return shared(ISharedImages.IMG_OBJ_FILE);
	}

	public static ImageDescriptor getImgInvalidHash() {
		return shared(ISharedImages.IMG_OBJS_WARN_TSK);
	}

	public static ImageDescriptor getImgFormBanner() {
		// A 1 by 1 image with 24 bits per pixel and a direct palette whose red, green and blue
		// masks are the high, middle and low byte, so 0xFFFFFF below is a white pixel.
		ImageData data = new ImageData(1, 1, 24, new PaletteData(0xFF0000, 0xFF00, 0xFF));
		data.setPixel(0, 0, 0xFFFFFF);
		// The provider returns the same data at every zoom level.
		return ImageDescriptor.createFromImageDataProvider(zoom -> data);
	}

	public static ImageDescriptor getImgTesteErro() {
		return shared(ISharedImages.IMG_OBJS_ERROR_TSK);
	}

	public static ImageDescriptor getImgTesteOK() {
		return shared(ISharedImages.IMG_OBJS_INFO_TSK);
	}
}
