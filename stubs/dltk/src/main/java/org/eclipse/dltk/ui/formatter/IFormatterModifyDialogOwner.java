// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.IFormatterModifyDialogOwner.
package org.eclipse.dltk.ui.formatter;

import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.swt.widgets.Shell;

public interface IFormatterModifyDialogOwner {
	Shell getShell();

	IDialogSettings getDialogSettings();
}
