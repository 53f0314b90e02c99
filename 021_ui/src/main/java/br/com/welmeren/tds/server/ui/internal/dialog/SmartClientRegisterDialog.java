/*
 * Dialog that collects a name, executable path and build for a SmartClient. Its fields are
 * prefilled from an existing config given with setEdit, or from a suggested path given with
 * setPath. These setters must be called before opening; open(boolean) also decides whether a
 * browse button appears next to the path field. On OK the name and file are validated, then a new
 * SmartClientConfig is built from the trimmed values and an absolute path; the edited config is
 * not modified. getResult is null until OK passes validation.
 */
package br.com.welmeren.tds.server.ui.internal.dialog;

import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.SmartClientConfig;
import br.com.welmeren.tds.server.ui.Messages;

import java.io.File;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Cadastro (ou edição) de um SmartClient: nome, executável e build.
 */
public class SmartClientRegisterDialog extends TitleAreaDialog {

	private String path;
	/**
	 * When set, its values take precedence over path when the fields are filled.
	 */
	private SmartClientConfig edit;
	/**
	 * Read when the dialog area is built. Calling plain open() keeps the last value, which starts
	 * as false.
	 */
	private boolean showSearch;
	private SmartClientConfig result;
	private Text txtName;
	private Text txtPath;
	private Text txtBuild;

	public SmartClientRegisterDialog(final Shell parentShell) {
		super(parentShell);
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public void setEdit(final SmartClientConfig edit) {
		this.edit = edit;
	}

	/**
	 * @param showSearch mostra o botão que procura o executável
	 */
	public int open(final boolean showSearch) {
		this.showSearch = showSearch;
		return open();
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.SmartClientRegisterDialog_2);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(Messages.SmartClientRegisterDialog_3);
		setMessage(Messages.SmartClientRegisterDialog_4);
		final Composite area = (Composite) super.createDialogArea(parent);
		final Composite container = new Composite(area, SWT.NONE);
		// Three columns: the label, the text field, and either the browse button or the text
		// field's second cell.
		container.setLayout(new GridLayout(3, false));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		txtName = field(container, Messages.SmartClientRegisterDialog_5, 2);
		// With the button, the path field spans one column so the button takes the third; without
		// it, the field spans two.
		txtPath = field(container, Messages.SmartClientRegisterDialog_6, showSearch ? 1 : 2);
		if (showSearch) {
			final Button btnSearch = new Button(container, SWT.PUSH);
			btnSearch.setText("..."); //$NON-NLS-1$
			btnSearch.addListener(SWT.Selection, e -> {
				final FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
				final String file = dialog.open();
				// A null file means the file dialog was cancelled, so the path field is left
				// unchanged.
				if (file != null) {
					txtPath.setText(file);
				}
			});
		}
		txtBuild = field(container, Messages.SmartClientRegisterDialog_8, 2);
		if (edit != null) {
			txtName.setText(edit.getName());
			txtPath.setText(edit.getPath());
			// A null build is shown as an empty field.
			txtBuild.setText(edit.getBuild() == null ? "" : edit.getBuild()); //$NON-NLS-1$
		} else if (path != null) {
			txtPath.setText(path);
			// The default name is the folder that holds the executable, so /opt/sc/bin/smartclient
			// gives the name "bin".
			txtName.setText(new File(path).getParentFile().getName());
		}
		return area;
	}

	private Text field(final Composite container, final String label, final int span) {
		new Label(container, SWT.NONE).setText(label);
		final Text text = new Text(container, SWT.BORDER);
		// The field spans the given number of columns, is one row high and grows horizontally.
		text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, span, 1));
		return text;
	}

	/**
	 * O nome é obrigatório e o caminho deve ser um executável do SmartClient existente.
	 */
	@Override
	protected void okPressed() {
		// The path is trimmed before the checks, so leading and trailing spaces are ignored.
		final File file = new File(txtPath.getText().trim());
		if (txtName.getText().trim().isEmpty()) {
			setErrorMessage(Messages.SmartClientRegisterDialog_9);
		} else if (!file.isFile() || !ServerUtil.isSmartClientExecutable(file.getName())) {
			setErrorMessage(Messages.SmartClientRegisterDialog_10);
		} else {
			// The build is trimmed, so an empty build field yields an empty string, not null.
			result = new SmartClientConfig(txtName.getText().trim(), file.getAbsolutePath(), txtBuild.getText().trim());
			// Reached only with valid input. Both error branches keep the dialog open.
			super.okPressed();
		}
	}

	/**
	 * @return o SmartClient informado, ou null se cancelado
	 */
	public SmartClientConfig getResult() {
		return result;
	}
}
