/*
 * Edits the IBM DB2 environments of a server ini inside an Eclipse forms page. A tree lists the
 * environments, and the fields beside it hold the user, password, data and index tablespaces and
 * extra keys of the selected one. Selecting, adding or removing an entry first goes through
 * validSaveBefore, which refuses the change while the page is dirty. initialize fills either the
 * tree (no selection) or the fields (with a selection) with listeners detached, so loading never
 * marks the page dirty. Later edits set dirty and call updateModel, which writes the selected
 * section back and rebuilds the DB2DEF environment list. Removal happens in two steps:
 * removeTreeAction only marks items, and removeSelectedSections deletes them from the model and
 * the tree.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniDB2DEF;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniDB2DEF;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.dba.ui.internal.wizards.DBAWizardNewEnvironment;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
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
import org.eclipse.ui.forms.widgets.Section;

/**
 * Section bound to the DB2 part of the model returned by getDbaServerIni; its own state is the
 * selected tree item and the list of items marked for deletion.
 */
public class ConfigPageSectionIBMDB2 extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	/**
	 * Itens removidos para exclusao do arquivo
	 */
	private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

	/**
	 * Item selecionado da arvore
	 */
	private TreeItem selectedItem;

	/**
	 * Arvore de ambientes
	 */
	private Tree treeEnv;

	/**
	 * Campo de texto com o usuario
	 */
	private Text txtUser;

	/**
	 * Campo de texto com a senha
	 */
	private Text txtPassword;

	/**
	 * Campo de texto com o tablespace de dados
	 */
	private Text txtDatas;

	/**
	 * Campo de texto com o tablespace de indices
	 */
	private Text txtIndex;

	/**
	 * Botao de novo
	 */
	private Button btnNew;

	/**
	 * Botao de remover
	 */
	private Button btnRemove;

	/**
	 * Botao de validar conexao simples
	 */
	private Button btnChkValid;

	/**
	 * Tabela para inclusao de chaves especiais
	 */
	private TableSpecialKeys tableKeys;

	/**
	 * Widgets are not built here; createSectionComposite must run before initialize or any action,
	 * since those use the widget fields.
	 */
	public ConfigPageSectionIBMDB2(final PageConfig page, final Composite column) {
		super(page, column);
	}

	/**
	 * Action ao selecionar um item da arvore
	 */
	@Override
	protected void selectedTreeAction() {
		// verifica se tem que gravar primeiro a entrada anterior
		if (getTreeEnv().getSelectionCount() == 0) {
			// Nothing is selected, for example after a click on empty tree space, so the current
			// entry and the button states are kept.
			return;
		}
		// The tree is SWT.MULTI, but only the first selected item is used.
		final TreeItem item = getTreeEnv().getSelection()[0];
		// While the current entry has unsaved edits, validSaveBefore shows an error and restores
		// the old selection, so the switch is refused.
		if (!validSaveBefore(item)) {
			return;
		}
		btnRemove.setEnabled(true);
		btnChkValid.setEnabled(true);
		// Must be set before initialize, which loads the fields from the section named by this
		// item's text.
		selectedItem = item;
		initialize();
		return;
	}

	/**
	 * Colocar a entrada selecionada para remocao
	 */
	@Override
	protected void removeTreeAction() {
		// verifica se tem que gravar primeiro a entrada anterior
		if (getTreeEnv().getSelectionCount() == 0) {
			return;
		}
		final TreeItem item = getTreeEnv().getSelection()[0];
		if (!validSaveBefore(item)) {
			return;
		}

		// The item stays in the tree with the deleted image; its section leaves the model through
		// removeSelectedSections, or through updateModel when this item is also the selected one.
		deletedItens.add(item);
		item.setImage(IMG_DELETED);
	}

	/**
	 * Acoes do botão Novo na arvore de ambiente
	 */
	@Override
	protected void newTreeAction() {
		// verifica se tem que gravar primeiro a entrada anterior
		if (!validSaveBefore(selectedItem)) {
			return;
		}
		// montagem de uma lista com as chaves para validacao
		final TreeItem[] itens = getTreeEnv().getItems();
		final ArrayList<String> envs = new ArrayList<String>();
		for (int i = 0; i < itens.length; i++) {
			envs.add(itens[i].getText());
		}
		// abertura do assistente
		final DBAWizardNewEnvironment wd = new DBAWizardNewEnvironment("IBM DB2", envs);
		final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
		final WizardDialog dialog = new WizardDialog(shell, wd);
		// Blocking makes open return only when the wizard closes, so returnCode reflects how the
		// user closed it.
		dialog.setBlockOnOpen(true);

		// se ok, cria um item novo
		final int returnCode = dialog.open();
		if (returnCode == Window.OK) {
			// The new entry exists only in the tree; no section is added to the model here, so
			// initialize finds none and loads empty fields.
			final TreeItem item = new TreeItem(getTreeEnv(), SWT.NONE);
			item.setText(wd.getEnvironmentName());
			item.setImage(IMG_ITEM);
			// A programmatic select sends no selection event in SWT, so selectedItem and
			// initialize are set here directly instead of through selectedTreeAction.
			getTreeEnv().deselectAll();
			getTreeEnv().select(item);
			selectedItem = item;
			initialize();
		}
	}

	/**
	 * Atualiza o modelo
	 */
	@Override
	protected void updateModel() {
		final IDbaServerIni dbaServerIni = getDbaServerIni();
		// Adicao, alteracao e exclusao de ambientes DB2
		if (selectedItem != null) {
			// The section is looked up by the tree text, which is the environment name without the
			// DB2/ prefix.
			IDBAccessIniDB2 sectionDB2 = dbaServerIni.getSectionDB2(selectedItem.getText());

			// If the selected entry is marked deleted, the update becomes the removal of its
			// section.
			if (getDeletedItens().contains(selectedItem)) {
				getDbaServerIni().removeSection(sectionDB2);
			} else {
				sectionDB2.setUser(txtUser.getText());
				sectionDB2.setPassword(txtPassword.getText());
				sectionDB2.setTableSpace(txtDatas.getText());
				sectionDB2.setIndexSpace(txtIndex.getText());
				// Special keys are cleared first so that keys removed from the table do not
				// survive; the table contents then replace them.
				sectionDB2.removeAllSpecialKeys();
				sectionDB2.setUnknowKeys(tableKeys.getKeys());
				// The section is written to the server config ini at once; each change in the text
				// fields or key table reaches here through the listeners.
				sectionDB2.saveObjectIni(dbaServerIni.getServerConfigIni());
			}

			// Construcao da lista de ambientes para base de ambientes DB2/nome
			final List<String> listDB2 = getDbaServerIni().getListDB2();
			// Joins the getListDB2 names with the DB2/ prefix stripped: ["DB2/PROD", "DB2/TEST"]
			// gives "PROD,TEST", and an empty list gives "".
			String environments = "";
			for (final Iterator<String> iterator = listDB2.iterator(); iterator.hasNext();) {
				final String environment = iterator.next().replaceFirst("^DB2/", "");
				environments += environment;
				if (iterator.hasNext()) {
					environments += ",";
				}
			}

			// Exclusao da secao DB2DEF caso nao exista mais itens DB2 ou criar um novo
			// caso toda a secao tenha sido apagada
			Object sectionDB2DEF = dbaServerIni.getSectionDB2DEF();
			// With no DB2 environments left, the DB2DEF section is dropped if present, and the
			// method returns without saving it.
			if (environments.length() == 0) {
				if (sectionDB2DEF != null) {
					getDbaServerIni().removeSection((IDBAccessIniSection) sectionDB2DEF);
				}
				return;
			} else if (environments.length() > 0) {
				// When the first environment appears after none, a DB2DEF section is created to
				// hold the environment list.
				if (sectionDB2DEF == null) {
					sectionDB2DEF = new DBAccessIniDB2DEF("DB2");
					getDbaServerIni().addSection((IDBAccessIniSection) sectionDB2DEF);
				}
				((IDBAccessIniDB2DEF) sectionDB2DEF).setEnvironments(environments);
			}

			((IDBAccessIniDB2DEF) sectionDB2DEF).saveObjectIni(dbaServerIni.getServerConfigIni());
		}
	}

	/**
	 * Remove as secoes selecionadas da tela, ajustando o modelo
	 */
	public void removeSelectedSections() {
		// Commits the removals marked by removeTreeAction; with nothing marked, the tree, fields
		// and dirty flag are left as they are.
		if (deletedItens.size() == 0) {
			return;
		}
		final IDbaServerIni dbaServerIni = getDbaServerIni();
		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);
			// The section is looked up before dispose, since the item's text can no longer be read
			// once it is disposed.
			final IDBAccessIniDB2 sectionDB2 = dbaServerIni.getSectionDB2(item.getText());
			dbaServerIni.removeSection(sectionDB2);
			item.dispose();
		}
		// Cleared so the disposed items are not processed again.
		deletedItens.clear();
		getTreeEnv().redraw();
		// Moves to the first remaining entry and reloads its fields; with an empty tree, the
		// detail fields are cleared and disabled so no edit can target a missing section.
		if (getTreeEnv().getItemCount() > 0) {
			selectedItem = getTreeEnv().getItem(0);
			initialize();
		} else {
			selectedItem = null;
			btnRemove.setEnabled(false);
			btnChkValid.setEnabled(false);
			clearFields();
			txtUser.setEnabled(false);
			txtPassword.setEnabled(false);
			txtDatas.setEnabled(false);
			txtIndex.setEnabled(false);
		}
		// After removal the page counts as clean, so validSaveBefore allows the next selection
		// change.
		setDirty(false);
	}

	/**
	 * Limpa os campos do detalhe do ambiente
	 */
	private void clearFields() {
		// Listeners are still attached here, so each setText marks the page dirty;
		// removeSelectedSections has already set selectedItem to null, so updateModel does
		// nothing, and the flag is reset afterwards.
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
	public void createSectionComposite(final Composite parent) {
		// LAYOUT GERAL
		final GridLayout parLayOut = new GridLayout(2, true);
		parent.setLayout(parLayOut);

		// COMPOSITE INICIAL (ARVORE E BOTOES DE MANUTENCAO)
		final GridData grdComp = new GridData(GridData.FILL_HORIZONTAL);
		grdComp.grabExcessHorizontalSpace = true;
		grdComp.horizontalSpan = 1;
		final Composite compTree = new Composite(parent, SWT.NONE);
		compTree.setLayoutData(grdComp);
		compTree.setLayout(new GridLayout(2, false));

		// ARVORE DE ENVIRONMENTS
		final GridData grdTree = new GridData(GridData.FILL_BOTH);
		grdTree.grabExcessVerticalSpace = true;
		// A vertical span of 4 lets the tree run down beside the three buttons and the spacer
		// label in the second column of compTree.
		grdTree.verticalSpan = 4;
		treeEnv = new Tree(compTree, SWT.MULTI | SWT.BORDER);
		treeEnv.setLayoutData(grdTree);
		treeEnv.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				selectedTreeAction();
			}
		});

		// BOTAO NOVO
		btnNew = new Button(compTree, SWT.PUSH);
		btnNew.setText(Messages.ConfigPageSectionIBMDB2_4);
		btnNew.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnNew.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				newTreeAction();
			}
		});

		// BOTAO REMOVER
		btnRemove = new Button(compTree, SWT.PUSH);
		btnRemove.setText(Messages.ConfigPageSectionIBMDB2_5);
		btnRemove.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		// Remove and validate stay disabled until an entry is selected; selectedTreeAction enables
		// them.
		btnRemove.setEnabled(false);
		btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				removeTreeAction();
			}
		});

		// BOTAO VALIDAR CONEXAO
		btnChkValid = new Button(compTree, SWT.PUSH);
		btnChkValid.setText(Messages.ConfigPageSectionIBMDB2_6);
		btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		btnChkValid.setEnabled(false);
		btnChkValid.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Checks the connection of the selected entry, passed by its environment name and
				// the database label.
				validConnectionAction(selectedItem.getText(), "IBM DB2");
			}
		});
		// Fills the fourth row of the button column, matching the tree's vertical span.
		new Label(compTree, SWT.NONE);

		// COMPOSITE PARA TABELA DE CHAVES NÃO CONHECIDAS
		final Composite compTableKeys = new Composite(parent, SWT.NONE);
		final GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;
		// This padding label is added after compTableKeys and takes the left cell under the tree
		// composite, because the table spans two rows of the right column.
		new Label(parent, SWT.NONE); // padding
		compTableKeys.setLayoutData(grdTableKeys);
		compTableKeys.setLayout(parLayOut);

		// patch chaves raiz
		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();

		// Composite relativo a opcoes de usuario
		final Section procUser = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compUser = getToolKit().createComposite(procUser, SWT.NONE);
		procUser.setText(Messages.ConfigPageSectionIBMDB2_7);
		procUser.setClient(compUser);
		procUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		compUser.setLayout(new GridLayout(2, false));

		// USUARIO
		getToolKit().createLabel(compUser, Messages.ConfigPageSectionIBMDB2_8, SWT.NONE);
		// The text fields stay disabled until initialize loads an entry.
		txtUser = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER);
		txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtUser.setEnabled(false);

		// SENHA
		getToolKit().createLabel(compUser, Messages.ConfigPageSectionIBMDB2_9, SWT.NONE);
		// SWT.PASSWORD masks the typed characters.
		txtPassword = getToolKit().createText(compUser, "", SWT.SINGLE | SWT.BORDER | SWT.PASSWORD);
		txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtPassword.setEnabled(false);

		// Composite relativo a tabelas e indices
		final Section procTables = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compTables = getToolKit().createComposite(procTables, SWT.NONE);
		procTables.setText(Messages.ConfigPageSectionIBMDB2_10);
		procTables.setClient(compTables);
		procTables.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		compTables.setLayout(new GridLayout(2, false));

		// DATAS
		getToolKit().createLabel(compTables, Messages.ConfigPageSectionIBMDB2_11, SWT.NONE);
		txtDatas = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtDatas.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtDatas.setEnabled(false);

		// INDICES
		getToolKit().createLabel(compTables, Messages.ConfigPageSectionIBMDB2_12, SWT.NONE);
		txtIndex = getToolKit().createText(compTables, "", SWT.SINGLE | SWT.BORDER);
		txtIndex.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtIndex.setEnabled(false);

	}

	/*********************************************************************************************************************/
	/********************************************* listeners *************************************************************/
	/*********************************************************************************************************************/

	private final SelectionListener selectionListener = new SelectionAdapter() {
		@Override
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			updateModel();
		}

	};

	/**
	 * Shared by every text field, any change, including a setText from code, marks the page dirty
	 * and writes the model at once; this is why initialize detaches it while loading.
	 */
	private final ModifyListener modifyListener = new ModifyListener() {
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Given to the keys table as its change callback, with the same effect as the text listener.
	 */
	private final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			setDirty(true);
			updateModel();
		}
	};

	private void attachListeners() {
		// Button presses also mark the page dirty and call updateModel; these listeners are
		// registered after the action listeners from createSectionComposite, so they run after the
		// button's own action.
		btnNew.addSelectionListener(selectionListener);
		btnRemove.addSelectionListener(selectionListener);
		btnChkValid.addSelectionListener(selectionListener);

		txtUser.addModifyListener(modifyListener);
		txtPassword.addModifyListener(modifyListener);
		txtDatas.addModifyListener(modifyListener);
		txtIndex.addModifyListener(modifyListener);
		// The table takes a single Runnable, which removeModifyListener later clears without an
		// argument.
		tableKeys.setModifyListener(runnable);
	}

	/**
	 * Each attach must be matched here, because initialize calls attachListeners on every run and
	 * SWT would otherwise register the same listener again.
	 */
	private void removeListeners() {
		btnNew.removeSelectionListener(selectionListener);
		btnRemove.removeSelectionListener(selectionListener);
		btnChkValid.removeSelectionListener(selectionListener);

		txtUser.removeModifyListener(modifyListener);
		txtPassword.removeModifyListener(modifyListener);
		txtDatas.removeModifyListener(modifyListener);
		txtIndex.removeModifyListener(modifyListener);
		tableKeys.removeModifyListener();
	}

	/**
	 * Inicializa a tela, ativa e desativa os campos de texto e alimenta-os com os
	 * valores corretos
	 */
	@Override
	public void initialize() {
		// Detached first so the setText calls below neither mark the page dirty nor call
		// updateModel on half-loaded fields.
		removeListeners();

		final IDbaServerIni dbaServerIni = getDbaServerIni();

		// incializando os campos de atributo dos ambientes
		if (selectedItem != null) {
			// A missing section, such as an entry just created by newTreeAction, loads as empty
			// fields.
			final IDBAccessIniDB2 sectionDB2 = dbaServerIni.getSectionDB2(selectedItem.getText());
			if (sectionDB2 != null) {

				txtUser.setText(sectionDB2.getUser());
				txtPassword.setText(sectionDB2.getPassword());
				txtDatas.setText(sectionDB2.getTableSpace());
				txtIndex.setText(sectionDB2.getIndexSpace());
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

			// montagem da lista de chaves
			tableKeys.removeKeys();
			if (sectionDB2 != null) {
				for (final String key : sectionDB2.getUnknowKeys().keySet()) {
					tableKeys.addKey(key, sectionDB2.getUnknowKeys().get(key));
				}
			}
			// incializando a arvore de ambientes
		} else {

			// lista de ambientes DB2
			final List<String> sectionDB2 = getDbaServerIni().getListDB2();
			for (final String item : sectionDB2) {
				addItem(getTreeEnv(), item.replaceFirst("^DB2/", ""));
			}
		}
		// Loaded values count as clean; this must come after the loads and before attachListeners.
		setDirty(false);
		attachListeners();
	}

	/**
	 * Valida os campos do ini
	 */
	@Override
	public boolean validateFields() throws InvalidFieldException {
		String errorMessage = null;

		// validacao dos campos dos sub ambientes
		/******************************************** ambientes *******************************************/
		if (txtUser.getText().trim().length() == 0) {
			errorMessage = String.format(Messages.ConfigPageSectionIBMDB2_16, selectedItem.getText());
			throw new InvalidFieldException(errorMessage);
		}

		// A whitespace-only value counts as empty.
		if ((txtPassword.getText().trim().length() == 0)) {
			errorMessage = String.format(Messages.ConfigPageSectionIBMDB2_17, selectedItem.getText());
			throw new InvalidFieldException(errorMessage);
		}

		// Failure is reported only by the exception; false is never returned.
		return true;
	}

	/**
	 * Verifica se o modelo esta valido antes de permitir a mudanca da entrada
	 */
	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;
		// A dirty page with a selected entry blocks any change, whatever item is passed, since the
		// argument is not read; restoring the selection keeps the tree in step with the fields,
		// which still show the old entry.
		if (selectedItem != null && isDirty()) {
			openError(String.format(Messages.ConfigPageSectionIBMDB2_18, selectedItem.getText()));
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
		this.selectedItem = item;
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
		// The same label is passed to the new-environment wizard and to validConnectionAction.
		return "IBM DB2";
	}
}
