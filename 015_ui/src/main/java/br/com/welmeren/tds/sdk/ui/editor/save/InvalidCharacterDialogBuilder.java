/*
 * Builds an error dialog, on the workbench's active shell, for characters the charset cannot
 * encode. When a charset is set, two extra buttons are added. Pressing either one closes the
 * dialog with that button's id as the return code, so the caller can tell whether to select or
 * replace the character. Other buttons keep the ErrorDialog behaviour, and the details button is
 * hidden.
 */
package br.com.welmeren.tds.sdk.ui.editor.save;

import br.com.welmeren.tds.sdk.ui.Messages;

import java.nio.charset.Charset;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.dialogs.ErrorDialog;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

public class InvalidCharacterDialogBuilder {

	/** Button Id for selecting an unmapped character. */
	public static final int SELECT_UNMAPPABLE_CHAR = 2;
	/** Button Id for replacing an unmapped character. */
	public static final int REPLACE_UNMAPPABLE_CHAR = 3;

	/**
	 * May be null; the dialog then shows only the standard ErrorDialog buttons.
	 */
	private final Charset charset;

	/**
	 * Creates a new dialog builder.
	 * 
	 * @param charset the target charset for the unmappable characters
	 */
	public InvalidCharacterDialogBuilder(final Charset charset) {
		this.charset = charset;
	}

	public ErrorDialog buildDialog(final String title, final String message, final IStatus status) {
		Shell activeShell = PlatformUI.getWorkbench().getDisplay().getActiveShell();

		ErrorDialog errorDialog = new ErrorDialog(activeShell, title, message, status, IStatus.ERROR) {

			@Override
			protected void createButtonsForButtonBar(final Composite parent) {
				super.createButtonsForButtonBar(parent);
				if (charset != null) {
					createButton(parent, SELECT_UNMAPPABLE_CHAR, Messages.InvalidCharacterDialogBuilder_0, false);
					createButton(parent, REPLACE_UNMAPPABLE_CHAR, Messages.InvalidCharacterDialogBuilder_1, false);
				}
			}

			@Override
			protected void buttonPressed(final int id) {
				// Returning the button id instead of OK lets the caller see which of the two
				// actions was chosen.
				if (id == SELECT_UNMAPPABLE_CHAR || id == REPLACE_UNMAPPABLE_CHAR) {
					setReturnCode(id);
					close();
				} else {
					super.buttonPressed(id);
				}
			}

			@Override
			protected boolean shouldShowDetailsButton() {
				return false;
			}
		};

		return errorDialog;
	}
}
