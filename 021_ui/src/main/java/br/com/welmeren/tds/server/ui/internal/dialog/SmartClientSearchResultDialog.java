/*
 * Dialog that lists files by absolute path, each with a check box ticked by default. On OK the
 * ticked rows' File objects are collected in table order into selectedFiles, which
 * getSelectedFiles returns. setInput must be called before open; the default input is an empty
 * list.
 */
package br.com.welmeren.tds.server.ui.internal.dialog;

import br.com.welmeren.tds.server.ui.Messages;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Executáveis do SmartClient encontrados na pesquisa; os marcados serão cadastrados.
 */
public class SmartClientSearchResultDialog extends TitleAreaDialog {

	private List<File> input = new ArrayList<File>();
	private final List<File> selectedFiles = new ArrayList<File>();
	private Table table;

	public SmartClientSearchResultDialog(final Shell parentShell) {
		super(parentShell);
	}

	public void setInput(final List<File> input) {
		this.input = input;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(Messages.SmartClientSearchResultDialog_0);
		setMessage(Messages.SmartClientSearchResultDialog_3);
		final Composite area = (Composite) super.createDialogArea(parent);
		table = new Table(area, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 250;
		table.setLayoutData(data);
		for (final File file : input) {
			final TableItem item = new TableItem(table, SWT.NONE);
			item.setText(file.getAbsolutePath());
			// The File object is stored on the row, so okPressed gets it back without parsing the
			// path text.
			item.setData(file);
			item.setChecked(true);
		}
		return area;
	}

	@Override
	protected void okPressed() {
		// Appends without clearing the list first. This happens once, because super.okPressed then
		// closes the dialog.
		for (final TableItem item : table.getItems()) {
			if (item.getChecked()) {
				selectedFiles.add((File) item.getData());
			}
		}
		super.okPressed();
	}

	/**
	 * @return os arquivos marcados; vazio quando cancelado
	 */
	public List<File> getSelectedFiles() {
		return selectedFiles;
	}
}
