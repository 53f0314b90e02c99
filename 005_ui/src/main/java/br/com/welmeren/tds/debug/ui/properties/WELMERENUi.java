/*
 * Builds a fixed window for editing the settings of a single entry, using SWT widgets under a
 * CBanner. The banner is split into three panes. The left pane holds a filter field above a
 * two-item tree. The right pane holds a toolbar, read-only info rows, an enable check box, a
 * hit-count row and a condition section. The bottom strip holds three buttons. The public
 * createSShell(Shell) is the entry point: it runs createCBanner, which calls each pane builder,
 * and each builder creates its own children. Every builder reads a parent field that an earlier
 * call set, so the call order cannot change. Fonts and images made here are tied to their widgets
 * through disposeWith, so they are released when those widgets are disposed.
 */
package br.com.welmeren.tds.debug.ui.properties;

import br.com.welmeren.tds.debug.ui.DebugUIIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CBanner;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Resource;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.FormLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

/**
 * Keeps a reference to every widget it builds. The shown code adds no listeners other than the
 * disposal hooks, so the widgets only show state and react to nothing.
 */
public class WELMERENUi {

	/**
	 * Root of the widget tree. It must be set before createCBanner runs, because the banner uses
	 * it as its parent.
	 */
	private Shell sShell = null;
	
	/**
	 * Parent of all three panes. createCompositeButton, createCompositeEsq and createCompositeDir
	 * all read this field, so it must exist before any of them is called.
	 */
	private CBanner cBanner = null;
	
	private Composite compositeButton = null;

	private Composite compositeEsq = null;
	
	private Composite compositeDir = null;
	
	private Button buttonHelp = null;
	
	private Button buttonCancel = null;
	
	private Button buttonOK = null;

	/**
	 * A single-column layout stacks this tree under textFilter in compositeEsq.
	 */
	private Tree treeLatEsquerdo = null;
	
	private ToolBar toolBarTop = null;
	
	private Composite compositeGridParametro = null;
	
	private Label labelType = null;
	
	private Label labelDescription = null;
	
	private Composite compositeLineNumber = null;
	
	private Label labelLineNumber = null;
	
	private Label labelValorLineNumber = null;
	
	private Composite compositeNumber = null;
	
	private Label labelNumber = null;
	
	private Label labelValorNumber = null;
	
	private Text textFilter = null;
	
	private Composite compositeEnabled = null;
	
	private Button checkBoxEnabled = null;
	
	private Composite compositeHitCount = null;
	
	private Button checkBoxHitCount = null;
	
	private Text textHitCount = null;
	
	private Composite compositeCondition = null;
	
	private Button checkBoxEnableCondition = null;
	
	private Text textAreaCondition = null;
	
	private Composite compositeWhen = null;
	
	private Label labelWhen = null;
	
	/**
	 * Both radio buttons share compositeWhen as their parent, so SWT's default radio grouping lets
	 * only one of them be selected at a time.
	 */
	private Button radioButtonCondicaoTrue = null;
	
	private Button radioButtonValorCondicao = null;
	
	private Composite compositeSuspExecucao = null;
	
	private Label labelSuspExecucao = null;
	
	/**
	 * Created last, inside compositeSuspExecucao, so it ends up at the bottom of the condition
	 * section.
	 */
	private Combo comboSuspExecucao = null;
		
	/**
	 * This method initializes sShell
	 */
	public void createSShell(Shell shell) {
		// The caller's shell is adopted, not created. It must not be disposed, and must not
		// already hold a CBanner from an earlier call, because another call would add a second
		// banner.
		this.sShell = shell;

		// The title comes from a Messages constant, like every other caption here except the OK
		// button.
		this.sShell.setText(Messages.WELMERENUi_1);
		createCBanner();
		// FillLayout stretches the banner, the only child of the shell, over the whole client
		// area. The starting size is 621 by 502 pixels.
		this.sShell.setLayout(new FillLayout());
		this.sShell.setSize(new Point(621, 502));
	}
		
	/**
	 * This method initializes sShell
	 */
	private void createSShell() {
		// Same steps as the public variant, except that it makes its own top-level Shell instead
		// of using one from the caller.
		this.sShell = new Shell();
		this.sShell.setText(Messages.WELMERENUi_3);
		createCBanner();
		this.sShell.setLayout(new FillLayout());
		this.sShell.setSize(new Point(621, 502));
	}
	
	/**
	 * This method initializes cBanner	
	 */
	private void createCBanner() {
		// The banner gets a border and both scroll bars.
		this.cBanner = new CBanner(this.sShell, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		this.cBanner.setLayout(new GridLayout(1, true));
		GridLayout cBannerLayout = new GridLayout();
		this.cBanner.setLayout(cBannerLayout);
		// The right pane gets 400 pixels of width, and the left pane gets whatever remains.
		this.cBanner.setRightWidth(400);
		// Each pane is built with cBanner as its parent before it is handed to setBottom, setLeft
		// or setRight, because CBanner only accepts its own children in those slots.
		createCompositeButton();
		this.cBanner.setBottom(this.compositeButton);
		createCompositeEsq();
		this.cBanner.setLeft(this.compositeEsq);
		createCompositeDir();
		this.cBanner.setRight(this.compositeDir);
		this.cBanner.setVisible(true);
	}
	
	/**
	 * This method initializes compositeButton	
	 */
	private void createCompositeButton() {
		this.compositeButton = new Composite(this.cBanner, SWT.NONE);
		// With no layout, each button keeps the absolute bounds set below. For example, Help
		// covers x 3 to 40, OK covers 511 to 539 and Cancel covers 542 to 600. That puts OK and
		// Cancel against the right edge of a 621-pixel-wide shell.
		this.compositeButton.setLayout(null);
		this.compositeButton.setBounds(new Rectangle(0, 391, 397, 25));
		this.buttonHelp = new Button(this.compositeButton, SWT.NONE);
		this.buttonHelp.setText(Messages.WELMERENUi_6);
		this.buttonHelp.setBounds(new Rectangle(3, 3, 37, 25));
		this.buttonOK = new Button(this.compositeButton, SWT.NONE);
		// The only caption given as a literal rather than a Messages constant.
		this.buttonOK.setText("OK");
		this.buttonOK.setBounds(new Rectangle(511, 4, 28, 22));
		this.buttonCancel = new Button(this.compositeButton, SWT.NONE);
		this.buttonCancel.setText(Messages.WELMERENUi_8);
		this.buttonCancel.setBounds(new Rectangle(542, 3, 58, 23));
	}
	
	/**
	 * Este método inicializa compositeEsq	
	 */
	private void createCompositeEsq() {
		// The tree fills its cell but grabs no excess space. Only textFilterGridData grabs excess,
		// so any spare height in the left pane goes to the filter field and not to the tree.
		GridData arvoreGridData = new GridData();
		arvoreGridData.horizontalAlignment = GridData.FILL;
		arvoreGridData.grabExcessVerticalSpace = false;
		arvoreGridData.grabExcessHorizontalSpace = false;
		arvoreGridData.verticalSpan = 400;
		arvoreGridData.verticalAlignment = GridData.FILL;
		GridData textFilterGridData = new GridData();
		textFilterGridData.grabExcessHorizontalSpace = true;
		textFilterGridData.horizontalAlignment = GridData.FILL;
		textFilterGridData.verticalAlignment = GridData.FILL;
		textFilterGridData.grabExcessVerticalSpace = true;
		// One column with tight margins and 1-pixel spacing puts the filter field directly above
		// the tree.
		GridLayout compositeEsqLayout = new GridLayout();
		compositeEsqLayout.makeColumnsEqualWidth = false;
		compositeEsqLayout.marginWidth = 0;
		compositeEsqLayout.horizontalSpacing = 1;
		compositeEsqLayout.marginHeight = 1;
		compositeEsqLayout.numColumns = 1;
		compositeEsqLayout.verticalSpacing = 1;
		// Lets the left pane fill and grab space inside its parent's layout.
		GridData compositeEsqGridData = new GridData();
		compositeEsqGridData.horizontalAlignment = GridData.FILL;
		compositeEsqGridData.grabExcessHorizontalSpace = true;
		compositeEsqGridData.grabExcessVerticalSpace = true;
		compositeEsqGridData.horizontalIndent = 0;
		compositeEsqGridData.verticalAlignment = GridData.FILL;
		FillLayout arvoreLayout = new FillLayout();
		arvoreLayout.type = SWT.VERTICAL;
		arvoreLayout.marginHeight = 160;
		this.compositeEsq = new Composite(this.cBanner, SWT.NONE);
		this.compositeEsq.setLayout(compositeEsqLayout);
		this.compositeEsq.setLayoutData(compositeEsqGridData);
		this.textFilter = new Text(this.compositeEsq, SWT.BORDER);
		// The field starts out holding a message text, not empty.
		this.textFilter.setText(Messages.WELMERENUi_10);
		this.textFilter.setLayoutData(textFilterGridData);
		this.treeLatEsquerdo = new Tree(this.compositeEsq, SWT.NONE);
		this.treeLatEsquerdo.setLayout(arvoreLayout);
		this.treeLatEsquerdo.setLayoutData(arvoreGridData);
		// Two top-level items with no children, so neither one shows an expand control.
		TreeItem treeItemBreakpoint = new TreeItem(this.treeLatEsquerdo, SWT.DROP_DOWN);
		treeItemBreakpoint.setText(Messages.WELMERENUi_11);
		// Scrolls the tree so that the first item is at the top.
		this.treeLatEsquerdo.setTopItem(treeItemBreakpoint);
		TreeItem treeItemCondition = new TreeItem(this.treeLatEsquerdo, SWT.DROP_DOWN);
		treeItemCondition.setText(Messages.WELMERENUi_12);
	}
	
	/**
	 * This method initializes compositeDir	
	 */
	private void createCompositeDir() {
		// GridLayout defaults to one column, so each child composite becomes one row in creation
		// order: toolbar, header, line number, number, enabled, hit count, condition. Reordering
		// the create calls below reorders those rows.
		GridLayout compositeDirLayout = new GridLayout();
		compositeDirLayout.verticalSpacing = 5;
		this.compositeDir = new Composite(this.cBanner, SWT.BORDER);
		createToolBarTop();
		createCompositeGridParametro();
		createCompositeLineNumber();
		createCompositeNumber();
		// The layout is set after the first four children already exist. GridLayout only arranges
		// children when layout runs, so they are still placed correctly.
		this.compositeDir.setLayout(compositeDirLayout);
		createCompositeEnabled();
		createCompositeHitCount();
		createCompositeCondition();
		this.compositeDir.setBounds(new Rectangle(333, 4, 64, 68));
	}
	
	/**
	 * This method initializes toolBarTop	
	 */
	private void createToolBarTop() {
		// heightHint fixes the toolbar row at 26 pixels, while the toolbar still stretches across
		// the full width of the pane.
		GridData toolBarTopGridData = new GridData();
		toolBarTopGridData.horizontalAlignment = GridData.FILL;
		toolBarTopGridData.grabExcessHorizontalSpace = true;
		toolBarTopGridData.heightHint = 26;
		toolBarTopGridData.verticalAlignment = GridData.CENTER;
		this.toolBarTop = new ToolBar(this.compositeDir, SWT.NONE);
		this.toolBarTop.setLayout(new GridLayout());
		this.toolBarTop.setLayout(new FormLayout());
		this.toolBarTop.setLayout(new RowLayout());
		this.toolBarTop.setLayoutData(toolBarTopGridData);
		// Two push items, each with its own icon and no selection listener. Each image is passed
		// through disposeWith, so it lives exactly as long as its tool item.
		ToolItem itemAnterior = new ToolItem(toolBarTop, SWT.PUSH);
		itemAnterior.setImage(disposeWith(itemAnterior, DebugUIIcons.getImgAnterior().createImage()));
		ToolItem itemProximo = new ToolItem(toolBarTop, SWT.PUSH);
		itemProximo.setImage(disposeWith(itemProximo, DebugUIIcons.getImgProximo().createImage()));
	}
	
	/**
	 * This method initializes compositeGridParametro	
	 */
	private void createCompositeGridParametro() {
		// Five columns: labelType spans 3 and labelDescription spans 2. Since 3 + 2 = 5, both
		// labels fit on a single row, and only the description grabs the spare width.
		GridData compositeGridParametroGridData = new GridData();
		compositeGridParametroGridData.horizontalAlignment = GridData.FILL;
		compositeGridParametroGridData.grabExcessHorizontalSpace = true;
		compositeGridParametroGridData.verticalAlignment = GridData.CENTER;
		GridData labelTypeGridData = new GridData();
		labelTypeGridData.horizontalAlignment = GridData.FILL;
		labelTypeGridData.horizontalSpan = 3;
		labelTypeGridData.verticalAlignment = GridData.CENTER;
		GridData labelDescriptionGridData = new GridData();
		labelDescriptionGridData.grabExcessHorizontalSpace = true;
		labelDescriptionGridData.verticalAlignment = GridData.CENTER;
		labelDescriptionGridData.horizontalSpan = 2;
		labelDescriptionGridData.horizontalAlignment = GridData.FILL;
		GridLayout compositeGridParametroLayout = new GridLayout();
		compositeGridParametroLayout.numColumns = 5;
		compositeGridParametroLayout.makeColumnsEqualWidth = false;
		this.compositeGridParametro = new Composite(this.compositeDir, SWT.NONE);
		this.compositeGridParametro.setLayout(compositeGridParametroLayout);
		this.compositeGridParametro.setLayoutData(compositeGridParametroGridData);
		this.labelType = new Label(this.compositeGridParametro, SWT.NONE);
		this.labelType.setText(Messages.WELMERENUi_16);
		// Each label gets its own new 8-point Font on the default display. disposeWith releases
		// that font when the label is disposed, so one Font object must never be given to two
		// widgets through this helper.
		this.labelType.setFont(disposeWith(this.labelType, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.labelType.setLayoutData(labelTypeGridData);
		this.labelDescription = new Label(this.compositeGridParametro, SWT.NONE);
		this.labelDescription.setText("Xxxxx xxxxx xx.x x x xxxx .x x x x x x");
		this.labelDescription.setLayoutData(labelDescriptionGridData);
	}
	
	/**
	 * This method initializes compositeLineNumber	
	 */
	private void createCompositeLineNumber() {
		// Two columns: the caption, then the value. The value grabs the spare width and is aligned
		// to the bottom of its cell.
		GridData compositeLineNumberGridData = new GridData();
		compositeLineNumberGridData.horizontalAlignment = GridData.FILL;
		compositeLineNumberGridData.verticalAlignment = GridData.CENTER;
		GridData labelValorLineNumberGridData = new GridData();
		labelValorLineNumberGridData.horizontalAlignment = GridData.FILL;
		labelValorLineNumberGridData.grabExcessHorizontalSpace = true;
		labelValorLineNumberGridData.verticalAlignment = GridData.END;
		GridLayout compositeLineNumberLayout = new GridLayout();
		compositeLineNumberLayout.numColumns = 2;
		this.compositeLineNumber = new Composite(this.compositeDir, SWT.NONE);
		this.compositeLineNumber.setLayout(compositeLineNumberLayout);
		this.compositeLineNumber.setLayoutData(compositeLineNumberGridData);
		this.labelLineNumber = new Label(this.compositeLineNumber, SWT.NONE);
		this.labelLineNumber.setText(Messages.WELMERENUi_19);
		this.labelLineNumber.setFont(disposeWith(this.labelLineNumber, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.labelValorLineNumber = new Label(this.compositeLineNumber, SWT.NONE);
		// The value is set once here and changed nowhere in the shown code.
		this.labelValorLineNumber.setText("78");
		this.labelValorLineNumber.setLayoutData(labelValorLineNumberGridData);
	}
	
	/**
	 * This method initializes compositeNumber	
	 */
	private void createCompositeNumber() {
		// Five columns: the caption spans 4 and the value takes the fifth. Since 4 + 1 = 5, both
		// stay on one row, and the value grabs the spare width.
		GridData labelNumberGridData = new GridData();
		labelNumberGridData.horizontalSpan = 4;
		GridData labelValorNumberGridData = new GridData();
		labelValorNumberGridData.horizontalAlignment = GridData.FILL;
		labelValorNumberGridData.grabExcessHorizontalSpace = true;
		labelValorNumberGridData.verticalAlignment = GridData.CENTER;
		GridLayout compositeNumberLayout = new GridLayout();
		compositeNumberLayout.numColumns = 5;
		// Aligned to the top, without grabbing vertical space, so this row never takes up extra
		// height of the pane.
		GridData compositeNumberGridData = new GridData();
		compositeNumberGridData.grabExcessHorizontalSpace = true;
		compositeNumberGridData.verticalAlignment = GridData.BEGINNING;
		compositeNumberGridData.grabExcessVerticalSpace = false;
		compositeNumberGridData.horizontalAlignment = GridData.FILL;
		this.compositeNumber = new Composite(this.compositeDir, SWT.NONE);
		this.compositeNumber.setLayoutData(compositeNumberGridData);
		this.compositeNumber.setLayout(compositeNumberLayout);
		this.labelNumber = new Label(this.compositeNumber, SWT.NONE);
		this.labelNumber.setText(Messages.WELMERENUi_22);
		this.labelNumber.setFont(disposeWith(this.labelNumber, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.labelNumber.setLayoutData(labelNumberGridData);
		this.labelValorNumber = new Label(this.compositeNumber, SWT.NONE);
		this.labelValorNumber.setText("XxxXxx x xx x x xxxxxxx xxx x ");
		this.labelValorNumber.setLayoutData(labelValorNumberGridData);
	}
	
	/**
	 * This method initializes compositeEnabled	
	 */
	private void createCompositeEnabled() {
		// The check box spans both of the two columns, so it sits alone on its row.
		GridData checkBoxEnabledGridData = new GridData();
		checkBoxEnabledGridData.horizontalSpan = 2;
		GridLayout compositeEnabledLayout = new GridLayout();
		compositeEnabledLayout.numColumns = 2;
		// In the one-column parent, verticalSpan 2 gives this composite two grid rows.
		GridData compositeEnabledGridData = new GridData();
		compositeEnabledGridData.verticalSpan = 2;
		compositeEnabledGridData.verticalAlignment = GridData.CENTER;
		compositeEnabledGridData.grabExcessHorizontalSpace = true;
		compositeEnabledGridData.horizontalAlignment = GridData.FILL;
		this.compositeEnabled = new Composite(this.compositeDir, SWT.NONE);
		this.compositeEnabled.setLayoutData(compositeEnabledGridData);
		this.compositeEnabled.setLayout(compositeEnabledLayout);
		this.checkBoxEnabled = new Button(this.compositeEnabled, SWT.CHECK);
		this.checkBoxEnabled.setText(Messages.WELMERENUi_25);
		this.checkBoxEnabled.setFont(disposeWith(this.checkBoxEnabled, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.checkBoxEnabled.setLayoutData(checkBoxEnabledGridData);
	}
	
	/**
	 * This method initializes compositeHitCount	
	 */
	private void createCompositeHitCount() {
		// Two columns: the check box, then the text field. The field grabs all the remaining
		// width.
		GridData textHitCountGridData = new GridData();
		textHitCountGridData.horizontalAlignment = GridData.FILL;
		textHitCountGridData.grabExcessHorizontalSpace = true;
		textHitCountGridData.verticalAlignment = GridData.CENTER;
		GridLayout compositeHitCountLayout = new GridLayout();
		compositeHitCountLayout.numColumns = 2;
		GridData compositeHitCountGridData = new GridData();
		compositeHitCountGridData.horizontalAlignment = GridData.FILL;
		compositeHitCountGridData.grabExcessHorizontalSpace = true;
		compositeHitCountGridData.verticalAlignment = GridData.CENTER;
		this.compositeHitCount = new Composite(this.compositeDir, SWT.NONE);
		this.compositeHitCount.setLayoutData(compositeHitCountGridData);
		this.compositeHitCount.setLayout(compositeHitCountLayout);
		this.checkBoxHitCount = new Button(this.compositeHitCount, SWT.CHECK);
		this.checkBoxHitCount.setText(Messages.WELMERENUi_27);
		this.checkBoxHitCount.setFont(disposeWith(this.checkBoxHitCount, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.textHitCount = new Text(this.compositeHitCount, SWT.BORDER);
		this.textHitCount.setLayoutData(textHitCountGridData);
	}
	
	/**
	 * This method initializes compositeCondition	
	 */
	private void createCompositeCondition() {
		// The multi-line text grabs excess vertical space. So does compositeConditionGridData
		// inside compositeDir, so spare height in the right pane flows into this section and then
		// largely into the condition text.
		GridData textAreaConditionGridData = new GridData();
		textAreaConditionGridData.grabExcessHorizontalSpace = true;
		textAreaConditionGridData.verticalAlignment = GridData.FILL;
		textAreaConditionGridData.grabExcessVerticalSpace = true;
		textAreaConditionGridData.verticalSpan = 10;
		textAreaConditionGridData.horizontalAlignment = GridData.FILL;
		GridData checkBoxEnableConditionGridData = new GridData();
		checkBoxEnableConditionGridData.horizontalAlignment = GridData.BEGINNING;
		checkBoxEnableConditionGridData.verticalAlignment = GridData.FILL;
		// One column: check box, condition text, the when group, then the suspend row, in the
		// order they are created below.
		GridLayout compositeConditionLayout = new GridLayout();
		compositeConditionLayout.numColumns = 1;
		GridData compositeConditionGridData = new GridData();
		compositeConditionGridData.grabExcessHorizontalSpace = true;
		compositeConditionGridData.verticalAlignment = GridData.FILL;
		compositeConditionGridData.grabExcessVerticalSpace = true;
		compositeConditionGridData.horizontalAlignment = GridData.FILL;
		this.compositeCondition = new Composite(this.compositeDir, SWT.NONE);
		this.compositeCondition.setLayoutData(compositeConditionGridData);
		this.compositeCondition.setLayout(compositeConditionLayout);
		this.checkBoxEnableCondition = new Button(this.compositeCondition, SWT.CHECK);
		this.checkBoxEnableCondition.setText(Messages.WELMERENUi_29);
		this.checkBoxEnableCondition.setFont(disposeWith(this.checkBoxEnableCondition, new Font(Display.getDefault(), "Segoe UI", 8, SWT.NORMAL))); //$NON-NLS-1$
		this.checkBoxEnableCondition.setLayoutData(checkBoxEnableConditionGridData);
		// MULTI and WRAP make this a multi-line editor, unlike the single-line textHitCount.
		this.textAreaCondition = new Text(this.compositeCondition, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.H_SCROLL);
		this.textAreaCondition.setLayoutData(textAreaConditionGridData);
		// Both helpers use compositeCondition as their parent. They run after the text is created,
		// so their rows come below it.
		createCompositeWhen();
		createCompositeSuspExecucao();
	}
	
	/**
	 * This method initializes compositeWhen	
	 */
	private void createCompositeWhen() {
		// Three columns: the label fills cells 1 to 3 of row 1, and the first radio button takes
		// cell 1 of row 2.
		GridData labelWhenGridData = new GridData();
		labelWhenGridData.horizontalSpan = 3;
		GridLayout compositeWhenLayout = new GridLayout();
		compositeWhenLayout.numColumns = 3;
		// Grabs vertical space, so it shares the spare height of the condition section with the
		// text and the suspend row.
		GridData compositeWhenGridData = new GridData();
		compositeWhenGridData.horizontalAlignment = GridData.FILL;
		compositeWhenGridData.grabExcessVerticalSpace = true;
		compositeWhenGridData.verticalAlignment = GridData.FILL;
		this.compositeWhen = new Composite(this.compositeCondition, SWT.NONE);
		this.compositeWhen.setLayoutData(compositeWhenGridData);
		this.compositeWhen.setLayout(compositeWhenLayout);
		this.labelWhen = new Label(this.compositeWhen, SWT.NONE);
		this.labelWhen.setText(Messages.WELMERENUi_31);
		this.labelWhen.setLayoutData(labelWhenGridData);
		this.radioButtonCondicaoTrue = new Button(this.compositeWhen, SWT.RADIO);
		this.radioButtonCondicaoTrue.setText(Messages.WELMERENUi_32);
		// empty cells that push the second radio button onto its own row
		new Label(this.compositeWhen, SWT.NONE);
		new Label(this.compositeWhen, SWT.NONE);
		this.radioButtonValorCondicao = new Button(this.compositeWhen, SWT.RADIO);
		this.radioButtonValorCondicao.setText(Messages.WELMERENUi_33);
	}
	
	/**
	 * This method initializes compositeSuspExecucao	
	 */
	private void createCompositeSuspExecucao() {
		// Four columns: the label takes one cell and the combo spans the other three. Since 1 + 3
		// = 4, they form one row.
		GridLayout compositeSuspExecucaoLayout = new GridLayout();
		compositeSuspExecucaoLayout.numColumns = 4;
		// verticalSpan 2 gives this row two grid rows in the one-column compositeCondition.
		GridData compositeSuspExecucaoGridData = new GridData();
		compositeSuspExecucaoGridData.horizontalAlignment = GridData.FILL;
		compositeSuspExecucaoGridData.grabExcessVerticalSpace = true;
		compositeSuspExecucaoGridData.verticalSpan = 2;
		compositeSuspExecucaoGridData.verticalAlignment = GridData.FILL;
		this.compositeSuspExecucao = new Composite(this.compositeCondition, SWT.NONE);
		this.compositeSuspExecucao.setLayoutData(compositeSuspExecucaoGridData);
		this.compositeSuspExecucao.setLayout(compositeSuspExecucaoLayout);
		this.labelSuspExecucao = new Label(this.compositeSuspExecucao, SWT.NONE);
		this.labelSuspExecucao.setText(Messages.WELMERENUi_34);
		createComboSuspExecucao();
	}
	
	/**
	 * This method initializes comboSuspExecucao	
	 */
	private void createComboSuspExecucao() {
		// The combo spans three columns and grabs the spare width, so it stretches to the right
		// edge of its row.
		GridData comboSuspExecucaoGridData = new GridData();
		comboSuspExecucaoGridData.horizontalSpan = 3;
		comboSuspExecucaoGridData.verticalAlignment = GridData.CENTER;
		comboSuspExecucaoGridData.grabExcessHorizontalSpace = true;
		comboSuspExecucaoGridData.horizontalAlignment = GridData.FILL;
		// With neither SIMPLE nor READ_ONLY set, SWT makes this an editable drop-down. No items
		// are added here.
		this.comboSuspExecucao = new Combo(this.compositeSuspExecucao, SWT.NONE);
		this.comboSuspExecucao.setLayoutData(comboSuspExecucaoGridData);
	}
	
	/**
	 * Disposes the given resource when the owning widget is disposed.
	 */
	private static <T extends Resource> T disposeWith(Widget owner, final T resource) {
		// Adds one dispose listener per call. The owner must not already be disposed, because SWT
		// rejects listeners on disposed widgets. The resource must belong to this one owner only,
		// since it is disposed as soon as the owner goes away.
		owner.addDisposeListener(new DisposeListener() {
			public void widgetDisposed(DisposeEvent e) {
				resource.dispose();
			}
		});
		// Returning the same resource lets callers create it, register it and pass it to a setter
		// in one expression.
		return resource;
	}
	
}
