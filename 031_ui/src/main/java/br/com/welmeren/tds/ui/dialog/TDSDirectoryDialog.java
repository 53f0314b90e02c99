package br.com.welmeren.tds.ui.dialog;

import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The platform directory dialog, open to subclassing by TDS code.
 */
public class TDSDirectoryDialog extends DirectoryDialog {

	public TDSDirectoryDialog(final Shell parent) {
		super(parent);
	}

	public TDSDirectoryDialog(final Shell parent, final int style) {
		super(parent, style);
	}

	@Override
	protected void checkSubclass() {
		// subclassing is allowed
	}
}
