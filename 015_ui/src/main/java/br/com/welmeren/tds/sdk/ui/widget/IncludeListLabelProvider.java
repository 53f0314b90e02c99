/*
 * Renders each IncludeDataModel row in a viewer. It picks an icon and text by the kind of folder,
 * then appends any validation message in color.
 */
package br.com.welmeren.tds.sdk.ui.widget;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIIcons;

import org.eclipse.jface.viewers.StyledCellLabelProvider;
import org.eclipse.jface.viewers.StyledString;
import org.eclipse.jface.viewers.StyledString.Styler;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.TextStyle;
import org.eclipse.swt.widgets.Display;

class IncludeListLabelProvider extends StyledCellLabelProvider {
	/**
	 * These images are created once when the class loads and are shared by every instance.
	 */
	private static final Image FOLDER = SdkUIIcons.getItem().createImage();
	private static final Image GLOBAL = SdkUIIcons.getGlobal().createImage();
	private static final Image WORKSPACE = SdkUIIcons.getWorkspace().createImage();

	@Override
	public void update(final ViewerCell cell) {
		final IncludeDataModel element = (IncludeDataModel) cell.getElement();
		final StyledString text = new StyledString();
		Image image = null;

		// Only an exact GLOBAL entry shows the translated label. Any other text is shown as it
		// stands.
		if (element.getFolder().equals(IncludeDataModel.GLOBAL)) {
			text.append(Messages.IncludeListLabelProvider_0);
			image = GLOBAL;
		} else if (element.getFolder().startsWith(IncludeDataModel.WORKSPACE)) {
			image = WORKSPACE;
			text.append(element.getFolder());
		} else {
			text.append(element.getFolder());
			image = FOLDER;
		}

		if (element.getMessage() != null) {
			final Styler styler = new Styler() {
				@Override
				public void applyStyles(final TextStyle textStyle) {
					if (element.isWarning()) {
						textStyle.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GREEN);
					} else {
						textStyle.foreground = Display.getCurrent().getSystemColor(SWT.COLOR_RED);
					}
				}
			};

			// The message is lowercased and put in parentheses after the folder, so folder
			// "C:\inc" with message "Empty" becomes "C:\inc (empty)". It is dark green for a
			// warning and red for an error.
			text.append(String.format(" (%s)", element.getMessage().toLowerCase()), styler);
		}

		cell.setText(text.toString());
		// The style ranges come from the StyledString, so only the appended message is colored.
		cell.setStyleRanges(text.getStyleRanges());
		cell.setImage(image);

		super.update(cell);
	}

}
