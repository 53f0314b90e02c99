/*
 * Builds the third wizard page: a tree with visible headers and lines, with five columns, a narrow
 * unlabeled one followed by four with localized headings. createControl sets the shared dialog
 * shell's title, size and layout, then delegates to createComposite. The tree is created empty.
 * The page keeps the inherited WizardPage completion state, which starts as complete.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;

public class WizardPageIndice3 extends WizardPage {
	private Shell sShell = null;
	private Composite composite = null;
	private Tree tree = null;

	protected WizardPageIndice3(final String pageName) {
		super(pageName);
		this.setTitle(Messages.WizardPageIndice3_0);
		this.setDescription(Messages.WizardPageIndice3_1);
	}

	public void createControl(final Composite parent) {
		this.sShell = parent.getShell();
		this.sShell.setText(Messages.WizardPageIndice3_2);
		this.createComposite(parent);
		// As on the other pages, the shell ends at 675 by 500 pixels once both setSize calls have
		// run.
		this.sShell.setSize(new Point(675, 400));
		this.sShell.setLayout(new GridLayout());
		this.sShell.setSize(new Point(675, 500));
	}
	@SuppressWarnings("unused")
	private void createComposite(final Composite parent) {
		GridData bannerData = new GridData();
		bannerData.horizontalAlignment = GridData.CENTER;
		bannerData.grabExcessHorizontalSpace = false;
		bannerData.grabExcessVerticalSpace = true;
		bannerData.verticalAlignment = GridData.CENTER;

		GridLayout mainLayout = new GridLayout();
		mainLayout.numColumns = 2;
		GridData mainData = new GridData();
		mainData.horizontalAlignment = GridData.FILL;
		mainData.grabExcessHorizontalSpace = true;
		mainData.grabExcessVerticalSpace = true;
		mainData.verticalAlignment = GridData.FILL;
		this.composite = new Composite(parent, SWT.NONE);
		this.composite.setLayout(mainLayout);
		// This registers the page's top-level control, which WizardPage requires once
		// createControl returns.
		this.setControl(this.composite);

		GridData treeData = new GridData();
		treeData.horizontalAlignment = GridData.FILL;
		treeData.grabExcessHorizontalSpace = true;
		treeData.grabExcessVerticalSpace = true;
		treeData.verticalAlignment = GridData.FILL;
		// The tree is the only child of the two-column composite, so it occupies column one of row
		// 0; its fill and grab settings let that cell take the free space.
		this.tree = new Tree(this.composite, SWT.NONE);
		this.tree.setHeaderVisible(true);
		this.tree.setLinesVisible(true);
		this.tree.setLayoutData(treeData);
		
		// The first column is 10 pixels wide with a blank header; the four that follow are 100
		// pixels each, 410 pixels in all.
		TreeColumn col = new TreeColumn(this.tree, SWT.NONE);
		col.setWidth(10);
		col.setText(" ");
				
		col = new TreeColumn(this.tree, SWT.NONE);
		col.setWidth(100);
		col.setText(Messages.WizardPageIndice3_3);
		
		col = new TreeColumn(this.tree, SWT.NONE);
		col.setWidth(100);
		col.setText(Messages.WizardPageIndice3_4);

		col = new TreeColumn(this.tree, SWT.NONE);
		col.setWidth(100);
		col.setText(Messages.WizardPageIndice3_5);

		col = new TreeColumn(this.tree, SWT.NONE);
		col.setWidth(100);
		col.setText(Messages.WizardPageIndice3_6);


		this.composite.setLayoutData(mainData);
		this.composite.redraw();
		
		

	}
}
