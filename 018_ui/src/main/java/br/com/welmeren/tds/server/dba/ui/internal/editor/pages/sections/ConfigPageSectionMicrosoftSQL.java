/*
 * Builds and drives an editor section that lists MSSQL environments in a tree and edits the
 * selected one's user, password, data and index tablespaces and extra keys. Selecting a tree item
 * loads its ini section into the fields. After that, every keystroke or key-table change marks the
 * section dirty and writes straight back into the ini objects through updateModel, which also
 * rebuilds the DEF section's comma-separated environment list. Items queued in deletedItens are
 * dropped from both the ini and the tree by removeSelectedSections. Listeners are detached while
 * initialize fills the fields, so loading never counts as an edit.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQL;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniMSSQLDEF;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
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

public class ConfigPageSectionMicrosoftSQL extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Tree items queued for deletion. getDeletedItens hands out this same list, so items callers
	 * add to it are the ones removeSelectedSections and updateModel act on.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	/**
	 * Environment whose section the fields show. It is null before any selection and after the
	 * last item is removed, and in that case initialize lists environments instead of loading one.
	 */
	private TreeItem selectedItem;
	private Button btnRemove;
	private Button btnChkValid;

	private Tree treeEnv;
	private Text txtUser;
	private Text txtPassword;
	private Text txtDatas;
	private Text txtIndex;

	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionMicrosoftSQL(final PageConfig page, final Composite column) {
		super(page, column);
	}

	@Override
	public void createSectionComposite(final Composite parent) {

		// Two equal-width columns: the tree and its buttons on the left, the special-key table on
		// the right, and the user and tablespace sections below.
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
		btnChkValid.setText(Messages.ConfigPageSectionMicrosoftSQL_0);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The button stays enabled after every item is removed, so selectedItem may be
				// null here.
				if (selectedItem != null) {
					validConnectionAction(selectedItem.getText(), "MSSQL"); //$NON-NLS-1$
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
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

		procUser.setText(getLabelUser());
		procUser.setClient(compUser);
		procUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		compUser.setLayout(new GridLayout(2, false));

		getToolKit().createLabel(compUser, getLabelUser() + ": ", SWT.NONE); //$NON-NLS-1$
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolKit().createLabel(compUser, getLabelPassword() + ": ", SWT.NONE); //$NON-NLS-1$
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

		// grupo tablespace
		final Section procTables = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compTables = getToolKit().createComposite(procTables, SWT.NONE);

		procTables.setText(Messages.ConfigPageSectionMicrosoftSQL_1);
		procTables.setClient(compTables);
		procTables.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		compTables.setLayout(new GridLayout(2, false));

		getToolKit().createLabel(compTables, Messages.ConfigPageSectionMicrosoftSQL_2, SWT.NONE);
		txtDatas = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtDatas.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDatas.setEnabled(false);

		getToolKit().createLabel(compTables, Messages.ConfigPageSectionMicrosoftSQL_3, SWT.NONE);
		txtIndex = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtIndex.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtIndex.setEnabled(false);
	}

	/**
	 * Remove as seções de banco de dados dos itens excluídos
	 */

	public void removeSelectedSections() {
		// With nothing queued, neither the ini, the tree nor the dirty flag changes.
		if (deletedItens.size() == 0) {
			return;
		}
		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);
			final IDBAccessIniMSSQL sectionMSSQL = getDbaServerIni().getSectionMSSQL(item.getText());
			getDbaServerIni().removeSection(sectionMSSQL);
			// Disposing takes the item out of the tree, so getItemCount below counts only the
			// remaining items.
			item.dispose();
		}
		deletedItens.clear();
		getTreeEnv().redraw();
		if (getTreeEnv().getItemCount() > 0) {
			// With items left, the first one becomes current and initialize reloads its fields
			// with listeners detached.
			selectedItem = (getTreeEnv().getItem(0));
			initialize();
		} else {
			// selectedItem is cleared before clearFields, so the modify events fired by clearing
			// reach updateModel with no item and write nothing.
			selectedItem = null;
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			txtDatas.setEnabled(false);
			txtIndex.setEnabled(false);
		}
		// Resets the dirty flag that those clearing events set, leaving the page clean after the
		// deletions.
		setDirty(false);
	}

	private void clearFields() {
		txtUser.setText("");
		txtPassword.setText("");
		txtDatas.setText("");
		txtIndex.setText("");

		tableKeys.removeKeys();
	}

	@Override
	public Tree getTreeEnv() {
		return treeEnv;
	}

	@Override
	protected void selectedTreeAction() {
		// Takes the first selected item, which assumes the tree has a selection when this handler
		// runs.
		final TreeItem item = getTreeEnv().getSelection()[0];
		// A dirty current item blocks the switch: validSaveBefore restores the old selection and
		// the fields keep their unsaved values.
		if (!validSaveBefore(item))
			return;
		btnRemove.setEnabled(true);
		btnChkValid.setEnabled(true);
		selectedItem = item;
		initialize();
	}

	@Override
	public void initialize() {

		// Detached first because setText fires modify events, which would otherwise mark the
		// section dirty and write the values being loaded back into the ini.
		removeListeners();
		final IDbaServerIni dbaServerIni = getDbaServerIni();
		if (selectedItem != null) {
			final IDBAccessIniMSSQL sectionMSSQL = dbaServerIni.getSectionMSSQL(selectedItem.getText());
			// A tree item with no ini section yet shows blank fields.
			if (sectionMSSQL != null) {
				txtUser.setText(sectionMSSQL.getUser());
				txtPassword.setText(sectionMSSQL.getPassword());
				txtDatas.setText(sectionMSSQL.getTableSpace());
				txtIndex.setText(sectionMSSQL.getIndexSpace());
			} else {
				txtUser.setText("");
				txtPassword.setText("");
				txtDatas.setText("");
				txtIndex.setText("");
			}
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			txtDatas.setEnabled(true);
			txtIndex.setEnabled(true);

			// The table is emptied before refilling so keys of the previously shown environment do
			// not carry over.
			tableKeys.removeKeys();
			if (sectionMSSQL != null) {
				for (final String key : sectionMSSQL.getUnknowKeys().keySet()) {
					tableKeys.addKey(key, sectionMSSQL.getUnknowKeys().get(key));
				}
			}
		} else {
			// No current item means the listing path: one tree item is added per MSSQL section
			// name. replaceFirst strips only a leading prefix, so "MSSQL/PROD" is shown as "PROD".
			final List<String> sectionMSSQL = dbaServerIni.getListMSSQL();
			for (final String item : sectionMSSQL) {
				addItem(getTreeEnv(), item.replaceFirst("^MSSQL/", "")); //$NON-NLS-1$
			}
		}

		setDirty(false);
		attachListeners();
	}

	@Override
	public boolean validateFields() throws InvalidFieldException {
		String errorMessage = null;

		// trim makes a whitespace-only value count as empty. The user is checked before the
		// password, only the first failure is thrown, and the message is named after the selected
		// item.
		if (txtUser.getText().trim().length() == 0) {
			errorMessage = String.format(Messages.ConfigPageSectionMicrosoftSQL_7, selectedItem.getText());
			throw new InvalidFieldException(errorMessage);
		}

		if (txtPassword.getText().trim().length() == 0) {
			errorMessage = String.format(Messages.ConfigPageSectionMicrosoftSQL_8, selectedItem.getText());
			throw new InvalidFieldException(errorMessage);
		}

		return true;
	}

	/**
	 * This listener and tableListener both mark the section dirty and push the edit into the ini
	 * at once, so the model follows every keystroke.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {

		@Override
		public void modifyText(final ModifyEvent e) {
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

	private void attachListeners() {
		txtUser.addModifyListener(modifyListener);
		txtPassword.addModifyListener(modifyListener);
		txtIndex.addModifyListener(modifyListener);
		txtDatas.addModifyListener(modifyListener);
		tableKeys.setModifyListener(tableListener);
	}

	private void removeListeners() {
		txtUser.removeModifyListener(modifyListener);
		txtPassword.removeModifyListener(modifyListener);
		txtIndex.removeModifyListener(modifyListener);
		txtDatas.removeModifyListener(modifyListener);
		tableKeys.removeModifyListener();
	}

	@Override
	protected void updateModel() {
		// Without a current item there is nothing to write.
		if (selectedItem != null) {
			final IDBAccessIniMSSQL sectionMSSQL = getDbaServerIni().getSectionMSSQL(selectedItem.getText());
			// An item queued for deletion has its section removed rather than updated.
			if (getDeletedItens().contains(selectedItem)) {
				getDbaServerIni().removeSection(sectionMSSQL);
			} else {
				sectionMSSQL.setUser(txtUser.getText());
				sectionMSSQL.setPassword(txtPassword.getText());
				sectionMSSQL.setTableSpace(txtDatas.getText());
				sectionMSSQL.setIndexSpace(txtIndex.getText());
				// Clearing before setting ensures that keys deleted from the table are also
				// dropped from the section.
				sectionMSSQL.removeAllSpecialKeys();
				sectionMSSQL.setUnknowKeys(tableKeys.getKeys());
				sectionMSSQL.saveObjectIni(getDbaServerIni().getServerConfigIni());
			}

			// Rebuilt from the ini after the write or removal, so a removed environment drops out;
			// sections "MSSQL/A" and "MSSQL/B" give "A,B".
			final List<String> environmentsList = getDbaServerIni().getListMSSQL();
			String environments = "";
			for (final Iterator<String> iterator = environmentsList.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^MSSQL/", ""); //$NON-NLS-1$
				environments += environment;
				if (iterator.hasNext()) {
					environments += ","; //$NON-NLS-1$
				}
			}

			final IDBAccessIniMSSQLDEF sectionMSSQLDEF = getDbaServerIni().getSectionMSSQLDEF();

			// With no environments left, the DEF section is removed and nothing more is saved.
			if (environments.length() == 0 && sectionMSSQLDEF != null) {
				getDbaServerIni().removeSection(sectionMSSQLDEF);
				return;
			}

			if (environments.length() > 0) {
				sectionMSSQLDEF.setEnvironments(environments);
			}

			sectionMSSQLDEF.saveObjectIni(getDbaServerIni().getServerConfigIni());
		}
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;
		// Only a dirty current item blocks; a first selection or an unchanged item always passes.
		if (selectedItem != null && isDirty()) {
			// The message names the item the user tried to move to, not the one holding the
			// unsaved edits.
			openError(String.format(Messages.ConfigPageSectionMicrosoftSQL_13, item.getText()));
			getTreeEnv().setSelection(selectedItem);
			retValid = false;
		}
		return retValid;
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
		return "Microsoft SQL"; //$NON-NLS-1$
	}
}
