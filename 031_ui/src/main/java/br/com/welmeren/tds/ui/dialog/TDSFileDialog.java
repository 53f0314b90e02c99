package br.com.welmeren.tds.ui.dialog;

import br.com.welmeren.tds.ui.TDSUIActivator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;

/**
 * The platform file dialog that, given a remember key, opens at the folder last chosen under that
 * key (kept in the TDS UI preference store).
 */
public class TDSFileDialog extends FileDialog {

	private static final String KEY_PREFIX = "TDSFileDialog."; //$NON-NLS-1$

	private String rememberKey;

	public TDSFileDialog(final Shell parent) {
		super(parent);
	}

	public TDSFileDialog(final Shell parent, final int style) {
		super(parent, style);
	}

	/**
	 * Opens the dialog at the folder remembered under the key, unless a filter path is set
	 * afterwards.
	 */
	public void setRememberKey(final String rememberKey) {
		this.rememberKey = rememberKey;
		final String folder = store().getString(KEY_PREFIX + rememberKey);
		if (!folder.isEmpty()) {
			setFilterPath(folder);
		}
	}

	@Override
	public String open() {
		final String selected = super.open();
		if (selected != null && rememberKey != null && getFilterPath() != null) {
			store().setValue(KEY_PREFIX + rememberKey, getFilterPath());
		}
		return selected;
	}

	@Override
	public void setFilterExtensions(final String... extensions) {
		super.setFilterExtensions(extensions);
	}

	@Override
	public void setFilterNames(final String... names) {
		super.setFilterNames(names);
	}

	@Override
	protected void checkSubclass() {
		// subclassing is allowed
	}

	private static IPreferenceStore store() {
		return TDSUIActivator.getDefault().getPreferenceStore();
	}
}
