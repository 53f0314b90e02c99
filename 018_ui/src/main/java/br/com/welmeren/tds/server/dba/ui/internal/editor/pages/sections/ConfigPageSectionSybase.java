/*
 * An editor section for Sybase environments, built like the Postgres section: a tree of
 * environment names, plus user, password and extra-key editors for the selected name. initialize
 * loads the selected environment's section into the editors, or fills the tree when nothing is
 * selected. Listeners are detached during loading so that programmatic text changes do not count
 * as edits. After loading, every edit marks the section dirty and runs updateModel, which writes
 * the editors into the section and rebuilds the DEF section's environment list. Labels come from
 * base-class getters, and the checks of user and password are delegated to a base-class helper.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybase;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSybaseDEF;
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
 * Manipula as propriedades do env das bases de dados Sybase
 */
public class ConfigPageSectionSybase extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Tree items queued for deletion through getDeletedItens, and emptied by
	 * removeSelectedSections.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	/** O item selecionado na arvore de bases sybase */
	private TreeItem selectedItem;

	private Button btnRemove;
	/**
	 * Button para Validar a conexão
	 */
	private Button btnChkValid;

	private Tree treeEnv;
	private Text txtUser;
	private Text txtPassword;
	/**
	 * Stays null until createSectionComposite runs, which must happen before initialize or the
	 * listener methods.
	 */
	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionSybase(final PageConfig page, final Composite column) {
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

		// Two equal columns: the tree composite and the keys table side by side, with the user
		// section spanning both below.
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
		// A span of 4 matches the four cells in compTree's second column: new, remove, validate
		// and the filler label.
		grdTree.verticalSpan = 4;
		treeEnv = createTreeEnvironments(compTree, grdTree);

		createBtnNew(compTree, getLabelNew(), true);

		btnRemove = createBtnRemove(compTree, getLabelExclude(), false);

		// Button para Testar a validade da conexao
		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionSybase_0);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		// Enabled by initialize only when an environment is selected, since the action reads
		// selectedItem.
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Uses the tree name, which has no leading "SYBASE/" prefix.
				validConnectionAction(selectedItem.getText(), "Sybase"); //$NON-NLS-1$
			}
		});

		// Filler for the fourth cell beside the tree.
		new Label(compTree, SWT.NONE);

		// criar tabela para as chaves especiais
		compTableKeys = new Composite(parent, SWT.NONE);
		grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		// Fills the left cell under compTree while the keys table spans two rows, pushing the user
		// section to its own row.
		new Label(parent, SWT.NONE);
		compTableKeys.setLayoutData(grdTableKeys);
		compTableKeys.setLayout(parLayOut);
		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();

		Section procUser = getToolKit().createSection(parent, Section.TITLE_BAR);
		Composite compUser = getToolKit().createComposite(procUser, SWT.NONE);
		GridData grdUser = new GridData(GridData.FILL_HORIZONTAL);
		grdUser.grabExcessHorizontalSpace = true;
		grdUser.horizontalSpan = 2;
		procUser.setText(getLabelUser());
		procUser.setClient(compUser);
		procUser.setLayoutData(grdUser);
		compUser.setLayout(new GridLayout(2, false));

		// Reuses the user label with a ": " suffix for the field caption.
		getToolKit().createLabel(compUser, getLabelUser() + ": ", SWT.NONE); //$NON-NLS-1$
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER); //$NON-NLS-1$
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtUser.setEnabled(false);

		getToolKit().createLabel(compUser, getLabelPassword() + ": ", SWT.NONE); //$NON-NLS-1$
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER | SWT.PASSWORD); //$NON-NLS-1$
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

	}

	/**
	 * Carrega os controles com os dados do model
	 */
	@Override
	public void initialize() {
		// Detached because setText fires Modify events, which would otherwise mark the section
		// dirty while loading.
		removeListeners();

		if (selectedItem != null) {
			final IDBAccessIniSybase sectionSybase = getDbaServerIni().getSectionSybase(selectedItem.getText());
			if (sectionSybase != null) {
				txtUser.setText(sectionSybase.getUser());
				txtPassword.setText(sectionSybase.getPassword());
			} else {
				// No section under this name: the fields start empty.
				txtUser.setText(""); //$NON-NLS-1$
				txtPassword.setText(""); //$NON-NLS-1$
			}
			txtUser.setEnabled(true);
			txtPassword.setEnabled(true);
			btnChkValid.setEnabled(true);

			// Carregar Chaves Especiais
			tableKeys.removeKeys();
			// Extra keys load only when a section exists; otherwise the table stays empty after
			// removeKeys.
			if (sectionSybase != null) {
				for (final String key : sectionSybase.getUnknowKeys().keySet()) {
					tableKeys.addKey(key, sectionSybase.getUnknowKeys().get(key));
				}
			}

		} else { // Sem item selecionado, carrega a lista de ambientes na arvore

			final List<String> sectionSybase = getDbaServerIni().getListSybase();
			for (final String item : sectionSybase) {
				// The anchored pattern removes only a leading prefix: "SYBASE/prod" becomes
				// "prod".
				addItem(getTreeEnv(), item.replaceFirst("^SYBASE/", "")); //$NON-NLS-1$ //$NON-NLS-2$
			}
		}
		setDirty(false);
		attachListeners();

	}

	@Override
	public boolean validateFields() throws InvalidFieldException {

		// For environment "prod" the prefix is "[Sybase - prod ] - ". It is handed to the
		// base-class helper along with both fields. A selected item is needed.
		String prefix = String.format("[Sybase - %s ] - ", selectedItem.getText());
		super.validUserAndPasswordFields(txtUser, txtPassword, prefix);
		return true;
	}

	/**
	 * Kept in fields so removeListeners detaches exactly the instances that attachListeners added.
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
		// The table keeps a single Runnable, which removeModifyListener clears.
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
		// Called on every edit; without a selected environment nothing is written.
		if (selectedItem != null) {
			// Obtem a secao do env
			IDBAccessIniSybase sectionSybase = getDbaServerIni().getSectionSybase(selectedItem.getText());

			// Verifica se o item fora removido
			if (getDeletedItens().contains(selectedItem)) {
				// The selected item is queued for deletion, so its section leaves the model.
				getDbaServerIni().removeSection(sectionSybase);

			} else { // Atualiza o modelo
				// Adds the section, copies user and password into it, and saves it to the server
				// config.
				getDbaServerIni().addSection(sectionSybase);
				sectionSybase.setUser(txtUser.getText());
				sectionSybase.setPassword(txtPassword.getText());
				// Keys are replaced wholesale, so rows removed in the table also disappear from
				// the section.
				sectionSybase.removeAllSpecialKeys();
				sectionSybase.setUnknowKeys(tableKeys.getKeys());
				sectionSybase.saveObjectIni(getDbaServerIni().getServerConfigIni());

			}
			// Atualizar a seção SYBASEDEF
			final List<String> listSybase = getDbaServerIni().getListSybase();
			// Built from the model after the change: sections SYBASE/a and SYBASE/b give "a,b",
			// with commas only between names.
			String environments = ""; //$NON-NLS-1$
			for (final Iterator<String> iterator = listSybase.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^SYBASE/", ""); //$NON-NLS-1$ //$NON-NLS-2$
				environments += environment;
				if (iterator.hasNext()) {
					environments += ","; //$NON-NLS-1$
				}
			}

			final IDBAccessIniSybaseDEF sectionSybaseDEF = getDbaServerIni().getSectionSybaseDEF();
			// With no environments left, the DEF section is removed instead of holding an empty
			// list; otherwise it is saved.
			if (environments.length() <= 0) {
				getDbaServerIni().removeSection(sectionSybaseDEF);
				return;
			} else {
				getDbaServerIni().addSection(sectionSybaseDEF);
				sectionSybaseDEF.setEnvironments(environments);
			}
			sectionSybaseDEF.saveObjectIni(getDbaServerIni().getServerConfigIni());
		}

	}

	/**
	 * Commits queued deletions: for each item it removes the section and disposes the tree item.
	 * It then reloads the first remaining item, or clears and disables the editors when none are
	 * left. An empty queue returns at once.
	 */
	public void removeSelectedSections() {
		if (deletedItens.size() == 0) {
			return;
		}

		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);
			// Remove a secao do env da arvore
			final IDBAccessIniSybase sectionSybase = getDbaServerIni().getSectionSybase(item.getText());
			getDbaServerIni().removeSection(sectionSybase);

			// Disposed after its text is read, since a disposed TreeItem rejects getText.
			item.dispose();
		}

		deletedItens.clear();
		getTreeEnv().redraw();
		if (getTreeEnv().getItemCount() > 0) {
			selectedItem = getTreeEnv().getItem(0);
			// Reloads only the fields for the new selection; the tree is not refilled.
			initialize();
		} else {
			selectedItem = null;
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			btnChkValid.setEnabled(false);

		}
		// The model already reflects the removals, so the section ends clean.
		setDirty(false);
	}

	private void clearFields() {
		txtUser.setText(""); //$NON-NLS-1$
		txtPassword.setText(""); //$NON-NLS-1$
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;

		// Blocks a selection change while edits are unsaved. It shows an error naming the
		// requested item and restores the tree selection to the current item, then returns false.
		if (selectedItem != null && isDirty()) {
			openError(String.format(Messages.ConfigPageSectionSybase_8, item.getText()));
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
		// Matches the literal used for validConnectionAction.
		return "Sybase";
	}

}
