/*
 * Lists companies as top-level rows with their subsidiaries beneath, and returns the company whose
 * subsidiary the user picked, with that subsidiary set as current. The current company given to
 * the constructor preselects the matching subsidiary row. okPressed rejects anything but a
 * subsidiary row. When the dialog is cancelled, getSelection still returns the company passed in.
 */
package br.com.welmeren.tds.server.ui.status;

import br.com.welmeren.tds.server.ICompany;
import br.com.welmeren.tds.server.ISubsidiary;
import br.com.welmeren.tds.server.ui.Messages;

import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Escolha da empresa e filial correntes do ambiente, entre as do dicionário de dados.
 */
public class SelectOrganizationDialog extends TitleAreaDialog {

	private final String server;
	private final String environment;
	private final List<ICompany> companies;
	/**
	 * Starts as the passed-in current company and is replaced only by a successful okPressed.
	 */
	private ICompany selection;
	private Tree tree;

	public SelectOrganizationDialog(final Shell parentShell, final String server, final String environment,
			final List<ICompany> companies, final ICompany current) {
		super(parentShell);
		this.server = server;
		this.environment = environment;
		this.companies = companies;
		this.selection = current;
	}

	@Override
	protected void configureShell(final Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.SelectOrganizationDialog_this_title);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(String.format(Messages.SelectOrganizationDialog_0, server, environment));
		setMessage(Messages.SelectOrganizationDialog_this_message);
		final Composite area = (Composite) super.createDialogArea(parent);
		tree = new Tree(area, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		tree.setHeaderVisible(true);
		final GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
		data.heightHint = 250;
		tree.setLayoutData(data);
		new TreeColumn(tree, SWT.LEFT).setText(Messages.SelectOrganizationDialog_1);
		new TreeColumn(tree, SWT.LEFT).setText(Messages.SelectOrganizationDialog_2);
		// With no companies the tree stays empty and an error shows. OK then always fails the
		// subsidiary check.
		if (companies == null || companies.isEmpty()) {
			setErrorMessage(Messages.SelectOrganizationDialog_9);
		} else {
			for (final ICompany company : companies) {
				final TreeItem companyItem = new TreeItem(tree, SWT.NONE);
				companyItem.setText(new String[] { company.getCode(), company.getName() });
				for (final ISubsidiary subsidiary : company.getSubsidiaries()) {
					final TreeItem item = new TreeItem(companyItem, SWT.NONE);
					item.setText(new String[] { subsidiary.getCode(), subsidiary.getName() });
					// Each row keeps its model object as data. That is how okPressed tells
					// subsidiary rows from company rows and reaches the parent company.
					item.setData(subsidiary);
					// Matches by code, not identity: the company code must equal the current
					// company's, and the subsidiary code its current subsidiary's. In a
					// single-select tree a later match would replace an earlier one.
					if (selection != null && selection.getCode().equals(company.getCode())
							&& selection.getCurrentSubsidiary() != null
							&& selection.getCurrentSubsidiary().getCode().equals(subsidiary.getCode())) {
						tree.setSelection(item);
					}
				}
				companyItem.setExpanded(true);
				companyItem.setData(company);
			}
		}
		// Packing after all rows exist makes the widths fit the longest code and name.
		for (final TreeColumn column : tree.getColumns()) {
			column.pack();
		}
		return area;
	}

	/**
	 * Somente uma filial pode ser escolhida; a empresa dela volta com essa filial como corrente.
	 */
	@Override
	protected void okPressed() {
		final TreeItem[] items = tree.getSelection();
		if (items.length == 0 || !(items[0].getData() instanceof ISubsidiary)) {
			setErrorMessage(Messages.SelectOrganizationDialog_8);
			return;
		}
		// The parent row holds the same company object as the list, so setting the current
		// subsidiary changes that shared object.
		selection = (ICompany) items[0].getParentItem().getData();
		selection.setCurrentSubsidiary((ISubsidiary) items[0].getData());
		super.okPressed();
	}

	public ICompany getSelection() {
		return selection;
	}
}
