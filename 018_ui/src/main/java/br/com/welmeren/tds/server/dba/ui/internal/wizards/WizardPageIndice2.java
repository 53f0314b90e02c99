/*
 * Builds the second wizard page, where the user picks a database type from a fixed list and types
 * an environment name. The layout mirrors the first page: a banner in column one and a one-column
 * stack of controls in column two. Those are built by createMainComposite, which calls
 * createCompositeComponents, which calls createComboBase. comboDatabases and txtEnvironmentName
 * are public fields, readable directly from outside the page. Completion depends only on whether a
 * combo entry is selected, and the combo's selection listener pushes that state to the wizard
 * buttons through dialogChanged.
 */
package br.com.welmeren.tds.server.dba.ui.internal.wizards;

import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.ServerDBAUIActivator;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class WizardPageIndice2 extends WizardPage {
	private Shell sShell = null;
	private Composite mainComposite = null;
	private Composite compComponents = null;
	private Label lblBanner = null;
	private Label lblSelectDatabase = null;
	/**
	 * Stays null until createControl runs; isPageComplete dereferences it, so that method must not
	 * be called before the control exists.
	 */
	public Combo comboDatabases = null;
	private Label lblEnvironmentName = null;
	public Text txtEnvironmentName = null;
	private Label labelSpace2 = null;
	private Label labelSpace = null;

	/**
	 * Allocated at construction and freed in dispose.
	 */
	private Image imgBanner = ServerDBAUIActivator.getImageDescriptor("icons/wizardBanner.png").createImage();

	protected WizardPageIndice2(final String pageName) {
		super(pageName);
		this.setTitle(Messages.WizardPageIndice2_1);
		this.setDescription(Messages.WizardPageIndice2_2);
	}

	public void createControl(final Composite parent) {

		// The shell belongs to the wizard dialog, so the text, size and layout set here apply to
		// the whole dialog.
		this.sShell = parent.getShell();
		this.sShell.setText(Messages.WizardPageIndice2_3);

		this.createMainComposite(parent);

		this.sShell.setSize(new Point(675, 400));
		this.sShell.setLayout(new GridLayout());
		this.sShell.setSize(new Point(675, 500));
	}

	private void createMainComposite(final Composite parent) {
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
		this.mainComposite = new Composite(parent, SWT.NONE);
		this.mainComposite.setLayout(mainLayout);
		// WizardPage requires getControl to return this page's top-level control once
		// createControl returns.
		this.setControl(this.mainComposite);

		this.lblBanner = new Label(this.mainComposite, SWT.NONE);
		// The text is replaced visually by the banner image set two lines below, because an SWT
		// Label shows either text or an image.
		this.lblBanner.setText("Label");
		this.lblBanner.setLayoutData(bannerData);
		this.lblBanner.setImage(this.imgBanner);
		this.createCompositeComponents();
		this.mainComposite.setLayoutData(mainData);
		this.mainComposite.redraw();

	}

	private void createCompositeComponents() {
		GridLayout componentsLayout = new GridLayout();
		componentsLayout.numColumns = 1;

		GridData environmentNameData = new GridData();
		environmentNameData.horizontalAlignment = GridData.FILL;
		environmentNameData.grabExcessHorizontalSpace = true;
		environmentNameData.verticalAlignment = GridData.CENTER;

		GridData selectDatabaseData = new GridData();
		selectDatabaseData.grabExcessHorizontalSpace = true;
		selectDatabaseData.verticalAlignment = GridData.CENTER;
		selectDatabaseData.horizontalAlignment = GridData.FILL;
		GridData componentsData = new GridData();
		componentsData.horizontalAlignment = GridData.FILL;
		componentsData.grabExcessHorizontalSpace = true;
		componentsData.grabExcessVerticalSpace = true;
		componentsData.verticalAlignment = GridData.FILL;
		this.compComponents = new Composite(this.mainComposite, SWT.NONE);
		this.compComponents.setLayoutData(componentsData);
		this.compComponents.setLayout(componentsLayout);
		// The two blank labels push the database label, the first real row, down to row 2 of the
		// one-column grid.
		this.labelSpace = new Label(this.compComponents, SWT.NONE);
		this.labelSpace.setText("   ");
		this.labelSpace2 = new Label(this.compComponents, SWT.NONE);
		this.labelSpace2.setText("  ");
		this.lblSelectDatabase = new Label(this.compComponents, SWT.NONE);
		this.lblSelectDatabase.setText(Messages.WizardPageIndice2_5);
		this.lblSelectDatabase.setLayoutData(selectDatabaseData);
		// Each label gets its own 8 pt font, whose lifetime is tied to that label.
		this.lblSelectDatabase.setFont(this.createLabelFont(this.lblSelectDatabase));

		// The combo is created between the two labels, so the grid order is database label, combo,
		// environment label, text field.
		this.createComboBase();
		this.lblEnvironmentName = new Label(this.compComponents, SWT.NONE);

		this.lblEnvironmentName.setText(Messages.WizardPageIndice2_6);
		this.lblEnvironmentName.setFont(this.createLabelFont(this.lblEnvironmentName));

		this.txtEnvironmentName = new Text(this.compComponents, SWT.BORDER);
		this.txtEnvironmentName.setLayoutData(environmentNameData);
	}

	/**
	 * The font is owned by a single label, and the dispose listener frees it when that label is
	 * disposed, so dispose() needs no reference to it. Each call makes a new font, so two calls
	 * for one label give two fonts, both freed with that label.
	 */
	private Font createLabelFont(final Label label) {
		final Font font = new Font(Display.getDefault(), "Sans", 8, SWT.NORMAL);
		label.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(final DisposeEvent e) {
				font.dispose();
			}
		});
		return font;
	}

	@Override
	public void dispose() {
		super.dispose();
		this.imgBanner.dispose();
	}

	private void createComboBase() {

		final GridData comboData = new GridData();

		comboData.horizontalAlignment = GridData.FILL;
		comboData.verticalAlignment = GridData.CENTER;
		// No entry is selected when the combo is created, so getSelectionIndex returns -1 until
		// the user picks one.
		this.comboDatabases = new Combo(this.compComponents, SWT.NONE);

		this.comboDatabases.setLayoutData(comboData);

		// Ten fixed entries; getSelectionIndex reports their positions, 0 to 9, in this order.
		this.comboDatabases.add("Microsoft SQL");
		this.comboDatabases.add("Oracle");
		this.comboDatabases.add("IBM DB2");
		this.comboDatabases.add("Informix");
		this.comboDatabases.add("Sybase");
		this.comboDatabases.add("ODBC (Generic)");
		this.comboDatabases.add("Postgres");
		this.comboDatabases.add("MySQL");
		this.comboDatabases.add("Cloudscape");
		this.comboDatabases.add("c-treeSQL");

		this.comboDatabases.addSelectionListener(new SelectionListener() {

			// Selecting an entry calls dialogChanged so the wizard buttons are refreshed.
			public void widgetSelected(final SelectionEvent e) {
				WizardPageIndice2.this.dialogChanged();
			}

			public void widgetDefaultSelected(final SelectionEvent e) {
			}

		});
	}

	/**
	 * setPageComplete stores true and, when this is the current page, makes the container update
	 * its buttons. Those buttons re-query the overridden isPageComplete, so the selection state
	 * decides, not the stored flag.
	 */
	protected void dialogChanged() {
		this.setPageComplete(true);
		this.setErrorMessage(null);
	}

	public boolean canFinish() {
		return true;
	}

	@Override
	public boolean isPageComplete() {
		// -1 is SWT's value for no selection. For example, after the second entry is picked the
		// index is 1 and the page counts as complete.
		if (this.comboDatabases.getSelectionIndex() > -1) {
			return true;
		}
		return false;
	}
}
