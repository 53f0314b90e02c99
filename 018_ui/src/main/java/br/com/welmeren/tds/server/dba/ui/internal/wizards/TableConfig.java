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

/**
 * Two trees side by side: available tables on the left and chosen tables on the right. The ">>>"
 * and "<<<" buttons between them move the selected entries across.
 */
public class TableConfig extends Composite {

	private Composite composite = null;
	private Composite composite1 = null;
	private Composite composite2 = null;
	private Group group = null;
	private Group group1 = null;
	private Button button = null;
	private Button button1 = null;
	private Label label = null;
	private Tree tree = null;
	private Tree tree1 = null;

	public TableConfig(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {

		GridLayout gridLayout = new GridLayout();
		// Three columns: the left group, the button column and the right group, in creation order.
		gridLayout.numColumns = 3;
		this.setLayout(gridLayout);

		createComposite();
		createComposite1();
		createComposite2();
		this.setSize(new Point(576, 331));

	}

	/**
	 * This method initializes composite
	 * 
	 */
	private void createComposite() {
		GridLayout containerLayout = new GridLayout();
		// Ten columns, with the group spanning all ten, so the group fills the whole row of this
		// composite.
		containerLayout.numColumns = 10;
		GridData containerData = new GridData();
		containerData.horizontalAlignment = GridData.FILL;
		containerData.grabExcessHorizontalSpace = true;
		containerData.grabExcessVerticalSpace = true;
		containerData.verticalAlignment = GridData.FILL;

		composite = new Composite(this, SWT.NONE);

		// The group is created inside composite, so composite must exist before createGroup runs.
		createGroup();
		composite.setLayout(containerLayout);
		composite.setLayoutData(containerData);
	}

	/**
	 * This method initializes composite1
	 * 
	 */
	private void createComposite1() {
		GridData labelData = new GridData();
		// This blank label spans ten rows of the one-column layout. That pushes the two buttons
		// down instead of leaving them at the top.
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

		composite1 = new Composite(this, SWT.NONE);
		composite1.setLayoutData(compositeData);
		composite1.setLayout(buttonsLayout);

		label = new Label(composite1, SWT.NONE);
		label.setText("  "); //$NON-NLS-1$
		label.setLayoutData(labelData);

		button1 = new Button(composite1, SWT.NONE);
		button1.setText(">>>"); //$NON-NLS-1$
		// Only widgetSelected acts. Default selection (for example Enter) does nothing.
		button1.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				addTable();
			}

		});
		button1.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		button1.setLayoutData(addButtonData);

		button = new Button(composite1, SWT.NONE);
		button.setText("<<<"); //$NON-NLS-1$
		button.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		button.setLayoutData(removeButtonData);

		button.addSelectionListener(new SelectionListener() {

			public void widgetDefaultSelected(SelectionEvent e) {
			}

			public void widgetSelected(SelectionEvent e) {
				removeTable();
			}

		});

	}

	/**
	 * This method initializes composite2
	 * 
	 */
	private void createComposite2() {
		GridData compositeData = new GridData();
		compositeData.horizontalAlignment = GridData.FILL;
		compositeData.grabExcessHorizontalSpace = true;
		compositeData.grabExcessVerticalSpace = true;
		compositeData.verticalAlignment = GridData.FILL;

		composite2 = new Composite(this, SWT.NONE);
		composite2.setLayout(new GridLayout());

		createGroup1();
		composite2.setLayoutData(compositeData);
	}

	/**
	 * This method initializes group
	 * 
	 */
	private void createGroup() {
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

		group = new Group(composite, SWT.BORDER);
		group.setLayout(new GridLayout());
		group.setText(Messages.TableConfig_0);
		group.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		group.setLayoutData(groupData);

		// SWT.MULTI lets several tables be selected and moved with one click.
		tree = new Tree(group, SWT.MULTI);
		tree.setLayoutData(treeData);
	}

	/**
	 * This method initializes group1
	 * 
	 */
	private void createGroup1() {
		GridData tree1Data = new GridData();
		tree1Data.horizontalAlignment = GridData.FILL;
		tree1Data.grabExcessHorizontalSpace = true;
		tree1Data.grabExcessVerticalSpace = true;
		tree1Data.verticalAlignment = GridData.FILL;

		GridData group1Data = new GridData();
		group1Data.grabExcessHorizontalSpace = true;
		group1Data.horizontalAlignment = GridData.FILL;
		group1Data.verticalAlignment = GridData.FILL;
		group1Data.grabExcessVerticalSpace = true;

		group1 = new Group(composite2, SWT.BORDER | SWT.FILL);
		group1.setLayout(new GridLayout());
		group1.setText(Messages.TableConfig_1);
		group1.setFont(new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL)); //$NON-NLS-1$
		group1.setLayoutData(group1Data);

		tree1 = new Tree(group1, SWT.MULTI);
		tree1.setLayoutData(tree1Data);
	}

	/**
	 * Moves the selected tables to the second list.
	 */
	public void addTable() {
		try {
			if (tree != null) {
				// getSelection returns an array, so disposing items inside the loop does not
				// change what is iterated.
				TreeItem itens[] = tree.getSelection();
				for (int i = 0; i < itens.length; i++) {
					TreeItem treeItem = itens[i];
					// The text is read and copied to the other tree before the item is disposed,
					// because a disposed item can no longer be read. The effect is a move, not a
					// copy.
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

		// Items are appended at the end with no duplicate check. The same name can appear twice if
		// it is added twice.
		TreeItem item = new TreeItem(tree, SWT.NONE);
		item.setText(txt);
	}

	/**
	 * Adds the table to the second list.
	 * 
	 * @param txt
	 *            table name.
	 */
	public void addItem1(String txt) {

		TreeItem item = new TreeItem(tree1, SWT.NONE);
		item.setText(txt);
	}

	/**
	 * Moves the selected tables from the second list back to the first list.
	 */
	public void removeTable() {

		try {
			if (tree1 != null) {
				// Mirror of addTable: copies each selected item back to the first tree, then
				// disposes it.
				TreeItem itens[] = tree1.getSelection();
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
