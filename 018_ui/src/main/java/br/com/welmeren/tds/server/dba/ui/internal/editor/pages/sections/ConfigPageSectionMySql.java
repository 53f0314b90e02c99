/*
 * Builds and drives an editor section that lists MYSQL environments in a tree and edits the
 * selected one's user, password and extra keys. Selecting an item loads its ini section into the
 * fields. Each later edit, and each press of the remove or check button, marks the section dirty
 * and writes back through updateModel, which also regenerates the DEF section's comma-separated
 * environment list. removeSelectedSections drops queued items from the ini and the tree. Listeners
 * are attached only at the end of initialize, so edits are tracked only after it has run once.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySql;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMySqlDEF;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Section;

public class ConfigPageSectionMySql extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Tree items queued for deletion. getDeletedItens returns this same list, so items callers add
	 * to it drive removeSelectedSections and updateModel.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	private TreeItem selectedItem;

	private Button btnRemove;

	private Button btnChkValid;

	private Tree treeEnv;
	private Text txtUser;

	private Text txtPassword;

	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionMySql(final PageConfig page, final Composite column) {
		super(page, column);
	}

	@Override
	public void createSectionComposite(final Composite parent) {

		final GridLayout parLayOut = new GridLayout(2, true);
		parent.setLayout(parLayOut);
		GridData grdComp = new GridData(GridData.FILL_HORIZONTAL);
		grdComp.grabExcessHorizontalSpace = true;
		grdComp.horizontalSpan = 1;

		final Composite compTree = new Composite(parent, SWT.NONE);
		compTree.setLayoutData(grdComp);
		compTree.setLayout(new GridLayout(2, false));

		GridData grdTree = new GridData(GridData.FILL_BOTH);
		grdTree.grabExcessVerticalSpace = true;
		// The tree spans four rows so the new, remove and check buttons stack beside it in the
		// second column.
		grdTree.verticalSpan = 4;

		treeEnv = createTreeEnvironments(compTree, grdTree);
		createBtnNew(compTree, getLabelNew(), true);
		btnRemove = createBtnRemove(compTree, getLabelExclude(), false);

		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionMySql_0);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Passes the current environment's name and the type tag that
				// validConnectionAction uses.
				validConnectionAction(selectedItem.getText(), "MySQL"); //$NON-NLS-1$
			}
		});

		// Empty label fills the grid cell left after the check button.
		new Label(compTree, SWT.NONE);

		final Composite compTableKeys = new Composite(parent, SWT.NONE);
		GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		new Label(parent, SWT.NONE);
		compTableKeys.setLayoutData(grdTableKeys);
		compTableKeys.setLayout(parLayOut);
		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();

		final Section procUser = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compUser = getToolKit().createComposite(procUser, SWT.NONE);
		GridData grdUser = new GridData(GridData.FILL_HORIZONTAL);
		grdUser.grabExcessHorizontalSpace = true;
		// Spanning both columns makes the user section take the full width below the tree and the
		// key table.
		grdUser.horizontalSpan = 2;
		procUser.setText(getLabelUser());
		procUser.setClient(compUser);
		procUser.setLayoutData(grdUser);
		compUser.setLayout(new GridLayout(2, false));

		getToolKit().createLabel(compUser, getLabelUser() + " :", SWT.NONE); //$NON-NLS-1$
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Stays disabled until initialize shows an environment.
		txtUser.setEnabled(false);

		getToolKit().createLabel(compUser, getLabelPassword() + ": ", SWT.NONE); //$NON-NLS-1$
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

	}

	@Override
	public void initialize() {
		removeListeners();
		// A current item has its section loaded; otherwise every MYSQL section is listed as a tree
		// item.
		if (selectedItem != null) {
			final IDBAccessIniMySql sectionMySql = getDbaServerIni().getSectionMySql(selectedItem.getText());
			if (sectionMySql != null) {
				txtUser.setText(sectionMySql.getUser());
				txtPassword.setText(sectionMySql.getPassword());
			} else {
				txtUser.setText("");
				txtPassword.setText("");
			}
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			// The check button becomes usable only once an environment is shown, and
			// removeSelectedSections disables it again when the tree empties.
			btnChkValid.setEnabled(true);

			// The table is emptied before refilling so the keys of the previously shown
			// environment do not carry over.
			tableKeys.removeKeys();
			if (sectionMySql != null) {
				for (final String key : sectionMySql.getUnknowKeys().keySet()) {
					tableKeys.addKey(key, sectionMySql.getUnknowKeys().get(key));
				}
			}

		} else {
			final List<String> sectionMysql = getDbaServerIni().getListMySql();
			for (final String item : sectionMysql) {
				// replaceFirst strips only a leading "MYSQL/", so "MYSQL/DEV" is shown as "DEV".
				addItem(getTreeEnv(), item.replaceFirst("^MYSQL/", "")); //$NON-NLS-1$
			}
		}

		// Loading is not an edit, so the flag is reset before the listeners are reattached.
		setDirty(false);
		attachListeners();
	}

	private final ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Attached to the remove and check buttons, so pressing either also marks the section dirty
	 * and rewrites the model.
	 */
	private final SelectionListener selectionListener = new SelectionAdapter() {

		@Override
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	private final Runnable tableListener = new Runnable() {

		@Override
		public void run() {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * The same listener instances are added here and removed in removeListeners, so each
	 * initialize call leaves exactly one registration per widget.
	 */
	private void attachListeners() {
		btnRemove.addSelectionListener(selectionListener);
		btnChkValid.addSelectionListener(selectionListener);
		txtUser.addModifyListener(modifyListener);
		txtPassword.addModifyListener(modifyListener);
		tableKeys.setModifyListener(tableListener);
	}

	private void removeListeners() {
		btnRemove.removeSelectionListener(selectionListener);
		btnChkValid.removeSelectionListener(selectionListener);
		txtUser.removeModifyListener(modifyListener);
		txtPassword.removeModifyListener(modifyListener);
		tableKeys.removeModifyListener();
	}

	@Override
	public boolean validateFields() throws InvalidFieldException {
		final StringBuffer errorMessage = new StringBuffer();

		// trim makes a whitespace-only value count as empty. The user is checked first and only
		// the first failure is thrown, named after the selected item.
		if (txtUser.getText().trim().length() == 0) {
			final String message = Messages.ConfigPageSectionMySql_4;
			errorMessage.append(String.format(message, selectedItem.getText()));
			throw new InvalidFieldException(errorMessage.toString());
		}

		if (txtPassword.getText().trim().length() == 0) {
			final String message = Messages.ConfigPageSectionMySql_5;
			errorMessage.append(String.format(message, selectedItem.getText()));
			throw new InvalidFieldException(errorMessage.toString());
		}

		return true;

	}

	@Override
	protected void updateModel() {

		if (selectedItem != null) {
			final IDBAccessIniMySql sectionMySql = getDbaServerIni().getSectionMySql(selectedItem.getText());
			// An item queued for deletion has its section removed rather than updated.
			if (getDeletedItens().contains(selectedItem)) {
				getDbaServerIni().removeSection(sectionMySql);
			} else {
				sectionMySql.setUser(txtUser.getText());
				sectionMySql.setPassword(txtPassword.getText());
				// Clearing before setting ensures that keys deleted from the table are dropped
				// from the section too.
				sectionMySql.removeAllSpecialKeys();
				sectionMySql.setUnknowKeys(tableKeys.getKeys());
				sectionMySql.saveObjectIni(getDbaServerIni().getServerConfigIni());
			}

			// Rebuilt from the ini after the write or removal; sections "MYSQL/A" and "MYSQL/B"
			// give "A,B".
			final List<String> listMysql = getDbaServerIni().getListMySql();
			String environments = "";
			for (final Iterator<String> iterator = listMysql.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^MYSQL/", ""); //$NON-NLS-1$
				environments += environment;
				if (iterator.hasNext()) {
					environments += ","; //$NON-NLS-1$
				}
			}

			final IDBAccessIniMySqlDEF sectionMySqlDEF = getDbaServerIni().getSectionMySqlDEF();

			// An empty list removes the DEF section instead of saving an empty environments value.
			if (environments.length() <= 0) {
				getDbaServerIni().removeSection(sectionMySqlDEF);
				return;
			} else {
				sectionMySqlDEF.setEnvironments(environments);
			}

			sectionMySqlDEF.saveObjectIni(getDbaServerIni().getServerConfigIni());
		}
	}

	/**
	 * Remove as seções de banco de dados dos itens excluídos
	 */

	public void removeSelectedSections() {
		if (deletedItens.size() == 0) {
			return;
		}
		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);
			final IDBAccessIniMySql sectionMySql = getDbaServerIni().getSectionMySql(item.getText());
			getDbaServerIni().removeSection(sectionMySql);
			item.dispose();
		}
		deletedItens.clear();
		// Disposed items are already gone, so getItemCount counts only the remaining environments.
		getTreeEnv().redraw();
		if (getTreeEnv().getItemCount() > 0) {
			selectedItem = (getTreeEnv().getItem(0));
			initialize();
		} else {
			// selectedItem is cleared before clearFields, so the modify events fired by clearing
			// reach updateModel with no item and write nothing.
			selectedItem = null;
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			btnChkValid.setEnabled(false);
		}
		// Resets the dirty flag those clearing events set.
		setDirty(false);
	}

	private void clearFields() {
		txtUser.setText("");
		txtPassword.setText("");
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;
		// Only a dirty current item blocks; the old selection is restored and the message names
		// the item the user tried to open.
		if (selectedItem != null && isDirty()) {
			openError(String.format(Messages.ConfigPageSectionMySql_10, item.getText()));
			getTreeEnv().setSelection(selectedItem);
			retValid = false;
		}
		return retValid;
	}

	@Override
	public Tree getTreeEnv() {
		return treeEnv;
	}

	@Override
	public Button getBtnRemove() {
		return btnRemove;
	}

	@Override
	public void setSelectedItem(final TreeItem item) {
		selectedItem = item;
	}

	@Override
	public TreeItem getSelectedItem() {
		return selectedItem;
	}

	@Override
	public List<TreeItem> getDeletedItens() {
		return deletedItens;
	}

	@Override
	public String getDatabaseName() {
		return "MySQL";
	}
}
