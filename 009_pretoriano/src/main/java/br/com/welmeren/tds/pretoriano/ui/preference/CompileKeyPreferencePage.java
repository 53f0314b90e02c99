package br.com.welmeren.tds.pretoriano.ui.preference;

import br.com.welmeren.tds.pretoriano.PretorianoStart;
import br.com.welmeren.tds.pretoriano.Util;
import br.com.welmeren.tds.server.protheus.license.AuthKey;
import br.com.welmeren.tds.server.protheus.license.WelmerenLicense;

import com.welmeren.jsenhap.JSenhaPWrapper;
import com.welmeren.jsenhap.exception.JSenhaPWrapperException;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Página da chave de compilação: mostra o ID local, lê o arquivo de autorização (com -with-did, o
 * arquivo de ID digital), valida-o pelo licenciamento e, no OK, grava-o onde o licenciamento o lê.
 */
public class CompileKeyPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private Text txtFile;
	private Text txtCreatedAt;
	private Text txtExpireAt;
	private Text txtCanOverride;
	private Text txtAuthCode;

	/**
	 * The key read from the chosen file, kept only when it passed the licence checks.
	 */
	private AuthKey authKey;

	/**
	 * Restore Defaults asked to drop the stored key; it is dropped on OK.
	 */
	private boolean removeStored;

	@Override
	public void init(IWorkbench workbench) {
		setDescription(Messages.CompileKeyPreferencePage_6);
	}

	@Override
	protected Control createContents(Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(3, false));

		final Text txtIdLocal = addField(container, Messages.CompileKeyPreferencePage_8);
		// The local ID comes from the native library, which loads only where it is installed.
		try {
			txtIdLocal.setText(JSenhaPWrapper.getInstance().getID());
		} catch (JSenhaPWrapperException e) {
			txtIdLocal.setText(""); //$NON-NLS-1$
		}
		final Button btnCopy = new Button(container, SWT.PUSH);
		btnCopy.setText(Messages.CompileKeyPreferencePage_25);
		btnCopy.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			final Clipboard clipboard = new Clipboard(container.getDisplay());
			clipboard.setContents(new Object[] { txtIdLocal.getText() }, new Transfer[] { TextTransfer.getInstance() });
			clipboard.dispose();
		}));

		txtFile = addField(container, PretorianoStart.isWithDid() ? Messages.CompileKeyPreferencePage_lblIdFile_text
				: Messages.CompileKeyPreferencePage_10);
		final Button btnBrowse = new Button(container, SWT.PUSH);
		btnBrowse.setText(Messages.CompileKeyPreferencePage_11);
		btnBrowse.addSelectionListener(SelectionListener.widgetSelectedAdapter(e -> {
			final FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
			dialog.setText(Messages.CompileKeyPreferencePage_19);
			dialog.setFilterNames(new String[] { Messages.CompileKeyPreferencePage_20 });
			dialog.setFilterExtensions(new String[] { "*.*" }); //$NON-NLS-1$
			final String filename = dialog.open();
			if (filename != null) {
				loadAuthKeyFile(filename);
			}
		}));

		txtCreatedAt = addField(container, Messages.CompileKeyPreferencePage_12);
		new Label(container, SWT.NONE);
		txtExpireAt = addField(container, Messages.CompileKeyPreferencePage_13);
		new Label(container, SWT.NONE);
		txtCanOverride = addField(container, Messages.CompileKeyPreferencePage_14);
		new Label(container, SWT.NONE);
		txtAuthCode = addField(container, Messages.CompileKeyPreferencePage_15);
		new Label(container, SWT.NONE);

		showAuthKey(WelmerenLicense.getInstance().getAuthKey());
		return container;
	}

	private Text addField(Composite container, String label) {
		new Label(container, SWT.NONE).setText(label);
		final Text text = new Text(container, SWT.BORDER | SWT.READ_ONLY);
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		return text;
	}

	private void showAuthKey(AuthKey key) {
		final boolean known = key != null && key.getCreatedAt() != null && key.getExpireAt() != null;
		txtFile.setText(key != null && key.getFilename() != null ? key.getFilename() : ""); //$NON-NLS-1$
		txtCreatedAt.setText(known ? AuthKey.AUTH_SDF.format(key.getCreatedAt()) : ""); //$NON-NLS-1$
		txtExpireAt.setText(known ? AuthKey.AUTH_SDF.format(key.getExpireAt()) : ""); //$NON-NLS-1$
		txtCanOverride.setText(key != null && key.isCanOverride() ? Messages.CompileKeyPreferencePage_17
				: Messages.CompileKeyPreferencePage_18);
		txtAuthCode.setText(key != null && key.getAuthCode() != null ? key.getAuthCode() : ""); //$NON-NLS-1$
	}

	/**
	 * Reads the file and checks it as the licence does: an authorization key through the licence's own
	 * validation, a digital ID through the key service as well.
	 */
	void loadAuthKeyFile(String filename) {
		authKey = null;
		final AuthKey key = new AuthKey();
		try {
			key.loadAuthKeyFile(filename);
		} catch (Exception e) {
			showAuthKey(null);
			txtFile.setText(filename);
			setErrorMessage(Messages.CompileKeyPreferencePage_21);
			return;
		}
		showAuthKey(key);
		try {
			if (key.getExpireAt().getTime() < key.getCurrentTime()) {
				setErrorMessage(Messages.CompileKeyPreferencePage_23);
			} else if (!isValid(key)) {
				setErrorMessage(Messages.CompileKeyPreferencePage_22);
			} else {
				setErrorMessage(null);
				authKey = key;
			}
		} catch (IllegalStateException e) {
			// no network time (ntp.server) to check the key's dates against
			setErrorMessage(Messages.CompileKeyPreferencePage_22);
		}
	}

	private boolean isValid(AuthKey key) {
		try {
			return WelmerenLicense.getInstance().isValid(key) && (!key.isDigitalID() || Util.validDID(key));
		} catch (RuntimeException e) {
			// a machine whose identity can't be read holds no valid digital ID
			return false;
		}
	}

	@Override
	protected void performDefaults() {
		removeStored = true;
		authKey = null;
		setErrorMessage(null);
		showAuthKey(null);
		super.performDefaults();
	}

	@Override
	public boolean performOk() {
		final AuthKey stored = WelmerenLicense.getInstance().getAuthKey();
		if (removeStored && stored != null) {
			WelmerenLicense.getInstance().removeLicenseAuthKey(stored);
		}
		if (authKey != null && !WelmerenLicense.getInstance().replaceLicenseAuthKey(authKey)) {
			setErrorMessage(Messages.CompileKeyPreferencePage_26);
			return false;
		}
		return super.performOk();
	}
}
