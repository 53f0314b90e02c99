package br.com.welmeren.tds.server.ui.tools;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;

/**
 * Base dos diálogos de login: a área de dados vem da subclasse; esta acrescenta a opção de guardar
 * as credenciais no armazenamento seguro.
 */
public abstract class LoginDialog extends TitleAreaDialog implements ILoginDialog {

	/** Chave da preferência e do widget da opção de guardar as credenciais. */
	public static final String ID_BTN_USESECURESTORAGE = LoginDialog.class.getName() + "btnUseSecureStorage"; //$NON-NLS-1$

	private final String title;
	private final Map<String, String> dataMap = new HashMap<String, String>();
	private Button btnUseSecureStorage;
	private boolean saveSecure;

	public LoginDialog(final Shell parentShell, final String title) {
		super(parentShell);
		this.title = title;
	}

	protected abstract Control createDataArea(Composite container);

	protected abstract void doDialogChanged();

	public abstract boolean isValid();

	protected boolean hasUseSecureStorageButton() {
		return false;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(title);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(title);
		final Composite area = (Composite) super.createDialogArea(parent);
		final Composite container = new Composite(area, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		createDataArea(container);
		if (hasUseSecureStorageButton()) {
			btnUseSecureStorage = new Button(container, SWT.CHECK);
			btnUseSecureStorage.setText(Messages.LoginDialog_1);
			btnUseSecureStorage.setData("org.eclipse.swtbot.widget.key", ID_BTN_USESECURESTORAGE); //$NON-NLS-1$
			btnUseSecureStorage.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
			btnUseSecureStorage.setSelection(saveSecure
					|| ServerUIActivator.getDefault().getPreferenceStore().getBoolean(ID_BTN_USESECURESTORAGE));
		}
		return area;
	}

	/**
	 * Confirma somente com os dados válidos; a escolha de guardar as credenciais vai para o mapa e
	 * fica como padrão do próximo login.
	 */
	@Override
	protected void okPressed() {
		doDialogChanged();
		if (!isValid()) {
			return;
		}
		if (btnUseSecureStorage != null) {
			final boolean use = btnUseSecureStorage.getSelection();
			dataMap.put("useSecureStorage", String.valueOf(use)); //$NON-NLS-1$
			ServerUIActivator.getDefault().getPreferenceStore().setValue(ID_BTN_USESECURESTORAGE, use);
		}
		super.okPressed();
	}

	@Override
	public Map<String, String> getDataMap() {
		return dataMap;
	}

	public void setSaveSecure(final boolean saveSecure) {
		this.saveSecure = saveSecure;
		if (btnUseSecureStorage != null) {
			btnUseSecureStorage.setSelection(saveSecure);
		}
	}

	/**
	 * O ambiente informado precisa estar entre os ambientes do servidor ("A;B;"), sem diferença de
	 * caixa; sem essa lista qualquer ambiente não vazio vale.
	 */
	public boolean validEnviroment() {
		final String environment = dataMap.get("environment"); //$NON-NLS-1$
		if (environment == null || environment.trim().isEmpty()) {
			return false;
		}
		final String all = dataMap.get("environmentsAll"); //$NON-NLS-1$
		if (all == null || all.isEmpty()) {
			return true;
		}
		for (final String name : all.split(";")) { //$NON-NLS-1$
			if (name.trim().equalsIgnoreCase(environment.trim())) {
				return true;
			}
		}
		return false;
	}
}
