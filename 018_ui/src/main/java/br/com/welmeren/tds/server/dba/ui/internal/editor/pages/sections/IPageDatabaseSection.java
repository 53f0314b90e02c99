package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public interface IPageDatabaseSection {
	/**
	 * Returns false, keeping the current selection, when switching to item is refused.
	 */
	boolean validSaveBefore(TreeItem item);

	Tree getTreeEnv();

	Button getBtnRemove();

	void setSelectedItem(TreeItem itemSelecionado);

	TreeItem getSelectedItem();

	List<TreeItem> getDeletedItens();

	String getDatabaseName();

	/**
	 * Drops the items marked deleted from the tree (and their sections from the ini model).
	 */
	void removeSelectedSections();
}
