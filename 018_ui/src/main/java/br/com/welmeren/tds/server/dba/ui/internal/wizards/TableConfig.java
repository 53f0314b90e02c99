/*
 * Builds a three-column panel for choosing tables: a tree of available tables on the left, two
 * arrow buttons in the middle and a tree of chosen tables on the right. Callers fill the left tree
 * with addItem and the right tree with addItem1. The ">>>" button moves the selected left items to
 * the right, and "<<<" moves them back. A move carries only each item's text: a new item is
 * appended to the end of the other tree and the old one is disposed, so position is lost and
 * duplicates are not checked.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class TableConfig extends Composite {

	/**
	 * Each composite, group and tree is assigned once, during construction, by the create methods
	 * below.
	 */
	private Composite compositeTables = null;
	private Composite compositeButtons = null;
	private Composite compositeAudited = null;
	private Group groupTables = null;
	private Group groupAudited = null;
	private Button btnRemove = null;
	private Button btnAdd = null;
	private Label lblSpacer = null;
	private Tree treeTables = null;
	private Tree treeAudited = null;

	/**
	 * The whole widget tree is built here, so callers can fill both trees right after
	 * construction.
	 */
	public TableConfig(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		// One column per child composite; children fill the columns left to right in creation
		// order, so changing the order of the calls below swaps their columns.
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 3;
		this.setLayout(gridLayout);

		createCompositeTables();
		createCompositeButtons();
		createCompositeAudited();
		// Sets an initial size of 576 by 331 pixels; a parent layout may still resize the panel.
		this.setSize(new Point(576, 331));

	}

	/**
	 * This method initializes compositeTables
	 * 
	 */
	private void createCompositeTables() {
		GridLayout containerLayout = new GridLayout();
		// The group created inside spans all 10 columns, so it takes the whole width of this
		// composite.
		containerLayout.numColumns = 10;
		GridData containerData = new GridData();
		containerData.horizontalAlignment = GridData.FILL;
		containerData.grabExcessHorizontalSpace = true;
		containerData.grabExcessVerticalSpace = true;
		containerData.verticalAlignment = GridData.FILL;

		compositeTables = new Composite(this, SWT.NONE);

		// The group is created inside compositeTables, so it must exist before createGroupTables runs.
		createGroupTables();
		compositeTables.setLayout(containerLayout);
		compositeTables.setLayoutData(containerData);
	}

	/**
	 * This method initializes compositeButtons
	 * 
	 */
	private void createCompositeButtons() {
		GridData labelData = new GridData();
		// In the single-column button composite the spacer spans ten rows, so the add and remove
		// buttons land in the cells below it rather than at the top.
		labelData.verticalSpan = 10;

		GridLayout buttonsLayout = new GridLayout();
		buttonsLayout.numColumns = 1;

		GridData addButtonData = new GridData();
		addButtonData.horizontalAlignment = GridData.FILL;
		addButtonData.grabExcessHorizontalSpace = true;
		addButtonData.grabExcessVerticalSpace = false;
		addButtonData.verticalAlignment = GridData.CENTER;

		GridData removeButtonData = new GridData();
		removeButtonData.grabExcessHorizontalSpace = true;
		removeButtonData.horizontalAlignment = GridData.FILL;
		removeButtonData.verticalAlignment = GridData.CENTER;
		removeButtonData.grabExcessVerticalSpace = false;

		GridData compositeData = new GridData();
		compositeData.horizontalAlignment = GridData.FILL;
		compositeData.grabExcessHorizontalSpace = true;
		compositeData.grabExcessVerticalSpace = true;
		compositeData.verticalAlignment = GridData.FILL;

		compositeButtons = new Composite(this, SWT.NONE);
		compositeButtons.setLayoutData(compositeData);
		compositeButtons.setLayout(buttonsLayout);

		lblSpacer = new Label(compositeButtons, SWT.NONE);
		lblSpacer.setText("  "); //$NON-NLS-1$
		lblSpacer.setLayoutData(labelData);

		btnAdd = new Button(compositeButtons, SWT.NONE);
		btnAdd.setText(">>>"); //$NON-NLS-1$
		btnAdd.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				addTable();
			}

		});
		// A new font object is made for this button; the remove button and both groups each make
		// their own.
		btnAdd.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		btnAdd.setLayoutData(addButtonData);

		btnRemove = new Button(compositeButtons, SWT.NONE);
		btnRemove.setText("<<<"); //$NON-NLS-1$
		btnRemove.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		btnRemove.setLayoutData(removeButtonData);

		btnRemove.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				removeTable();
			}

		});

	}

	/**
	 * This method initializes compositeAudited
	 * 
	 */
	private void createCompositeAudited() {
		GridData compositeData = new GridData();
		compositeData.horizontalAlignment = GridData.FILL;
		compositeData.grabExcessHorizontalSpace = true;
		compositeData.grabExcessVerticalSpace = true;
		compositeData.verticalAlignment = GridData.FILL;

		compositeAudited = new Composite(this, SWT.NONE);
		compositeAudited.setLayout(new GridLayout());

		createGroupAudited();
		compositeAudited.setLayoutData(compositeData);
	}

	/**
	 * This method initializes groupTables
	 * 
	 */
	private void createGroupTables() {
		GridData treeData = new GridData();
		treeData.horizontalAlignment = GridData.FILL;
		treeData.grabExcessHorizontalSpace = true;
		treeData.grabExcessVerticalSpace = true;
		treeData.widthHint = 80;
		treeData.verticalAlignment = GridData.FILL;

		GridData groupData = new GridData();
		groupData.horizontalAlignment = GridData.FILL;
		groupData.grabExcessHorizontalSpace = true;
		groupData.grabExcessVerticalSpace = true;
		groupData.horizontalSpan = 10;
		groupData.verticalAlignment = GridData.FILL;

		groupTables = new Group(compositeTables, SWT.BORDER);
		groupTables.setLayout(new GridLayout());
		groupTables.setText(Messages.TableConfig_0);
		groupTables.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		groupTables.setLayoutData(groupData);

		// SWT.MULTI lets the user select several tables and move them with one click.
		treeTables = new Tree(groupTables, SWT.MULTI);
		treeTables.setLayoutData(treeData);
	}

	/**
	 * This method initializes groupAudited
	 * 
	 */
	private void createGroupAudited() {
		GridData treeAuditedData = new GridData();
		treeAuditedData.horizontalAlignment = GridData.FILL;
		treeAuditedData.grabExcessHorizontalSpace = true;
		treeAuditedData.grabExcessVerticalSpace = true;
		treeAuditedData.verticalAlignment = GridData.FILL;

		GridData groupAuditedData = new GridData();
		groupAuditedData.grabExcessHorizontalSpace = true;
		groupAuditedData.horizontalAlignment = GridData.FILL;
		groupAuditedData.verticalAlignment = GridData.FILL;
		groupAuditedData.grabExcessVerticalSpace = true;

		groupAudited = new Group(compositeAudited, SWT.BORDER | SWT.FILL);
		groupAudited.setLayout(new GridLayout());
		groupAudited.setText(Messages.TableConfig_1);
		groupAudited.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		groupAudited.setLayoutData(groupAuditedData);

		treeAudited = new Tree(groupAudited, SWT.MULTI);
		treeAudited.setLayoutData(treeAuditedData);
	}

	/**
	 * Moves the selected tables to the second list.
	 */
	public void addTable() {
		try {
			if (treeTables != null) {
				// getSelection returns an array, so disposing items inside the loop does not
				// disturb the iteration.
				TreeItem itens[] = treeTables.getSelection();
				for (int i = 0; i < itens.length; i++) {
					TreeItem treeItem = itens[i];
					// The text is copied before the source item is disposed, because a disposed
					// item can no longer be read.
					addItem1(treeItem.getText());
					treeItem.dispose();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Adds the table to the first list.
	 * 
	 * @param txt
	 *            table name.
	 */
	public void addItem(String txt) {

		// Appends at the end of the left tree; the same text may be added more than once.
		TreeItem item = new TreeItem(treeTables, SWT.NONE);
		item.setText(txt);
	}

	/**
	 * Adds the table to the second list.
	 * 
	 * @param txt
	 *            table name.
	 */
	public void addItem1(String txt) {

		TreeItem item = new TreeItem(treeAudited, SWT.NONE);
		item.setText(txt);
	}

	/**
	 * Moves the selected tables from the second list back to the first list.
	 */
	public void removeTable() {

		try {
			if (treeAudited != null) {
				// Same steps as addTable in the other direction: each selected right-tree item is
				// copied to the end of the left tree, then disposed.
				TreeItem itens[] = treeAudited.getSelection();
				for (int i = 0; i < itens.length; i++) {
					TreeItem treeItem = itens[i];
					addItem(treeItem.getText());
					treeItem.dispose();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
