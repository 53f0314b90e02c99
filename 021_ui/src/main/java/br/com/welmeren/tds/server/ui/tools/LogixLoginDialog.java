/*
 * Login dialog that asks only for an environment. A combo is filled from the caller's input map,
 * and on every edit its text is copied into the dialog's data map; the dialog is valid once that
 * text is not blank. createDataArea must run before doDialogChanged or isValid, because both read
 * the combo it creates.
 */
package br.com.welmeren.tds.server.ui.tools;

import br.com.welmeren.tds.server.ui.Messages;

import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Login de um servidor Logix: somente o ambiente é pedido.
 */
public class LogixLoginDialog extends LoginDialog {

	/**
	 * Read only while the data area is built. Values are cast to String[] or String, so a value of
	 * another type under these keys throws ClassCastException there.
	 */
	private final Map<String, Object> inputData;
	private Combo cmbEnvironment;

	/**
	 * @param inputData lê "environmentsAllowed", "environment", "blockBtnEnv" e "environmentsAll"
	 */
	public LogixLoginDialog(final Shell parentShell, final String title, final Map<String, Object> inputData) {
		super(parentShell, title);
		this.inputData = inputData;
	}

	@Override
	protected Control createDataArea(final Composite container) {
		new Label(container, SWT.NONE).setText(Messages.LogixLoginDialog_1);
		cmbEnvironment = new Combo(container, SWT.NONE);
		cmbEnvironment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// The listener is attached before setText, so a preset environment reaches the data map
		// through the modify event.
		cmbEnvironment.addModifyListener(e -> doDialogChanged());
		cmbEnvironment.setItems((String[]) inputData.get("environmentsAllowed")); //$NON-NLS-1$
		final String environment = (String) inputData.get("environment"); //$NON-NLS-1$
		if (environment != null) {
			cmbEnvironment.setText(environment);
		}
		// Any non-null value under "blockBtnEnv" locks the combo on the preset environment;
		// without the key the combo stays editable.
		cmbEnvironment.setEnabled(inputData.get("blockBtnEnv") == null); //$NON-NLS-1$
		getDataMap().put("environmentsAll", (String) inputData.get("environmentsAll")); //$NON-NLS-1$ //$NON-NLS-2$
		// Called once directly, so the data map holds an "environment" entry even when no preset
		// was set and no modify event fired.
		doDialogChanged();
		return container;
	}

	@Override
	protected void doDialogChanged() {
		getDataMap().put("environment", cmbEnvironment.getText()); //$NON-NLS-1$
	}

	@Override
	public boolean isValid() {
		// Whitespace-only text counts as empty, so "  " is invalid, while the stored value is the
		// untrimmed text.
		return !cmbEnvironment.getText().trim().isEmpty();
	}
}
