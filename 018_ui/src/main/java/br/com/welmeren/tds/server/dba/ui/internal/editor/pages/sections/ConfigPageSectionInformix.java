/*
 * Edits the Informix environment sections of a server ini file through a form section. The form
 * has a tree of environments, a special-keys table, user and password fields, and a
 * creation-parameters table. Choosing a tree item loads its section into the widgets through
 * initialize. From then on, each edit fires a listener that marks the page dirty and calls
 * updateModel, which writes the widget values back into the section and rebuilds the DEF section's
 * environment list. Removals are queued in deletedItens and applied by removeSelectedSections. The
 * listeners are detached while initialize fills the widgets, so loading data does not count as an
 * edit.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.DBAccessTableInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformix;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniInformixDEF;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniInformixDEF;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;
import br.com.welmeren.tds.ui.UiUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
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
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.forms.widgets.ExpandableComposite;
import org.eclipse.ui.forms.widgets.Section;

public class ConfigPageSectionInformix extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {
	
	/**
	 * Tree items queued for removal. updateModel removes the current item's section when the item
	 * is in this list, and removeSelectedSections empties it after disposing each item.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();
	/**
	 * The environment whose section the widgets show. When it is null, updateModel writes nothing
	 * and initialize fills the tree instead of the fields.
	 */
	private TreeItem selectedItem;
	private Button btnRemove;
	private Button btnChkValid;
	private Tree treeEnv;
	private Text txtUser;
	private Text txtPassword;
	private CreationParametersTable creationParametersTable;
	/**
	 * Assigned in createSectionComposite, so attachListeners, removeListeners and clearFields must
	 * not run before the composite is built.
	 */
	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionInformix(final PageConfig page, final Composite column) {
		super(page, column);
	}
	
	@Override
	protected void selectedTreeAction() {

		// Only the first selected item is used. If validSaveBefore refuses, the method returns and
		// the previous item stays current.
		final TreeItem item = getTreeEnv().getSelection()[0];

		if (!this.validSaveBefore(item)) {
			return;
		}

		final IDBAccessIniInformix sectionInformix = this.getDbaServerIni().getSectionInformix(item.getText());

		this.creationParametersTable.mountTableItens(sectionInformix);
		this.btnRemove.setEnabled(true);
		this.btnChkValid.setEnabled(true);
		// Must be set before initialize, because initialize reads selectedItem to decide which
		// section to load.
		this.selectedItem = item;
		this.initialize();
	}

	/**
	 * All three listeners do the same two steps, so each keystroke or click rewrites the current
	 * section in the ini model at once.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {

		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}

	};

	private final SelectionListener selectionListener = new SelectionAdapter() {
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	
	/**
	 * The Runnable form is what the two table helpers accept as their change callback.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setDirty(true);
			updateModel();
		}
	};
	
	/**
	 * Paired with removeListeners. initialize detaches first and attaches last, so the setText
	 * calls it makes do not mark the page dirty.
	 */
	private void attachListeners() {
		this.btnRemove.addSelectionListener(this.selectionListener);
		this.btnChkValid.addSelectionListener(this.selectionListener);
		this.txtUser.addModifyListener(this.modifyListener);
		this.txtPassword.addModifyListener(this.modifyListener);
		this.creationParametersTable.setModifyListener(this.runnable);
		this.tableKeys.setModifyListener(this.runnable);
	}

	private void removeListeners() {
		this.btnRemove.removeSelectionListener(this.selectionListener);
		this.btnChkValid.removeSelectionListener(this.selectionListener);
		this.txtUser.removeModifyListener(this.modifyListener);
		this.txtPassword.removeModifyListener(this.modifyListener);
		this.creationParametersTable.removeModifyListener();
		this.tableKeys.removeModifyListener();
	}

	@Override
	protected void updateModel() {

		// With nothing selected there is no section to write to.
		if (this.selectedItem != null) {

			final IDBAccessIniInformix sectionInformix = this.getDbaServerIni().getSectionInformix(
					this.selectedItem.getText());

			// A queued item has its section removed. Any other item has its section added and
			// overwritten from the fields. The special keys are replaced as a whole: all are
			// cleared, then the table's keys are added.
			if (this.getDeletedItens().contains(this.selectedItem)) {
				this.getDbaServerIni().removeSection(sectionInformix);
			} else {

				getDbaServerIni().addSection(sectionInformix);
				sectionInformix.setUser(txtUser.getText());
				sectionInformix.setPassword(txtPassword.getText());

				sectionInformix.removeAllSpecialKeys();
				sectionInformix.addAllUnknownKeys(this.tableKeys.getKeys());
			}

			// Table rows become DBAccessTableInformix objects in table order, each built from the
			// row's name, size, next, data and indexes.
			final List<DBAccessTableInformix> tables = new ArrayList<DBAccessTableInformix>();
			for (final ItemInformixVO informixVO : this.creationParametersTable.getTableData()) {
				tables.add(new DBAccessTableInformix(informixVO.getName(), informixVO.getSize(), informixVO.getNext(), informixVO
						.getData(), informixVO.getIndexes()));
			}
			sectionInformix.setTables(tables);
			
			// Persists the section into the server config ini held by getDbaServerIni.
			sectionInformix.saveObjectIni(getDbaServerIni().getServerConfigIni());

			// Joins the environment names with commas after stripping a leading "INFORMIX/". For
			// example, ["INFORMIX/PROD","INFORMIX/TEST"] becomes "PROD,TEST", and a single entry
			// has no comma.
			final List<String> listInformix = getDbaServerIni().getListInformix();
			String environments = "";
			for (final Iterator<String> iterator = listInformix.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^INFORMIX/", "");
				environments += environment;
				if (iterator.hasNext()) {
					environments += ",";
				}
			}

			final DBAccessIniInformixDEF sectionInformixDEF = getDbaServerIni().getSectionInformixDEF();

			// With no environments left, the DEF section is removed and the method returns before
			// the save. Otherwise the DEF section is added, given the list, and saved below.
			if (environments.length() <= 0) {
				this.getDbaServerIni().removeSection(sectionInformixDEF);
				return;
			} else {
				getDbaServerIni().addSection(sectionInformixDEF);
				((IDBAccessIniInformixDEF) sectionInformixDEF).setEnvironments(environments);
			}

			((IDBAccessIniInformixDEF) sectionInformixDEF).saveObjectIni(getDbaServerIni().getServerConfigIni());
		}
	}

	/**
	 * Uses each queued item's text before disposing it, since a disposed SWT item can no longer be
	 * read. The dirty flag is cleared at the end because the removals are already in the model.
	 */
	public void removeSelectedSections() {

		if (this.deletedItens.size() == 0) {
			return;
		}

		for (int i = 0; i < this.deletedItens.size(); i++) {

			final TreeItem item = this.deletedItens.get(i);
			final IDBAccessIniInformix sectionInformix = this.getDbaServerIni().getSectionInformix(item.getText());
			this.getDbaServerIni().removeSection(sectionInformix);
			item.dispose();
		}
		this.deletedItens.clear();
		this.getTreeEnv().redraw();

		if (this.getTreeEnv().getItemCount() > 0) {
			// The first remaining item becomes current and is reloaded. The tree's own selection
			// is not changed here.
			this.selectedItem = this.getTreeEnv().getItem(0);
			this.initialize();
		} else {
			this.selectedItem = null;
			// The listeners are attached at this point, so clearing the fields fires
			// modifyListener. Because selectedItem is already null, updateModel writes nothing,
			// and the setDirty(false) below undoes the dirty mark.
			this.clearFields();
			this.txtUser.setEnabled(false);
			this.txtPassword.setEnabled(false);
			this.btnChkValid.setEnabled(false);
		}

		setDirty(false);
	}

	private void clearFields() {

		this.txtUser.setText("");
		this.txtPassword.setText("");
		this.tableKeys.removeKeys();
		this.creationParametersTable.clearData();
	}

	@Override
	public Tree getTreeEnv() {
		return this.treeEnv;
	}

	@Override
	public void createSectionComposite(final Composite parent) {

		// The parent is split into two equal columns: the tree and buttons on the left, the
		// special keys on the right, then two full-width sections below.
		final GridLayout parLayOut = new GridLayout(2, true);
		parent.setLayout(parLayOut);
		
		// Composite da arvore de informix /////////////////////////	
		final GridData grdComp = new GridData(GridData.FILL_HORIZONTAL);
		grdComp.grabExcessHorizontalSpace = true;
		grdComp.horizontalSpan = 1;
		
		Composite compTree = new Composite(parent, SWT.NONE);
		compTree.setLayoutData(grdComp);
		compTree.setLayout(new GridLayout(2, false));

		final GridData grdTree = new GridData(GridData.FILL_BOTH);
		grdTree.grabExcessVerticalSpace = true;
		// The tree spans four rows of its two-column composite, so the buttons created next stack
		// in the second column beside it.
		grdTree.verticalSpan = 4;
		
		// Arvore informix
		treeEnv = createTreeEnvironments(compTree, grdTree);
		
		// Botao novo
		createBtnNew(compTree, Messages.ConfigPageSectionInformix_4, true);
		
		// Botao remover
		btnRemove = createBtnRemove(compTree, Messages.ConfigPageSectionInformix_5, false);

		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionInformix_6);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnChkValid.setEnabled(false);

		// Validates the connection of the current item as an INFORMIX database. In this class the
		// button is enabled only in selectedTreeAction, right before selectedItem is set.
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				validConnectionAction(selectedItem.getText(), "INFORMIX");
			}
		});

		// Filler for the fourth row of the button column, matching the tree's vertical span of 4.
		new Label(compTree, SWT.NONE);
		
		final Composite compTableKeys = new Composite(parent, SWT.NONE);
		final GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		// Filler cell in the parent grid beside the keys table's second row.
		new Label(parent, SWT.NONE);

		compTableKeys.setLayoutData(grdTableKeys);
		// The same GridLayout instance used by the parent is reused here, so the keys composite
		// also has two equal columns.
		compTableKeys.setLayout(parLayOut);
		
		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();
		
		//// Composite de usuario e senha/////////////////////////
		Section procUser = this.getToolKit().createSection(parent, ExpandableComposite.TITLE_BAR);
		Composite compUser = this.getToolKit().createComposite(procUser, SWT.NONE);

		final GridData grdUser = new GridData(GridData.FILL_HORIZONTAL);
		grdUser.grabExcessHorizontalSpace = true;
		grdUser.horizontalSpan = 2;

		procUser.setText(Messages.ConfigPageSectionInformix_7);
		procUser.setClient(compUser);
		procUser.setLayoutData(grdUser);

		compUser.setLayout(new GridLayout(2, false));
		
		this.getToolKit().createLabel(compUser, Messages.ConfigPageSectionInformix_8, SWT.NONE);
		this.txtUser = this.getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		this.txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.txtUser.setEnabled(false);

		this.getToolKit().createLabel(compUser, Messages.ConfigPageSectionInformix_9, SWT.NONE);
		this.txtPassword = this.getToolKit().createText(compUser, "", SWT.PASSWORD | SWT.SINGLE | SWT.BORDER);
		this.txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.txtPassword.setEnabled(false);
		
		//// Composite de tabelas/////////////////////////
		final GridData grdSecTabelas = new GridData(GridData.FILL_HORIZONTAL);
		grdSecTabelas.grabExcessHorizontalSpace = true;
		grdSecTabelas.horizontalSpan = 2;
		
		Section procTabelas = this.getToolKit().createSection(parent, ExpandableComposite.TITLE_BAR);
		Composite compTabelas = this.getToolKit().createComposite(procTabelas, SWT.NONE);
		procTabelas.setText(Messages.ConfigPageSectionInformix_10);
		procTabelas.setClient(compTabelas);
		procTabelas.setLayoutData(grdSecTabelas);
		compTabelas.setLayout(new GridLayout(2, false));
		
		this.creationParametersTable = new CreationParametersTable(compTabelas);
		
	}
	
	@Override
	public void initialize() {

		// Detaching first keeps the programmatic fills below from firing setDirty and updateModel.
		this.removeListeners();
		
		if (selectedItem != null) {
			final IDBAccessIniInformix sectionInformix = this.getDbaServerIni().getSectionInformix(
					selectedItem.getText()
			);

			this.clearFields();

			if (sectionInformix != null) {
				this.txtUser.setText(sectionInformix.getUser());
				this.txtPassword.setText(sectionInformix.getPassword());
				creationParametersTable.mountTableItens(sectionInformix);
			} else {
				this.txtUser.setText("");
				this.txtPassword.setText("");
				final String empty = "";
				// A selected environment with no section in the ini yet starts with one default
				// row: "*", "0", "0" and two empty strings.
				this.creationParametersTable.addItem(new ItemInformixVO("*", "0", "0", empty, empty));
			}
			this.txtUser.setEnabled(true);
			this.txtPassword.setEnabled(true);

			// The keys table is rebuilt from the section's unknown keys, one row for each key and
			// value.
			tableKeys.removeKeys();
			if (sectionInformix != null) {
				for (final String key : sectionInformix.getUnknownKeys().keySet()) {
					tableKeys.addKey(key, sectionInformix.getUnknownKeys().get(key));
				}
			}

		} else {

			// With no selection, this branch fills the tree from the ini's Informix list, with the
			// "INFORMIX/" prefix stripped from each name.
			final List<String> sectionInformix = getDbaServerIni().getListInformix();
			for (final String item : sectionInformix) {
				addItem(this.getTreeEnv(), item.replaceFirst("^INFORMIX/", ""));
			}
		}

		// Loaded content matches the model, so the page starts clean.
		setDirty(false);
		
		this.attachListeners();
	}

	@Override
	public boolean validateFields() throws InvalidFieldException {

		// Messages read "[Informix - NAME ] - " followed by the text of the first failing check.
		// The checks run in order: table, user, password. Because selectedItem is dereferenced
		// here, an item must be selected.
		final StringBuffer buffer = new StringBuffer("[Informix - ");
		buffer.append(this.selectedItem.getText());
		buffer.append(" ] - ");

		if (this.creationParametersTable.validTableItens() == false) {
			buffer.append(Messages.ConfigPageSectionInformix_17);
			throw new InvalidFieldException(buffer.toString());
		}

		// Trimming makes a value of only spaces count as empty.
		if (this.txtUser.getText().trim().length() == 0) {
			buffer.append(Messages.ConfigPageSectionInformix_18);
			throw new InvalidFieldException(buffer.toString());
		}

		if (this.txtPassword.getText().trim().length() == 0) {
			buffer.append(Messages.ConfigPageSectionInformix_19);
			throw new InvalidFieldException(buffer.toString());
		}

		return true;
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		// Blocks a change of selection while edits are pending. If the page is dirty and the table
		// is invalid, an error is shown. If the page is dirty and an item is current, a dialog is
		// shown and the tree selection returns to that item. Both cases can fire in one call,
		// showing two messages.
		boolean retValid = true;

		if (this.creationParametersTable.validTableItens() == false) {
			if (this.isDirty()) {
				openError(Messages.ConfigPageSectionInformix_20);
				retValid = false;
			}
		}

		if (this.selectedItem != null) {
			if (this.isDirty()) {

				final StringBuffer errorBuffer = new StringBuffer(Messages.ConfigPageSectionInformix_21);
				errorBuffer.append(this.selectedItem.getText());
				errorBuffer.append(Messages.ConfigPageSectionInformix_22);

				final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
				UiUtils.openMessageDialog(shell, Messages.ConfigPageSectionInformix_23, errorBuffer.toString(),
						MessageDialog.ERROR, new String[] { Messages.ConfigPageSectionInformix_24 });

				this.getTreeEnv().setSelection(this.selectedItem);

				retValid = false;
			}
		}

		return retValid;
	}

	@Override
	public Button getBtnRemove() {
		return this.btnRemove;
	}

	@Override
	public void setSelectedItem(final TreeItem item) {
		this.selectedItem = item;
	}

	@Override
	public TreeItem getSelectedItem() {
		return this.selectedItem;
	}

	@Override
	public List<TreeItem> getDeletedItens() {
		return this.deletedItens;
	}

	@Override
	public String getDatabaseName() {
		// Fixed display name for this database type.
		return "Informix";
	}

}
