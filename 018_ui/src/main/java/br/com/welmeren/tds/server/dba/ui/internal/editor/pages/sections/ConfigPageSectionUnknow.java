/*
 * Edits the ini sections of special keys through two widgets: a tree that lists the section names
 * and a key table for the section picked in the tree. initialize either loads the selected
 * section's keys into the table or, when nothing is selected, fills the tree from the ini model.
 * Edits in the table go through tableListener, which marks the page dirty and writes the whole key
 * set back through updateModel. Sections marked for deletion are collected in deletedItens and
 * dropped from both the model and the tree by removeSelectedSections.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniUnknow;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class ConfigPageSectionUnknow extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

	@Override
	public Button getBtnRemove() {
		return btnRemove;
	}

	@Override
	public List<TreeItem> getDeletedItens() {
		return deletedItens;
	}

	@Override
	public TreeItem getSelectedItem() {
		return selectedItem;
	}

	@Override
	public Tree getTreeEnv() {
		return treeEnv;
	}

	@Override
	public void setSelectedItem(final TreeItem selectedItem) {
		this.selectedItem = selectedItem;
	}

	/**
	 * Tree items marked for deletion; while the selected item is in this list, updateModel removes
	 * its section instead of saving it, and removeSelectedSections empties it.
	 */
	private final List<TreeItem> deletedItens = new ArrayList<>();
	private TreeItem selectedItem;
	private Button btnRemove;
	private Tree treeEnv;
	private TableSpecialKeys tableKeys = null;

	public ConfigPageSectionUnknow(final PageConfig page, final Composite column) {
		super(page, column);
	}

	@Override
	public void createSectionComposite(final Composite parent) {

		// Two equal-width columns hold the tree composite on the left and the key table on the
		// right; the same layout object is also given to compTableKeys below.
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
		// The tree spans eight rows of the two-column compTree, so the New and Remove buttons and
		// the empty labels below stack in the second column beside it.
		grdTree.verticalSpan = 8;

		treeEnv = createTreeEnvironments(compTree, grdTree);
		createBtnNew(compTree, getLabelNew(), true);
		btnRemove = createBtnRemove(compTree, getLabelExclude(), false);

		new Label(compTree, SWT.NONE);
		new Label(compTree, SWT.NONE);
		new Label(compTree, SWT.NONE);

		final Composite compTableKeys = new Composite(parent, SWT.NONE);
		final GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
		grdTableKeys.grabExcessVerticalSpace = true;
		grdTableKeys.verticalSpan = 2;

		// The empty label takes the parent's next grid cell so the key table's two-row span lines
		// up.
		new Label(parent, SWT.NONE);

		compTableKeys.setLayoutData(grdTableKeys);
		compTableKeys.setLayout(parLayOut);

		tableKeys = new TableSpecialKeys(compTableKeys);
		tableKeys.createTable();
	}

	@Override
	public void initialize() {
		// Listeners are detached first so that filling the table does not run tableListener, which
		// would set the page dirty and write to the model during the load.
		removeListeners();

		if (selectedItem != null) {
			// The lookup uses the tree item's text, which is the section name with its "UNKNOWN/"
			// prefix removed.
			final IDBAccessIniUnknow sectionUnknow = getDbaServerIni().getSectionSpecialKeys(selectedItem.getText());
			// The table is cleared before the keys are added, so keys from the previously selected
			// section do not remain.
			tableKeys.removeKeys();

			for (String key : sectionUnknow.getUnknowKeys().keySet()) {
				tableKeys.addKey(key, sectionUnknow.getUnknowKeys().get(key));
			}
		} else {
			final List<String> sectionUnknown = getDbaServerIni().getListSpecialKeys();

			// tree shows the section names without the "UNKNOWN/" prefix
			for (final String item : sectionUnknown) {
				addItem(getTreeEnv(), item.replaceFirst("^UNKNOWN/", ""));
			}
		}

		// The freshly loaded data counts as unchanged; listeners go back on only after this reset.
		setDirty(false);
		attachListeners();
	}

	@Override
	public boolean validateFields() throws InvalidFieldException {

		return true;
	}

	private final Runnable tableListener = new Runnable() {
		@Override
		public void run() {
			setDirty(true);
			// Every single cell edit rewrites the selected section's full key set in the model.
			updateModel();
		}
	};

	private void attachListeners() {

		tableKeys.setModifyListener(tableListener);
	}

	private void removeListeners() {

		tableKeys.removeModifyListener();
	}

	@Override
	protected void updateModel() {
		if (selectedItem != null) {
			final IDBAccessIniUnknow sectionUnknow = getDbaServerIni().getSectionSpecialKeys(selectedItem.getText());

			if (getDeletedItens().contains(selectedItem)) {
				getDbaServerIni().removeSection(sectionUnknow);
			} else {
				// The old keys are cleared and the table's keys are set in their place, so a key
				// deleted in the table also disappears from the section before saveObjectIni
				// writes it into the server config ini.
				sectionUnknow.removeAllSpecialKeys();
				sectionUnknow.setUnknowKeys(tableKeys.getKeys());

				sectionUnknow.saveObjectIni(getDbaServerIni().getServerConfigIni());
			}
		}
	}

	public void removeSelectedSections() {
		if (deletedItens.size() == 0) {
			return;
		}

		// Each marked section is removed from the ini model and its tree item disposed; the list
		// is cleared only after the loop.
		for (int i = 0; i < deletedItens.size(); i++) {
			final TreeItem item = deletedItens.get(i);

			final IDBAccessIniUnknow sectionUnknow = getDbaServerIni().getSectionSpecialKeys(item.getText());

			getDbaServerIni().removeSection(sectionUnknow);
			item.dispose();
		}

		deletedItens.clear();
		getTreeEnv().redraw();

		// After removal the first remaining item becomes the selection and is reloaded; with an
		// empty tree the selection is cleared and the key table emptied.
		if (getTreeEnv().getItemCount() > 0) {
			selectedItem = getTreeEnv().getItem(0);
			initialize();
		} else {
			selectedItem = null;
			clearFields();
		}

		setDirty(false);
	}

	private void clearFields() {
		tableKeys.removeKeys();
	}

	@Override
	public boolean validSaveBefore(final TreeItem item) {
		boolean retValid = true;

		// A switch is refused only when a section is selected and has unsaved edits; the error
		// names the target item, and the tree is set back to the current selection.
		if (selectedItem != null) {
			if (isDirty()) {
				openError(String.format(Messages.ConfigPageSectionUnknow_3, item.getText()));
				getTreeEnv().setSelection(selectedItem);
				retValid = false;
			}
		}

		return retValid;
	}

	@Override
	public String getDatabaseName() {
		return "Unknow Section";
	}

}
