/*
 * Asks for the user name and password of a database-access server, with the server's name passed
 * to the base dialog. createDataArea adds a labelled field for each to the container it is given,
 * doDialogChanged copies their contents into the shared data map under username and password, and
 * isValid judges the input from that map alone.
 */
package br.com.welmeren.tds.server.dba.ui.internal.tools;

import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.ui.tools.LoginDialog;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Login num servidor DBAccess: usuário e senha do administrador ou do convidado do dbaccess.ini.
 */
public class DBALoginDialog extends LoginDialog {

	private Text txtUser;
	private Text txtPassword;

	public DBALoginDialog(final Shell parentShell, final IServerInfo server) {
		super(parentShell, server.getName());
	}

	@Override
	protected Control createDataArea(final Composite container) {
		new Label(container, SWT.NONE).setText(Messages.DBALoginDialog_4);
		txtUser = new Text(container, SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		new Label(container, SWT.NONE).setText(Messages.DBALoginDialog_5);
		txtPassword = new Text(container, SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return container;
	}

	@Override
	protected void doDialogChanged() {
		// Trimmed so that a name of only spaces is stored empty and isValid rejects it; the
		// password is stored exactly as typed.
		getDataMap().put("username", txtUser.getText().trim()); //$NON-NLS-1$
		getDataMap().put("password", txtPassword.getText()); //$NON-NLS-1$
	}

	@Override
	public boolean isValid() {
		return !getDataMap().get("username").isEmpty(); //$NON-NLS-1$
	}
}
