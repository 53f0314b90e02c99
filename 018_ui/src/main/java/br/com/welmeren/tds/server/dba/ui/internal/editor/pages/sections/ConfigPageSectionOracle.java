/*
 * Edits the Oracle environment sections of the server ini model returned by getDbaServerIni,
 * through an SWT form made of a tree of environment names, user and password fields, data and
 * index tablespace fields, two flag checkboxes and a table of extra keys. initialize either loads
 * the selected environment into the widgets or, when none is selected, fills the tree from the
 * ini. Any edit fires a listener that marks the page dirty and calls updateModel, which writes the
 * section back at once and rebuilds the DEF section's environment list. Items queued in
 * deletedItens are removed from the ini, and their tree items disposed, by removeSelectedSections.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracle;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniOracleDEF;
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

public class ConfigPageSectionOracle extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Tree items marked for deletion; updateModel removes the section of the selected item when it
	 * is in this list, and removeSelectedSections drains it.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	/**
	 * Null means no environment is chosen; initialize then fills the tree instead of the fields,
	 * and updateModel writes nothing.
	 */
	private TreeItem selectedItem;
	private Button   btnRemove;
	private Tree     treeEnv;
	private Text     txtUser;
	private Text     txtPassword;
	private Text     txtDatas;
	private Text     txtIndex;
	private Button   chkMemoAsBlob;
	private Button   chkLogAction;
	private Button   btnChkValid;

	/**
	 * Stays null until createSectionComposite runs, and initialize, attachListeners and
	 * removeListeners all dereference it, so the composite must be created first.
	 */
	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionOracle(PageConfig page, Composite column) {
		super(page, column);
	}

	@Override
	public void initialize() {
		// Listeners are detached while the widgets are filled, so that setText and setSelection do
		// not mark the page dirty or call updateModel with half-loaded values; they are reattached
		// after setDirty(false).
		removeListeners();
		if (selectedItem != null) {
			IDBAccessIniOracle section = getDbaServerIni().getSectionOracle(selectedItem.getText());
			if (section != null) {
				txtUser.setText(section.getUser());
				txtPassword.setText(section.getPassword());
				txtDatas.setText(section.getTableSpace());
				txtIndex.setText(section.getIndexSpace());
				// Flags are stored as strings: only "1" checks the box, while "0", any other value
				// or null leaves it unchecked.
				chkLogAction.setSelection(section.getLogAction() == null ? false : section
						.getLogAction().equalsIgnoreCase("1"));
				chkMemoAsBlob.setSelection(section.getMemoAsBlob() == null ? false
						: section.getMemoAsBlob().equalsIgnoreCase("1"));

			} else {
				txtUser.setText("");
				txtPassword.setText("");
				txtDatas.setText("");
				txtIndex.setText("");
				chkLogAction.setSelection(false);
				chkMemoAsBlob.setSelection(false);
			}

			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			txtDatas.setEnabled(true);
			txtIndex.setEnabled(true);
			chkLogAction.setEnabled(true);
			chkMemoAsBlob.setEnabled(true);
			btnChkValid.setEnabled(true);

			// The table is emptied first so that keys from the previously shown environment do not
			// remain; then each unknown key of this section is copied in.
			tableKeys.removeKeys();
			if (section != null) {
				Iterator<String> it = section.getUnknowKeys().keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					tableKeys.addKey(key, section.getUnknowKeys().get(key));
				}
			}

		} else {
			// Each Oracle entry is appended to the tree with its leading "ORACLE/" stripped, so
			// "ORACLE/PROD" shows as "PROD".
			List<String> listOraEnviroment = getDbaServerIni().getListOracle();
			for (String item2 : listOraEnviroment) {
				addItem(getTreeEnv(), item2.replaceFirst("^ORACLE/", ""));
			}
		}
		setDirty(false);
		attachListeners();
	}

	/**
	 * Kept as final fields so that the same instances can be removed in removeListeners; all three
	 * listeners react in the same way.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {
		public void modifyText(ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	private final SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Handed to the keys table, which runs it when its contents change.
	 */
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
		txtDatas.addModifyListener(modifyListener);
		txtIndex.addModifyListener(modifyListener);
		chkLogAction.addSelectionListener(selectionListener);
		chkMemoAsBlob.addSelectionListener(selectionListener);
		tableKeys.setModifyListener(tableListener);

	}

	private void removeListeners() {
		txtUser.removeModifyListener(modifyListener);
		txtPassword.removeModifyListener(modifyListener);
		txtDatas.removeModifyListener(modifyListener);
		txtIndex.removeModifyListener(modifyListener);
		chkLogAction.removeSelectionListener(selectionListener);
		chkMemoAsBlob.removeSelectionListener(selectionListener);
		tableKeys.removeModifyListener();

	}

	@Override
	protected void updateModel() {
		if (selectedItem != null) {
			IDBAccessIniOracle section = getDbaServerIni().getSectionOracle(selectedItem.getText());
			if (getDeletedItens().contains(selectedItem)) {
				getDbaServerIni().removeSection(section);
			} else {
				getDbaServerIni().addSection(section);

				section.setUser(txtUser.getText());
				section.setPassword(txtPassword.getText());
				section.setTableSpace(txtDatas.getText());
				section.setIndexSpace(txtIndex.getText());
				section.setLogAction(chkLogAction.getSelection() ? "1" : "0");
				section.setMemoAsBlob(chkMemoAsBlob.getSelection() ? "1" : "0");

				// Existing special keys are cleared before the table's keys are set, so a key
				// deleted in the table does not survive in the section.
				section.removeAllSpecialKeys();
				section.setUnknowKeys(tableKeys.getKeys());

				section.saveObjectIni(getDbaServerIni().getServerConfigIni());

			}

			// Joins the entry names without their "ORACLE/" prefix, with a comma only between
			// entries: ["ORACLE/A", "ORACLE/B"] gives "A,B".
			List<String> listOraEnviroment = getDbaServerIni().getListOracle();
			String amb = "";

			Iterator<String> iterator = listOraEnviroment.iterator();
			while (iterator.hasNext()) {
				String tmp = iterator.next().replaceFirst("^ORACLE/", "");
				amb += tmp;
				if (iterator.hasNext()) {
					amb += ",";
				}
			}

			IDBAccessIniOracleDEF defEnvs = getDbaServerIni().getSectionOracleDEF();

			// With no environments left the DEF section is removed; otherwise it is saved below.
			if (amb.length() <= 0) {
				getDbaServerIni().removeSection(defEnvs);
				return;
			} else {
				getDbaServerIni().addSection(defEnvs);
				defEnvs.setEnvironments(amb);
			}
			// Reached only when at least one environment remains, because the empty case returns
			// above.
			defEnvs.saveObjectIni(getDbaServerIni().getServerConfigIni());

		}

	}

	/**
	 * Removes each queued section from the ini and disposes its tree item, then selects the first
	 * remaining item and reloads it, or disables the form when the tree is empty. An empty queue
	 * returns at once without touching the dirty flag.
	 */
	public void removeSelectedSections() {
		if (deletedItens.size() == 0) {
			return;
		}

		for (int i = 0; i < deletedItens.size(); i++) {
			TreeItem item = deletedItens.get(i);
			IDBAccessIniOracle section = getDbaServerIni().getSectionOracle(item.getText());
			getDbaServerIni().removeSection(section);
			item.dispose();
		}
		// Cleared after the loop so that the list never keeps disposed items.
		deletedItens.clear();
		getTreeEnv().redraw();
		if (getTreeEnv().getItemCount() > 0) {
			selectedItem = getTreeEnv().getItem(0);
			initialize();
		} else {
			selectedItem = null;
			// selectedItem is nulled before clearing, so the modify listeners fired by clearFields
			// reach updateModel with no selection and write nothing; the dirty flag they set is
			// reset at the end.
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			txtDatas.setEnabled(false);
			txtIndex.setEnabled(false);
			chkLogAction.setEnabled(false);
			chkMemoAsBlob.setEnabled(false);
			btnChkValid.setEnabled(false);
		}
		setDirty(false);
	}

	private void clearFields() {
		txtUser.setText("");
		txtPassword.setText("");
		txtDatas.setText("");
		txtIndex.setText("");
		chkLogAction.setSelection(false);
		chkMemoAsBlob.setSelection(false);

		tableKeys.removeKeys();
	}

	@Override
	public Tree getTreeEnv() {
		return treeEnv;
	}

	@Override
	public void createSectionComposite(Composite parent) {

		// Two equal columns; the same layout instance is reused for the keys composite further
		// down.
		GridLayout parLayOut = new GridLayout(2, true);

		parent.setLayout(parLayOut);
		GridData grdComp = new GridData(GridData.FILL_HORIZONTAL);
		grdComp.grabExcessHorizontalSpace = true;
		grdComp.horizontalSpan = 1;

		Composite compTree = new Composite(parent, SWT.NONE);
		compTree.setLayoutData(grdComp);
		compTree.setLayout(new GridLayout(2, false));

		GridData grdTree = new GridData(GridData.FILL_BOTH);
		grdTree.grabExcessVerticalSpace = true;
		// The tree spans the four rows filled on its right by the new, remove and check buttons
		// and a filler label.
		grdTree.verticalSpan = 4;

		treeEnv = new Tree(compTree, SWT.MULTI | SWT.BORDER);
		treeEnv.setLayoutData(grdTree);
		treeEnv.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				selectedTreeAction();
			}

		});

		createBtnNew(compTree, getLabelNew(), true);

		// The remove button starts disabled.
		btnRemove = createBtnRemove(compTree, getLabelExclude(), false);

		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionOracle_7);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Uses the selected item's name; the button is enabled only by initialize when an
				// item is selected, and disabled again when the tree empties.
				validConnectionAction(selectedItem.getText(), "Oracle");
			}

		});
		new Label(compTree, SWT.NONE);

		Composite compTableKeys = new Composite(parent, SWT.NONE);
		GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		// The keys composite spans two rows of the right column, so this empty label takes the
		// left cell of the second row, under the tree.
		new Label(parent, SWT.NONE);

		compTableKeys.setLayoutData(grdTableKeys);
		compTableKeys.setLayout(parLayOut);

		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();

		Section procUser = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compUser = getToolKit().createComposite(procUser, SWT.NONE);
		procUser.setText(getLabelUser());
		procUser.setClient(compUser);
		procUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		compUser.setLayout(new GridLayout(2, false));

		getToolKit()
				.createLabel(compUser, new StringBuilder().append(getLabelUser()).append(": ").toString(), SWT.NONE);
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtUser.setEnabled(false);

		getToolKit().createLabel(compUser,
				new StringBuilder().append(getLabelPassword()).append(":  ").toString(), SWT.NONE);
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.PASSWORD | SWT.BORDER);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

		Section procTables = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compTables = getToolKit().createComposite(procTables, SWT.NONE);
		procTables.setText(Messages.ConfigPageSectionOracle_8);
		procTables.setClient(compTables);
		procTables.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		compTables.setLayout(new GridLayout(2, false));

		getToolKit().createLabel(compTables, Messages.ConfigPageSectionOracle_9, SWT.NONE);
		txtDatas = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtDatas.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDatas.setEnabled(false);

		getToolKit().createLabel(compTables, Messages.ConfigPageSectionOracle_10, SWT.NONE);
		txtIndex = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtIndex.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtIndex.setEnabled(false);

		GridData grdSecAvanc = new GridData(GridData.FILL_HORIZONTAL);
		grdSecAvanc.grabExcessHorizontalSpace = true;
		grdSecAvanc.horizontalSpan = 2;

		// The advanced section spans both columns, as set in grdSecAvanc.
		Section procAvanc = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compAvanc = getToolKit().createComposite(procAvanc, SWT.NONE);
		procAvanc.setText(Messages.ConfigPageSectionOracle_11);
		procAvanc.setClient(compAvanc);
		procAvanc.setLayoutData(grdSecAvanc);

		compAvanc.setLayout(new GridLayout(2, true));

		chkLogAction = new Button(compAvanc, SWT.CHECK);
		chkLogAction.setText(Messages.ConfigPageSectionOracle_12);
		chkLogAction.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		chkLogAction.setEnabled(false);

		chkMemoAsBlob = new Button(compAvanc, SWT.CHECK);
		chkMemoAsBlob.setText(Messages.ConfigPageSectionOracle_13);
		chkMemoAsBlob.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		chkMemoAsBlob.setEnabled(false);

	}

	@Override
	public boolean validateFields() throws InvalidFieldException {
		StringBuffer buffer = new StringBuffer();

		if (txtUser.getText().trim().length() == 0) {
			buffer.append(String.format(Messages.ConfigPageSectionOracle_14, selectedItem.getText()));
			throw new InvalidFieldException(buffer.toString());
		}
		if (txtPassword.getText().trim().length() == 0) {
			buffer.append(String.format(Messages.ConfigPageSectionOracle_15, selectedItem.getText()));
			throw new InvalidFieldException(buffer.toString());
		}
		return true;
	}

	@Override
	public boolean validSaveBefore(TreeItem item) {
		boolean retValid = true;
		if (selectedItem != null && isDirty()) {
			openError(String.format(
					Messages.ConfigPageSectionOracle_16, item.getText()));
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
	public void setSelectedItem(TreeItem selectedItem) {
		this.selectedItem = selectedItem;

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
		return "Oracle";
	}
}
