/*
 * Lets the user pick, with checkboxes, which columns of five tables to show: catalog, columns,
 * indexes, relations and details. A caller first passes each table's TableColumn array to the
 * matching setter, which copies the header texts and checks each column wider than zero, then
 * opens the dialog, whose viewers are built over those arrays. Each viewer's StateProvider and
 * CheckStateListener hold the same list as the dialog field, so ticking a box edits that list in
 * place and the getters return those live lists after closing. The extra reset button closes with
 * code RESET_VIEW instead of OK or Cancel.
 */
package br.com.welmeren.tds.dds.ui.views;

import br.com.welmeren.tds.dds.ui.Messages;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.IMessageProvider;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ICheckStateProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.TableColumn;

public class ConfigureDDView extends TitleAreaDialog {

	/** Button id and return code used when the user asks to reset the view. */
	public static final int RESET_VIEW = IDialogConstants.CLIENT_ID;

	/**
	 * Reports an element as checked when it is in the shared list; elements are never shown
	 * grayed.
	 */
	public class StateProvider implements ICheckStateProvider {

		private final ArrayList<String> selectedItems;

		public StateProvider(ArrayList<String> selectedItems) {

			this.selectedItems = selectedItems;
		}

		@Override
		public boolean isChecked(Object element) {

			// Uses equals, so two columns with the same header text share one checked state.
			return selectedItems.contains(element);
		}

		@Override
		public boolean isGrayed(Object element) {

			return false;
		}

	}

	/**
	 * Keeps the shared list in step with the user's clicks, which is what the getters later
	 * return.
	 */
	public class CheckStateListener implements ICheckStateListener {

		private final ArrayList<String> selectedItems;

		public CheckStateListener(ArrayList<String> selectedItems) {

			this.selectedItems = selectedItems;

		}

		@Override
		public void checkStateChanged(CheckStateChangedEvent event) {

			if (event.getChecked()) {
				// Elements are the String header texts given as viewer input, so the cast holds.
				selectedItems.add((String) event.getElement());
			} else {
				// Removes only the first equal entry if the text appears more than once.
				selectedItems.remove(event.getElement());
			}
		}
	}

	/**
	 * Header texts per table, filled by the setters and used as viewer input; they stay null until
	 * the matching setter runs.
	 */
	private String[] catalogColumns;
	private String[] columnsColumns;
	private String[] indexesColumns;
	private String[] relationsColumns;
	private String[] detailsColumns;

	/**
	 * Checked header texts per table; each list object is shared with its viewer's provider and
	 * listener, so it must be cleared rather than replaced.
	 */
	private ArrayList<String> catalogSelected = new ArrayList<String>();
	private ArrayList<String> columnsSelected = new ArrayList<String>();
	private ArrayList<String> indexesSelected = new ArrayList<String>();
	private ArrayList<String> relationsSelected = new ArrayList<String>();
	private ArrayList<String> detailsSelected = new ArrayList<String>();

	/**
	 * Create the dialog.
	 *
	 * @param parentShell
	 */
	public ConfigureDDView(final Shell parentShell) {
		super(parentShell);
	}

	@Override
	public void create() {
		// The title area exists only after super.create, so the title and message are set
		// afterwards.
		super.create();
		setTitle(Messages.ConfigureDDView_0);
		setMessage(Messages.ConfigureDDView_1, IMessageProvider.INFORMATION);
	}

	@Override
	protected Control createDialogArea(final Composite parent) {

		final Composite area = (Composite) super.createDialogArea(parent);
		final Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		container.setLayout(new FillLayout(SWT.HORIZONTAL));
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		// The left pane holds the catalog list; the right pane is split again vertically into the
		// tab folder above and the details list below.
		final SashForm sashForm = new SashForm(container, SWT.NONE);

		final CheckboxTableViewer cbCatalogViewer = CheckboxTableViewer.newCheckList(sashForm,
				SWT.BORDER | SWT.FULL_SELECTION);
		cbCatalogViewer.setContentProvider(new ArrayContentProvider());
		cbCatalogViewer.setLabelProvider(new LabelProvider());
		cbCatalogViewer.setCheckStateProvider(new StateProvider(catalogSelected));
		cbCatalogViewer.addCheckStateListener(new CheckStateListener(catalogSelected));

		final SashForm innerSashForm = new SashForm(sashForm, SWT.VERTICAL);

		final TabFolder tabFolder = new TabFolder(innerSashForm, SWT.NONE);

		final TabItem tbtmColumns = new TabItem(tabFolder, SWT.NONE);
		tbtmColumns.setText(Messages.ConfigureDDView_2);

		// The table is created with the tab folder as parent, as a TabItem control must be a child
		// of its folder, then attached with setControl.
		final CheckboxTableViewer cbColumnsViewer = CheckboxTableViewer.newCheckList(tabFolder,
				SWT.BORDER | SWT.FULL_SELECTION);
		cbColumnsViewer.setContentProvider(new ArrayContentProvider());
		cbColumnsViewer.setLabelProvider(new LabelProvider());
		cbColumnsViewer.setCheckStateProvider(new StateProvider(columnsSelected));
		cbColumnsViewer.addCheckStateListener(new CheckStateListener(columnsSelected));

		tbtmColumns.setControl(cbColumnsViewer.getTable());

		final TabItem tbtmIndexes = new TabItem(tabFolder, SWT.NONE);
		tbtmIndexes.setText(Messages.ConfigureDDView_3);

		final CheckboxTableViewer cbIndexesViewer = CheckboxTableViewer.newCheckList(tabFolder,
				SWT.BORDER | SWT.FULL_SELECTION);
		cbIndexesViewer.setContentProvider(new ArrayContentProvider());
		cbIndexesViewer.setLabelProvider(new LabelProvider());
		cbIndexesViewer.setCheckStateProvider(new StateProvider(indexesSelected));
		cbIndexesViewer.addCheckStateListener(new CheckStateListener(indexesSelected));

		tbtmIndexes.setControl(cbIndexesViewer.getTable());

		final TabItem tbtmRelations = new TabItem(tabFolder, SWT.NONE);
		tbtmRelations.setText(Messages.ConfigureDDView_4);

		final CheckboxTableViewer cbRelationsViewer = CheckboxTableViewer.newCheckList(tabFolder,
				SWT.BORDER | SWT.FULL_SELECTION);
		cbRelationsViewer.setContentProvider(new ArrayContentProvider());
		cbRelationsViewer.setLabelProvider(new LabelProvider());
		cbRelationsViewer.setCheckStateProvider(new StateProvider(relationsSelected));
		cbRelationsViewer.addCheckStateListener(new CheckStateListener(relationsSelected));

		tbtmRelations.setControl(cbRelationsViewer.getTable());

		final CheckboxTableViewer cbDetailsViewer = CheckboxTableViewer.newCheckList(innerSashForm,
				SWT.BORDER | SWT.FULL_SELECTION);
		cbDetailsViewer.setContentProvider(new ArrayContentProvider());
		cbDetailsViewer.setLabelProvider(new LabelProvider());
		cbDetailsViewer.setCheckStateProvider(new StateProvider(detailsSelected));
		cbDetailsViewer.addCheckStateListener(new CheckStateListener(detailsSelected));

		// Equal weights split each sash into halves.
		innerSashForm.setWeights(new int[] { 1, 1 });
		sashForm.setWeights(new int[] { 1, 1 });

		// Inputs are read when the area is built, so the setters have to run before the dialog is
		// opened; later calls do not reach these viewers.
		cbCatalogViewer.setInput(catalogColumns);
		cbColumnsViewer.setInput(columnsColumns);
		cbIndexesViewer.setInput(indexesColumns);
		cbRelationsViewer.setInput(relationsColumns);
		cbDetailsViewer.setInput(detailsColumns);

		return area;
	}

	/**
	 * Example: headers A, B, C with widths 100, 0 and 50 give catalogColumns {A, B, C} and
	 * catalogSelected [A, C]; a width of zero counts as a hidden column.
	 */
	public void setCatalogColumns(final TableColumn[] columns) {
		catalogColumns = new String[columns.length];
		// Cleared in place so the list keeps its identity for the getter and any providers already
		// holding it.
		catalogSelected.clear();

		for (int i = 0; i < columns.length; i++) {
			catalogColumns[i] = columns[i].getText();
			if (columns[i].getWidth() > 0) {
				catalogSelected.add(catalogColumns[i]);
			}
		}
	}

	public void setColumnsColumns(final TableColumn[] columns) {
		columnsColumns = new String[columns.length];
		columnsSelected.clear();
		for (int i = 0; i < columns.length; i++) {
			columnsColumns[i] = columns[i].getText();
			if (columns[i].getWidth() > 0) {
				columnsSelected.add(columnsColumns[i]);
			}
		}
	}

	public void setIndexesColumns(final TableColumn[] columns) {
		indexesColumns = new String[columns.length];
		indexesSelected.clear();
		for (int i = 0; i < columns.length; i++) {
			indexesColumns[i] = columns[i].getText();
			if (columns[i].getWidth() > 0) {
				indexesSelected.add(indexesColumns[i]);
			}
		}

	}

	public void setRelationsColumns(final TableColumn[] columns) {
		relationsColumns = new String[columns.length];
		relationsSelected.clear();
		for (int i = 0; i < columns.length; i++) {
			relationsColumns[i] = columns[i].getText();
			if (columns[i].getWidth() > 0) {
				relationsSelected.add(relationsColumns[i]);
			}
		}
	}

	public void setDetailsColumns(final TableColumn[] columns) {
		detailsColumns = new String[columns.length];
		detailsSelected.clear();
		for (int i = 0; i < columns.length; i++) {
			detailsColumns[i] = columns[i].getText();
			if (columns[i].getWidth() > 0) {
				detailsSelected.add(detailsColumns[i]);
			}
		}
	}

	/**
	 * Returns the live list, not a copy; it reflects the checkboxes as they stood when the dialog
	 * closed.
	 */
	public ArrayList<String> getCatalogSelected() {
		return catalogSelected;
	}

	public ArrayList<String> getColumnsSelected() {
		return columnsSelected;
	}

	public ArrayList<String> getIndexesSelected() {
		return indexesSelected;
	}

	public ArrayList<String> getRelationsSelected() {
		return relationsSelected;
	}

	public ArrayList<String> getDetailsSelected() {
		return detailsSelected;
	}

	@Override
	protected void createButtonsForButtonBar(final Composite parent) {

		// Passing true makes reset the default button, and it is added ahead of the OK and Cancel
		// buttons from the superclass.
		createButton(parent, RESET_VIEW, Messages.ConfigureDDView_5, true);
		super.createButtonsForButtonBar(parent);
	}

	@Override
	protected void buttonPressed(final int buttonId) {
		// Reset is handled here because the superclass only maps the OK and Cancel ids to their
		// handlers.
		if (RESET_VIEW == buttonId) {
			resetViewPressed();
		} else {
			super.buttonPressed(buttonId);
		}
	}

	private void resetViewPressed() {
		// The return code is set before close so that open returns RESET_VIEW to the caller.
		setReturnCode(RESET_VIEW);
		close();
	}

}
