/*
 * An editor section for Postgres environments: a tree lists environment names from the server ini,
 * and for the selected name it shows user and password fields and a table of extra keys.
 * initialize works in one of two ways: it fills the fields from the selected environment's
 * section, or, with nothing selected, it fills the tree from the ini list. Each user edit goes
 * through a listener that marks the section dirty and calls updateModel. updateModel writes the
 * fields back to the section, saves it, and rebuilds the comma-separated environment list of the
 * DEF section. Deletions are queued in deletedItens; removeSelectedSections later removes them
 * from the model and the tree.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgres;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniPostgresDEF;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniPostgres;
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

/**
 * Manipula as propriedades do env das bases de dados Postgres
 */
public class ConfigPageSectionPostgres extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Tree items queued for deletion through getDeletedItens. updateModel drops the selected
	 * item's section when the item is in this list, and removeSelectedSections empties it.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	/** O item selecionado na arvore de bases postgres */
	private TreeItem selectedItem;

	private Button btnRemove;
	private Button btnChkValid;

	private Tree treeEnv;
	private Text txtUser;
	private Text txtPassword;
	private TableSpecialKeys tableKeys;

	public ConfigPageSectionPostgres(final PageConfig page, final Composite column) {
		super(page, column);
	}

	/**
	 * Cria o layout do composite
	 */
	@Override
	public void createSectionComposite(final Composite parent) {
		GridLayout parLayOut;
		GridData grdComp;
		GridData grdTableKeys;
		Composite compTableKeys;
		// Two equal columns: the tree composite on the left, the keys table on the right, and the
		// user section spanning both on the row below.
		parLayOut = new GridLayout(2, true);
		parent.setLayout(parLayOut);

		grdComp = new GridData(GridData.FILL_HORIZONTAL);
		grdComp.grabExcessHorizontalSpace = true;
		grdComp.horizontalSpan = 1;
		final Composite compTree = new Composite(parent, SWT.NONE);
		compTree.setLayoutData(grdComp);
		compTree.setLayout(new GridLayout(2, false));

		GridData grdTree = new GridData(GridData.FILL_BOTH);
		grdTree.grabExcessVerticalSpace = true;
		// A span of 4 lets the tree sit beside the four cells stacked in compTree's second column:
		// new, remove, validate and the empty label.
		grdTree.verticalSpan = 4;
		treeEnv = createTreeEnvironments(compTree, grdTree);

		createBtnNew(compTree, Messages.ConfigPageSectionPostgres_0, true);

		btnRemove = createBtnRemove(compTree, Messages.ConfigPageSectionPostgres_1, false);

		// Button para Testar a validade da conexao
		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionPostgres_2);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		// Starts disabled because the action reads selectedItem; initialize enables it once an
		// environment is selected.
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Passes the name as shown in the tree, which has no leading "POSTGRES/" prefix.
				validConnectionAction(selectedItem.getText(), "Postgres"); //$NON-NLS-1$
			}
		});

		// Filler for the fourth cell of the right column, matching the tree's verticalSpan of 4.
		new Label(compTree, SWT.NONE);

		// criar tabela para as chaves especiais
		compTableKeys = new Composite(parent, SWT.NONE);
		grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		// Fills the left cell under compTree while the keys table spans two rows on the right, so
		// the user section starts on a fresh row.
		new Label(parent, SWT.NONE);
		compTableKeys.setLayoutData(grdTableKeys);
		// Reuses parLayOut, so the table composite also gets two equal columns.
		compTableKeys.setLayout(parLayOut);
		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();

		Section procUser = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compUser = getToolKit().createComposite(procUser, SWT.NONE);
		GridData grdUser = new GridData(GridData.FILL_HORIZONTAL);
		grdUser.grabExcessHorizontalSpace = true;
		grdUser.horizontalSpan = 2;
		procUser.setText(Messages.ConfigPageSectionPostgres_3);
		procUser.setClient(compUser);
		procUser.setLayoutData(grdUser);
		compUser.setLayout(new GridLayout(2, false));

		getToolKit().createLabel(compUser, Messages.ConfigPageSectionPostgres_4, SWT.NONE);
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Both fields stay disabled until initialize has a selected environment.
		txtUser.setEnabled(false);

		getToolKit().createLabel(compUser, Messages.ConfigPageSectionPostgres_5, SWT.NONE);
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

	}

	/**
	 * Carrega os controles com os dados do model
	 */
	@Override
	public void initialize() {
		// Listeners come off first because SWT's setText fires Modify events; otherwise loading
		// would mark the section dirty and write back to the model.
		removeListeners();

		if (selectedItem != null) {
			IDBAccessIniPostgres sectionPostgres = getDbaServerIni().getSectionPostgres(selectedItem.getText());
			if (sectionPostgres != null) {
				txtUser.setText(sectionPostgres.getUser());
				txtPassword.setText(sectionPostgres.getPassword());
			} else {
				txtUser.setText("");
				txtPassword.setText("");
			}
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			btnChkValid.setEnabled(true);

			// Carregar Chaves Especiais
			tableKeys.removeKeys();
			if (sectionPostgres != null) {
				for (final String key : sectionPostgres.getUnknowKeys().keySet()) {
					tableKeys.addKey(key, sectionPostgres.getUnknowKeys().get(key));
				}
			}

		} else { // Sem item selecionado, carrega a lista de ambientes na arvore

			// With nothing selected, the tree is filled from the ini list. The anchored pattern
			// strips only a leading prefix, so "POSTGRES/prod" is added as "prod".
			final List<String> sectionPostgres = getDbaServerIni().getListPostgres();
			for (final String item : sectionPostgres) {
				addItem(getTreeEnv(), item.replaceFirst("^POSTGRES/", "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		attachListeners();

		// Loading is not a user edit, so the section ends clean.
		setDirty(false);
	}

	@Override
	public boolean validateFields() throws InvalidFieldException {
		// Checks stop at the first failure, so a blank user and a blank password report only the
		// user message. Whitespace-only text counts as blank. A selected item is needed for the
		// message.
		final StringBuffer errorMessage = new StringBuffer();

		if (txtUser.getText().trim().length() == 0) {
			errorMessage.append(String.format(Messages.ConfigPageSectionPostgres_9, selectedItem.getText()));
			throw new InvalidFieldException(errorMessage.toString());
		}
		if (txtPassword.getText().trim().length() == 0) {
			errorMessage.append(String.format(Messages.ConfigPageSectionPostgres_10, selectedItem.getText()));
			throw new InvalidFieldException(errorMessage.toString());
		}
		return true;
	}

	/**
	 * The listeners are kept in fields so that removeListeners can detach the same objects that
	 * attachListeners added.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/*
	 * Listener para os botoes que possuem estados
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

	private void attachListeners() {
		btnRemove.addSelectionListener(selectionListener);
		btnChkValid.addSelectionListener(selectionListener);
		txtUser.addModifyListener(modifyListener);
		txtPassword.addModifyListener(modifyListener);
		// The table holds a single Runnable, which removeModifyListener clears.
		tableKeys.setModifyListener(tableListener);
	}

	private void removeListeners() {
		btnRemove.removeSelectionListener(selectionListener);
		btnChkValid.removeSelectionListener(selectionListener);
		txtUser.removeModifyListener(modifyListener);
		txtPassword.removeModifyListener(modifyListener);
		tableKeys.removeModifyListener();

	}

	/*
	 * Atualiza o modelo
	 */
	@Override
	protected void updateModel() {

		// Runs on every keystroke or table change, and does nothing when no environment is
		// selected.
		final IDbaServerIni dbaServerIni = getDbaServerIni();

		if (selectedItem != null) {
			// Obtem a secao do env
			IDBAccessIniPostgres sectionPostgres = dbaServerIni.getSectionPostgres(selectedItem.getText());

			// Verifica se o item fora removido
			if (getDeletedItens().contains(selectedItem)) {
				// The item is queued for deletion, so its section is dropped instead of updated.
				getDbaServerIni().removeSection(sectionPostgres);

			} else { // Atualiza o modelo

				// On the first edit of a new environment, the section is created under its tree
				// name and added to the model.
				if (sectionPostgres == null) {
					sectionPostgres = new DBAccessIniPostgres(selectedItem.getText());
					dbaServerIni.addSection(sectionPostgres);
				}

				sectionPostgres.setUser(txtUser.getText());
				sectionPostgres.setPassword(txtPassword.getText());

				// Keys are replaced as a whole from the table, so a row deleted there also leaves
				// the section.
				sectionPostgres.removeAllSpecialKeys();
				sectionPostgres.setUnknowKeys(tableKeys.getKeys());
				sectionPostgres.saveObjectIni(getDbaServerIni().getServerConfigIni());

			}
			// Atualizar a seção POSTGRESDEF
			final List<String> listPostgress = getDbaServerIni().getListPostgres();
			// The list is rebuilt from the model after the change. For example, sections
			// POSTGRES/a and POSTGRES/b give "a,b", with commas only between names.
			String environments = "";
			for (final Iterator<String> iterator = listPostgress.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^POSTGRES/", ""); //$NON-NLS-1$ //$NON-NLS-2$
				environments += environment;
				if (iterator.hasNext()) {
					environments += ",";
				}
			}

			final IDBAccessIniPostgresDEF sectionPostgresDEF = dbaServerIni.getSectionPostgresDEF();
			// With no environments left, the DEF section is removed rather than given an empty
			// list; otherwise it is saved to the server config.
			if (environments.length() <= 0) {
				dbaServerIni.removeSection(sectionPostgresDEF);
				return;
			} else {
				dbaServerIni.addSection(sectionPostgresDEF);
				sectionPostgresDEF.setEnvironments(environments);
			}
			sectionPostgresDEF.saveObjectIni(getDbaServerIni().getServerConfigIni());
		}

	}

	/**
	 * Does nothing when no deletion is queued. Otherwise, for each queued item it removes the
	 * section and disposes the tree item. It then selects and reloads the first remaining item, or
	 * clears and disables the editors when the tree is empty.
	 */
	public void removeSelectedSections() {
		if (deletedItens.size() == 0) {
			return;
		}

		final IDbaServerIni dbaServerIni = getDbaServerIni();
		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);
			// Remove a secao do env da arvore
			final IDBAccessIniPostgres sectionPostgres = dbaServerIni.getSectionPostgres(item.getText());
			dbaServerIni.removeSection(sectionPostgres);

			// Disposed last, because a disposed TreeItem can no longer give its text.
			item.dispose();
		}

		deletedItens.clear();
		final Tree treeEnv = getTreeEnv();
		treeEnv.redraw();

		if (treeEnv.getItemCount() > 0) {
			selectedItem = treeEnv.getItem(0);
			// With an item selected, initialize only loads the fields; it does not add items to
			// the tree again.
			initialize();
		} else {
			selectedItem = null;
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			btnChkValid.setEnabled(false);

		}
		// The removals are already applied to the model, so the section is clean.
		setDirty(false);
	}

	private void clearFields() {
		txtUser.setText("");
		txtPassword.setText("");
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;

		// Refuses to leave a selection with unsaved edits. It shows an error naming the requested
		// item and puts the tree selection back on the current one. It returns true when nothing
		// is selected or nothing is dirty.
		if (selectedItem != null && isDirty()) {
			openError(String.format(Messages.ConfigPageSectionPostgres_15, item.getText()));
			getTreeEnv().setSelection(selectedItem);
			retValid = false;
		}

		return retValid;
	}

	/**
	 * @return the treeEnv
	 */
	@Override
	public Tree getTreeEnv() {
		return treeEnv;
	}

	/**
	 * @return the btnRemove
	 */
	@Override
	public Button getBtnRemove() {
		return btnRemove;
	}

	/**
	 * @param item the selectedItem to set
	 */
	@Override
	public void setSelectedItem(final TreeItem item) {
		selectedItem = item;
	}

	/**
	 * @return the selectedItem
	 */
	@Override
	public TreeItem getSelectedItem() {
		return selectedItem;
	}

	/**
	 * @return the deletedItens
	 */
	@Override
	public List<TreeItem> getDeletedItens() {
		return deletedItens;
	}

	/*
	 * (non-Javadoc)
	 * @see br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.IPageDatabaseSection#getDatabaseName()
	 */
	@Override
	public String getDatabaseName() {
		// The same literal is passed to validConnectionAction.
		return "Postgres";
	}

}
