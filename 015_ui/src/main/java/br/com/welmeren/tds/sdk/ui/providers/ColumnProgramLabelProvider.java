/*
 * Labels the program column of package results with a file name or path, plus an icon chosen by
 * message type. Icons are built on first use and kept per message type in the images map. The
 * provider owns every image it creates and releases them all in dispose.
 */
package br.com.welmeren.tds.sdk.ui.providers;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn.MessageType;
import br.com.welmeren.tds.sdk.ui.SdkUIIcons;

import java.util.EnumMap;
import java.util.Map;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

public class ColumnProgramLabelProvider extends ColumnLabelProvider {

	private boolean showFullPath = false;

	private final Map<MessageType, Image> images = new EnumMap<>(MessageType.class);

	@Override
	public String getText(final Object element) {
		ApplyPatchFileReturn applyPatchFileReturn = (ApplyPatchFileReturn) element;

		String text = SdkUtil.getNameFile(applyPatchFileReturn.getPatchFile());
		// With showFullPath set, the original file is shown when known, else the patch's full
		// path. Otherwise only the patch file's name is shown, and any non-ApplyPatchFileReturn
		// element makes the cast above throw.
		if (showFullPath) {
			text = applyPatchFileReturn.getOriginalFile() == null ? applyPatchFileReturn.getPatchFullPath()
					: applyPatchFileReturn.getOriginalFile();
		}

		return text;
	}

	@Override
	public Image getImage(final Object element) {
		Image validoImage = null;
		ApplyPatchFileReturn applyPatchFileReturn = (ApplyPatchFileReturn) element;
		MessageType messageType = applyPatchFileReturn.getMessageType();

		if (messageType != null) {
			// computeIfAbsent stores nothing when the factory returns null, so a type without an
			// icon is asked again on each call and shows none.
			validoImage = images.computeIfAbsent(messageType, this::getImageByMessageType);
		}

		return validoImage;
	}

	private Image getImageByMessageType(final MessageType messageType) {
		Image image = null;

		switch (messageType) {
		case NEW:
			image = SdkUIIcons.getHelp().createImage();
			break;

		case NEW_ZIP:
			image = SdkUIIcons.getZip().createImage();
			break;

		case OK:
			image = SdkUIIcons.getOk().createImage();
			break;

		case WARNING:
			image = SdkUIIcons.getWarning().createImage();
			break;

		case ERROR:
		// These three types share one icon look, but each gets its own Image instance in the
		// cache.
		case NOT_SIGNED:
		case DUPLICATE_FILE:
			image = SdkUIIcons.getError().createImage();
			break;

		default:
			break;
		}

		return image;
	}

	@Override
	public void dispose() {
		for (Image image : images.values()) {
			image.dispose();
		}
		images.clear();
		super.dispose();
	}

	public boolean isShowFullPath() {
		return showFullPath;
	}

	public void setShowFullPath(final boolean showFullPath) {
		this.showFullPath = showFullPath;
	}

}
