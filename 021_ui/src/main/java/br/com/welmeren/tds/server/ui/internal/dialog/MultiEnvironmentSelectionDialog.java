/*
 * Dialog that lists each environment of a server as a check box and pre-ticks the names found in
 * the server's saved multi-environment selection. On OK the ticked names are collected in table
 * order; if none is ticked, the dialog shows an error and stays open. getMultiEnvironmentSelection
 * returns that list, which stays empty if the dialog is cancelled. The shown code does not write
 * the choice back to the server.
 */
package br.com.welmeren.tds.server.ui.internal.dialog;

import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IEnvironmentInfo;
import br.com.welmeren.tds.server.ui.Messages;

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
 * Escolha dos ambientes de um servidor usados juntos (compilação em vários ambientes).
 */
public class MultiEnvironmentSelectionDialog extends TitleAreaDialog {

	private final IAppServerInfo server;
	private Table table;
	/**
	 * Filled only in okPressed. Callers receive this same list instance.
	 */
	private final List<String> selection = new ArrayList<String>();

	public MultiEnvironmentSelectionDialog(final Shell parentShell, final IAppServerInfo server) {
		super(parentShell);
		this.server = server;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.MultiEnvironmentSelectionDialog_0);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(Messages.MultiEnvironmentSelectionDialog_1);
		setMessage(String.format(Messages.MultiEnvironmentSelectionDialog_2, server.getName()));
		final Composite area = (Composite) super.createDialogArea(parent);
		table = new Table(area, SWT.CHECK | SWT.BORDER | SWT.V_SCROLL);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 200;
		table.setLayoutData(data);
		// May be null, in which case every box starts unticked.
		final List<String> checked = server.getMultiEnvironmentSelection();
		for (final IEnvironmentInfo environment : server.getEnvironments()) {
			final TableItem item = new TableItem(table, SWT.NONE);
			item.setText(environment.getName());
			// Names are compared exactly and case-sensitively, through List.contains.
			item.setChecked(checked != null && checked.contains(environment.getName()));
		}
		return area;
	}

	/**
	 * Ao menos um ambiente precisa estar marcado.
	 */
	@Override
	protected void okPressed() {
		// Cleared first, so a rejected OK followed by another OK does not collect names twice.
		selection.clear();
		for (final TableItem item : table.getItems()) {
			if (item.getChecked()) {
				selection.add(item.getText());
			}
		}
		if (selection.isEmpty()) {
			setErrorMessage(Messages.MultiEnvironmentSelectionDialog_4);
			// Returning without calling super.okPressed keeps the dialog open for another try.
			return;
		}
		super.okPressed();
	}

	public List<String> getMultiEnvironmentSelection() {
		return selection;
	}
}
