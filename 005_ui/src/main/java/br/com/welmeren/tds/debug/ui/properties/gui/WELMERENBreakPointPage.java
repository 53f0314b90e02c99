/*
 * Property page for one AdvPL line breakpoint: it shows the breakpoint's source name and line
 * number and lets the user edit its enabled flag, its condition text and when execution suspends.
 * The breakpoint comes from the shared TOTVSUICoreProperties instance, which setElement feeds and
 * which refresh, salvar and loadDefault read. Widget state is mirrored in the plugin preference
 * store under keys prefixed with getNamePereistencia(): salvar writes the widgets to the store and
 * to the breakpoint, refreshTela reads the store back, and refresh then puts the breakpoint's own
 * values on top. isValid gates both OK and Apply.
 */
package br.com.welmeren.tds.debug.ui.properties.gui;

import br.com.welmeren.tds.debug.model.AdvPLLineBreakpoint;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties;

import org.eclipse.core.runtime.Adapters;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Breakpoint property page: shows the source name and line of the selected breakpoint and keeps
 * its options in the plugin preference store and on the breakpoint.
 */
public class WELMERENBreakPointPage extends PropertyPage implements IWorkbenchPropertyPage {
	private Label labelType = null;
	/**
	 * Shows the breakpoint's source name; it starts as a run of spaces until setType or refresh
	 * replaces it.
	 */
	private Label labelTypeValor = null;
	private Button checkBoxEnabled =  null;
	private Composite compositeHitCount = null;
	private Button checkBoxHitCount = null;
	/**
	 * checkBoxHitCount and textHitCount are assigned only by createCompositeTextHitCount.
	 */
	private Text textHitCount = null;
	private Composite compositeCondition = null;
	private Button checkBoxEnableCondition = null;
	private Text textAreaCondition = null;
	private Composite compositeWhen = null;
	private Label labelWhen = null;
	private Button radioButtonCondicaoTrue = null;
	private Button radioButtonValorCondicao = null;
	private Composite compositeSuspExecucao = null;
	/**
	 * Shows the line number as text; it starts as "0" until refresh runs.
	 */
	private Label labelValorLineNumber = null;
	/**
	 * Created lazily by getPageFont and owned by this page, so dispose must free it.
	 */
	private Font pageFont = null;
	
	public WELMERENBreakPointPage(){
		// The store must be set before load and before any salvar, loadDefault or refreshTela
		// call, since all of them read it through getPreferenceStore.
		setPreferenceStore(DebugUIActivator.getDefault().getPreferenceStore());
		load();
		// The page registers itself with the shared instance when it is built, before
		// createContents, so its widget fields are still null at this point.
		TOTVSUICoreProperties.getInstance().addPageBreakpoint(this);
		this.setDescription(Messages.WELMERENBreakPointPage_1);
	}
	
	@Override
	public void setElement(IAdaptable element) {
		super.setElement(element);
		// The Properties dialog opens the page on the breakpoint it shows.
		TOTVSUICoreProperties.getInstance().isBreakpointCondition(Adapters.adapt(element, AdvPLLineBreakpoint.class));
	}

	@Override
	protected Control createContents(Composite parent) {
		Composite myComposite = createDefaultComposite(parent);
		// Builds the widgets and ends with refresh, so the page opens already filled from the
		// store and from the breakpoint.
		createCompositeCampos(myComposite);
		return myComposite;
	}
	
	protected String getAuthor(){
		return "teste";
	}
	
	protected void setAuthor(String author){
	}
	
	private Composite createDefaultComposite(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        GridLayout layout = new GridLayout();
        // Two columns, while createCompositeCampos adds only one child, so the second column stays
        // empty.
        layout.numColumns = 2;      
        composite.setLayout(layout);
                
        GridData data = new GridData();
        data.verticalAlignment = GridData.FILL;
        data.horizontalAlignment = GridData.FILL;
        composite.setLayoutData(data);
        
        return composite;
    }

	private void createCompositeCampos (Composite cBanner) {
		GridLayout compositeEsqLayout = new GridLayout();
		compositeEsqLayout.makeColumnsEqualWidth = false;
		compositeEsqLayout.marginWidth = 0;
		compositeEsqLayout.horizontalSpacing = 1;
		compositeEsqLayout.marginHeight = 1;
		compositeEsqLayout.numColumns = 1;
		compositeEsqLayout.verticalSpacing = 1;
		GridData compositeEsqGridData = new GridData();
		compositeEsqGridData.horizontalAlignment = GridData.FILL;
		compositeEsqGridData.grabExcessHorizontalSpace = true;
		compositeEsqGridData.grabExcessVerticalSpace = true;
		compositeEsqGridData.horizontalIndent = 0;
		compositeEsqGridData.verticalAlignment = GridData.FILL;

		Composite compositeEsq = new Composite(cBanner, SWT.NONE);
		compositeEsq.setLayout(compositeEsqLayout);
		compositeEsq.setLayoutData(compositeEsqGridData);

		// The order of these calls sets the vertical order on the page: type, line, enabled,
		// condition, suspend area. refresh has to come last because it writes into every one of
		// these widgets.
		createCompositeGridParametro(compositeEsq);
		createCompositeLabelValorLineNumber(compositeEsq);
		createCompositecheckBoxEnabled(compositeEsq);
		createCompositeTextAreaCondition(compositeEsq);
		createComboComboSuspExecucao(compositeEsq);
		refresh();
		
	}

	private void createCompositeLabelValorLineNumber(Composite compositeDir) {
		GridData compositeLineNumberGridData = new GridData();
		compositeLineNumberGridData.horizontalAlignment = GridData.FILL;
		compositeLineNumberGridData.verticalAlignment = GridData.CENTER;
		GridData labelValorLineNumberGridData = new GridData();
		labelValorLineNumberGridData.horizontalAlignment = GridData.FILL;
		labelValorLineNumberGridData.grabExcessHorizontalSpace = true;
		labelValorLineNumberGridData.verticalAlignment = GridData.END;
		GridLayout compositeLineNumberLayout = new GridLayout();
		compositeLineNumberLayout.numColumns = 2;
		Composite compositeLineNumber = new Composite(compositeDir, SWT.NONE);
		compositeLineNumber.setLayout(compositeLineNumberLayout);
		compositeLineNumber.setLayoutData(compositeLineNumberGridData);
		Label labelLineNumber = new Label(compositeLineNumber, SWT.NONE);
		labelLineNumber.setText(Messages.WELMERENBreakPointPage_4); 
		labelLineNumber.setFont(getPageFont());
		
		
		labelValorLineNumber = new Label(compositeLineNumber,SWT.NONE);
		labelValorLineNumber.setText("0"); //$NON-NLS-1$
		labelValorLineNumber.setLayoutData(labelValorLineNumberGridData);
	}

	private void createCompositeGridParametro(Composite compositeDir) {
		GridData compositeGridParametroGridData = new GridData();
		compositeGridParametroGridData.horizontalAlignment = GridData.FILL;
		compositeGridParametroGridData.grabExcessHorizontalSpace = true;
		compositeGridParametroGridData.verticalAlignment = GridData.CENTER;
		GridData labelTypeGridData = new GridData();
		labelTypeGridData.horizontalAlignment = GridData.FILL;
		// The type caption spans 3 of the 5 columns and its value spans the other 2, so both fill
		// a single row.
		labelTypeGridData.horizontalSpan = 3;
		labelTypeGridData.verticalAlignment = GridData.CENTER;
		GridData labelTypeValorGridData = new GridData();
		labelTypeValorGridData.grabExcessHorizontalSpace = true;
		labelTypeValorGridData.verticalAlignment = GridData.CENTER;
		labelTypeValorGridData.horizontalSpan = 2;
		labelTypeValorGridData.horizontalAlignment = GridData.FILL;
		GridLayout compositeGridParametroLayout = new GridLayout();
		compositeGridParametroLayout.numColumns = 5;
		compositeGridParametroLayout.makeColumnsEqualWidth = false;
		Composite compositeGridParametro = new Composite(compositeDir, SWT.NONE);
		
		compositeGridParametro.setLayout(compositeGridParametroLayout);
		compositeGridParametro.setLayoutData(compositeGridParametroGridData);
		labelType = new Label(compositeGridParametro, SWT.NONE);
		labelType.setText(Messages.WELMERENBreakPointPage_7); 
		labelType.setFont(getPageFont());
		
		labelType.setLayoutData(labelTypeGridData);
		labelTypeValor = new Label(compositeGridParametro, SWT.NONE);
		labelTypeValor.setText("                                "); //$NON-NLS-1$
		labelTypeValor.setLayoutData(labelTypeValorGridData);
	}
	
	private void createCompositecheckBoxEnabled(Composite compositeDir) {
		GridData checkBoxEnabledGridData = new GridData();
		checkBoxEnabledGridData.horizontalSpan = 2;
		GridLayout compositeEnabledLayout = new GridLayout();
		compositeEnabledLayout.numColumns = 2;
		GridData compositeEnabledGridData = new GridData();
		// The checkbox composite spans two rows of the one-column parent, giving it extra vertical
		// room.
		compositeEnabledGridData.verticalSpan = 2;
		compositeEnabledGridData.verticalAlignment = GridData.CENTER;
		compositeEnabledGridData.grabExcessHorizontalSpace = true;
		compositeEnabledGridData.horizontalAlignment = GridData.FILL;
		Composite compositeEnabled = new Composite(compositeDir, SWT.NONE);
		compositeEnabled.setLayoutData(compositeEnabledGridData);
		compositeEnabled.setLayout(compositeEnabledLayout);
		checkBoxEnabled = new Button(compositeEnabled, SWT.CHECK);
		checkBoxEnabled.setText(Messages.WELMERENBreakPointPage_10); 
		checkBoxEnabled.setFont(getPageFont());
		
		
		checkBoxEnabled.setLayoutData(checkBoxEnabledGridData);
		
		
	}
	
	private void createCompositeTextHitCount(Composite compositeDir) {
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
		compositeHitCount = new Composite(compositeDir, SWT.NONE);
		compositeHitCount.setLayoutData(compositeHitCountGridData);
		compositeHitCount.setLayout(compositeHitCountLayout);
		
		checkBoxHitCount = new Button(compositeHitCount, SWT.CHECK);
		checkBoxHitCount.setText(Messages.WELMERENBreakPointPage_12); 
		checkBoxHitCount.setFont(getPageFont());
		
		
		// Keeps the count field editable only while the box is ticked; the field starts disabled
		// to match the unticked box.
		checkBoxHitCount.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(checkBoxHitCount.getSelection()) {
					textHitCount.setEnabled(true);
				} else {
					textHitCount.setEnabled(false);
				}
				
			}
		});
		
		textHitCount = new Text(compositeHitCount, SWT.BORDER);
		textHitCount.setEnabled(false);
		textHitCount.setLayoutData(textHitCountGridData);
	}
	
	private void createCompositeTextAreaCondition(Composite compositeDir) {
		GridData textAreaConditionGridData = new GridData();
		textAreaConditionGridData.grabExcessHorizontalSpace = true;
		textAreaConditionGridData.verticalAlignment = GridData.FILL;
		textAreaConditionGridData.grabExcessVerticalSpace = true;
		textAreaConditionGridData.verticalSpan = 20;
		textAreaConditionGridData.horizontalAlignment = GridData.FILL;
		GridData checkBoxEnableConditionGridData = new GridData();
		checkBoxEnableConditionGridData.horizontalAlignment = GridData.BEGINNING;
		checkBoxEnableConditionGridData.verticalAlignment = GridData.FILL;
		GridLayout compositeConditionLayout = new GridLayout();
		compositeConditionLayout.numColumns = 1;
		GridData compositeConditionGridData = new GridData();
		compositeConditionGridData.grabExcessHorizontalSpace = true;
		compositeConditionGridData.verticalAlignment = GridData.FILL;
		compositeConditionGridData.grabExcessVerticalSpace = true;
		compositeConditionGridData.horizontalAlignment = GridData.FILL;
		
		compositeCondition = new Composite(compositeDir, SWT.BORDER);
		compositeCondition.setLayoutData(compositeConditionGridData);
		compositeCondition.setLayout(compositeConditionLayout);
		
		checkBoxEnableCondition = new Button(compositeCondition, SWT.CHECK);
		checkBoxEnableCondition.setText(Messages.WELMERENBreakPointPage_14);
		checkBoxEnableCondition.setFont(getPageFont());
		
		checkBoxEnableCondition.setLayoutData(checkBoxEnableConditionGridData);
		
		// Unticking disables the condition and also empties it, so a hidden stale condition is
		// never saved. Then validity is checked again, since an empty condition is only an error
		// while the box is ticked.
		checkBoxEnableCondition.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if (checkBoxEnableCondition.getSelection()) {
					textAreaCondition.setEnabled(true);
				} else {
					textAreaCondition.setEnabled(false);
					textAreaCondition.setText(""); //$NON-NLS-1$
				}
				updateValidity();
			}
		});

		textAreaCondition = new Text(compositeCondition, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.WRAP | SWT.BORDER);
		textAreaCondition.setLayoutData(textAreaConditionGridData);
		textAreaCondition.setEnabled(false);
		// Each edit re-checks validity. This includes text set by code in refresh and refreshTela,
		// because SWT sends modify events for setText too.
		textAreaCondition.addModifyListener(e -> updateValidity());
		
		// Goes inside compositeCondition, so it must be called after compositeCondition is assigned.
		createCompositeWhen();
		
	}
	
	private void createCompositeWhen() {
		GridData labelWhenGridData = new GridData();
		labelWhenGridData.horizontalSpan = 3;
		GridLayout compositeWhenLayout = new GridLayout();
		// With three columns, labelWhen fills row one, the first radio and two blank labels fill
		// row two, and the second radio starts row three, under the first.
		compositeWhenLayout.numColumns = 3;
		GridData compositeWhenGridData = new GridData();
		compositeWhenGridData.horizontalAlignment = GridData.FILL;
		compositeWhenGridData.grabExcessVerticalSpace = true;
		compositeWhenGridData.verticalAlignment = GridData.FILL;
		compositeWhen = new Composite(compositeCondition, SWT.NONE);
		compositeWhen.setLayoutData(compositeWhenGridData);
		compositeWhen.setLayout(compositeWhenLayout);
		labelWhen = new Label(compositeWhen, SWT.NONE);
		labelWhen.setText(Messages.WELMERENBreakPointPage_18);
		labelWhen.setLayoutData(labelWhenGridData);
		// SWT makes radio buttons that share a parent mutually exclusive, so selecting one of the
		// two clears the other.
		radioButtonCondicaoTrue = new Button(compositeWhen, SWT.RADIO);
		radioButtonCondicaoTrue.setText(Messages.WELMERENBreakPointPage_19);
		radioButtonCondicaoTrue.setSelection(true);
		new Label(compositeWhen, SWT.NONE);
		new Label(compositeWhen, SWT.NONE);
		radioButtonValorCondicao = new Button(compositeWhen, SWT.RADIO);
		radioButtonValorCondicao.setText(Messages.WELMERENBreakPointPage_20);
		
	}

	private void createComboComboSuspExecucao(Composite composite) {
		GridLayout compositeSuspExecucaoLayout = new GridLayout();
		compositeSuspExecucaoLayout.numColumns = 4;
		GridData compositeSuspExecucaoGridData = new GridData();
		compositeSuspExecucaoGridData.horizontalAlignment = GridData.FILL;
		compositeSuspExecucaoGridData.grabExcessVerticalSpace = true;
		compositeSuspExecucaoGridData.verticalSpan = 2;
		compositeSuspExecucaoGridData.verticalAlignment = GridData.FILL;
		// Builds an empty four-column area that only takes up space; the suspend option is the
		// fixed text from getComboSuspExecucao.
		compositeSuspExecucao = new Composite(composite, SWT.NONE);
		compositeSuspExecucao.setLayoutData(compositeSuspExecucaoGridData);
		compositeSuspExecucao.setLayout(compositeSuspExecucaoLayout);
		

	}
	
	public void setType(String valor){
		this.labelTypeValor.setText(valor);
	}
	
	public void setNumeroDaLinha(int valor){
		this.labelValorLineNumber.setText(valor + ""); //$NON-NLS-1$
	}
	
	/**
	 * Despite the name, this overload sets the enabled checkbox, not the line label.
	 */
	public void setNumeroDaLinha(boolean valor){
		this.checkBoxEnabled.setSelection(valor);
	}

	public void setCheckBoxEnableCondition(boolean valor){
		this.checkBoxEnableCondition.setSelection(valor);
	}

	public void setTextAreaCondition(String valor ){
		this.textAreaCondition.setText(valor);
	}
	
	public void setradioButtonCondicaoTrue(boolean valor ){
		this.radioButtonCondicaoTrue.setSelection(valor);
	}
	

	
	public void setradioRadioButtonValorCondicao(boolean valor ){
		this.radioButtonValorCondicao.setSelection(valor);
	}

	public String getComboSuspExecucao(){
		// A fixed localized text; salvar stores it as the suspend option.
		return Messages.WELMERENBreakPointPage_22; 
	}

	public String getTextAreaCondition() {
		return textAreaCondition.getText();
	}

	public void refresh() {
		try {
			// With no breakpoint set on the shared instance, the widgets keep what
			// createCompositeCampos gave them and the store is not read at all.
			AdvPLLineBreakpoint advPLLineBreakpoint = TOTVSUICoreProperties.getInstance().getAdvPLLineBreakpoint();
			if (advPLLineBreakpoint != null) {
				this.setNumeroDaLinha(advPLLineBreakpoint.getLineNumber());
				this.setType(advPLLineBreakpoint.getSourceName());
				// refreshTela first copies the stored values in; the lines after it then overwrite
				// them with the breakpoint's own state, so the breakpoint takes precedence over
				// the store.
				this.refreshTela();
				// enabled and condition as the breakpoint holds them, which the debugger reads
				checkBoxEnabled.setSelection(advPLLineBreakpoint.isEnabled());
				checkBoxEnableCondition.setSelection(advPLLineBreakpoint.getHasCondition());
				textAreaCondition.setText(advPLLineBreakpoint.getCondition());
				textAreaCondition.setEnabled(advPLLineBreakpoint.getHasCondition());
				radioButtonCondicaoTrue.setSelection(advPLLineBreakpoint.isSuspendWhenTrue());
				radioButtonValorCondicao.setSelection(advPLLineBreakpoint.isSuspendWhenValueChanges());
			}
		} catch (CoreException e) {
			// A CoreException, for example from getLineNumber, stops the remaining updates and
			// shows the exception text as the page error.
			this.setErrorMessage(e.toString());
			e.printStackTrace();
		}
	}

	
	/**
	 * These checks set an error message and make the page invalid; otherwise the return value
	 * comes from the superclass state.
	 */
	@Override
	public boolean isValid() {
		// Both checks always run. When both fail, message 24 is set last, so it is the one shown.
		boolean valid = true;
		
		// An empty type text is not null, so this test passes when the label holds spaces or "".
		if(labelTypeValor.getText() == null) {
			
			this.setErrorMessage(Messages.WELMERENBreakPointPage_23); 
			valid = false;
			
		}
		
		if (checkBoxEnableCondition.getSelection()) {
		 	String sv = textAreaCondition.getText();
		 	// Example: with the box ticked and the text "" this branch makes the page invalid;
		 	// typing "x" triggers the modify listener, isValid runs again, and the message is
		 	// cleared below.
		 	if (sv == null || sv.length() <= 0) {
		 		this.setErrorMessage(Messages.WELMERENBreakPointPage_24); 
		 		valid = false;
		 	}
			
		}
		
		// Only the two messages this method sets are cleared. Other errors stay shown, such as
		// exception texts set by refresh, salvar or loadDefault.
		if (valid && (Messages.WELMERENBreakPointPage_23.equals(getErrorMessage())
				|| Messages.WELMERENBreakPointPage_24.equals(getErrorMessage()))) {
			this.setErrorMessage(null);
		}
		
		return valid && super.isValid();
	}
	
	@Override
	public boolean performOk() {
		// Returning false refuses the OK request, so an invalid condition never reaches the shared
		// instance or the breakpoint.
		if (!isValid()) {
			return false;
		}
		// The condition text goes to the shared instance before salvar writes the widgets to the
		// store and the breakpoint.
		TOTVSUICoreProperties.getInstance().setValorInterCodigo( getTextAreaCondition());
		salvar();
		return super. performOk();
	}
	
	@Override
	protected void performApply() {
		if (!isValid()) {
			return;
		}
		// salvar writes first; refreshTela then reloads the widgets from the store, so what the
		// page shows matches what was stored.
		salvar();
		refreshTela();
		super.performApply();
	}
	
	@Override
	public boolean performCancel() {
		return super. performCancel();
	}
	
	@Override
	protected void performDefaults() {
		// Defaults go to the store and the widgets only; the breakpoint itself is unchanged until
		// the next salvar through OK or Apply.
		loadDefault();
		super. performDefaults();
	}
	
	@Override
	public void performHelp() {
		super. performHelp();
	}

	@Override
	public void dispose() {
		super.dispose();
		// The field is nulled after it is freed, so a second dispose call does not free the same
		// font twice.
		if (pageFont != null) {
			pageFont.dispose();
			pageFont = null;
		}
	}

	/**
	 * The dialog's OK and Apply buttons follow isValid only when asked, so they are asked again
	 * after each change of the condition.
	 */
	private void updateValidity() {
		// Apply follows isValid; the container, when there is one, also updates OK and its other
		// buttons.
		updateApplyButton();
		if (getContainer() != null) {
			getContainer().updateButtons();
		}
	}

	private Font getPageFont() {
		if (pageFont == null) {
			// One 8-point "Segoe UI" font is shared by every caption that calls this, so only one
			// font has to be freed in dispose.
			pageFont = new Font(Display.getDefault(), "Segoe UI",8, SWT.NONE);
		}
		return pageFont;
	}

	private void load(){
		
	}
	
	public void salvar(){
		// Every key is this name plus a fixed suffix; for a name "B" the keys are "BType",
		// "BNumeroDaLinha" and so on. refreshTela and loadDefault use the same suffixes.
		String name = TOTVSUICoreProperties.getInstance().getNamePereistencia();
		
		if( labelTypeValor.getText() != null){
		this.getPreferenceStore().setValue(name + "Type",  this.labelTypeValor.getText()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "NumeroDaLinha",  this.labelValorLineNumber.getText()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "CheckBoxEnabled",  this.checkBoxEnabled.getSelection()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "checkBoxEnableCondition",  this.checkBoxEnableCondition.getSelection()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "textAreaCondition", this.textAreaCondition.getText()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "radioButtonCondicaoTrue", this.radioButtonCondicaoTrue.getSelection()); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "radioButtonValorCondicao", this.radioButtonValorCondicao.getSelection()); //$NON-NLS-1$
		// there is no combo widget; the fixed suspend text is stored
		this.getPreferenceStore().setValue(name + "comboSuspExecucao", getComboSuspExecucao()); //$NON-NLS-1$  
		// The store is written first. The breakpoint then gets the same enabled, condition and
		// suspend values when the shared instance holds one.
		AdvPLLineBreakpoint breakpoint = TOTVSUICoreProperties.getInstance().getAdvPLLineBreakpoint();
		if (breakpoint != null) {
			try {
				breakpoint.setEnabled(checkBoxEnabled.getSelection());
			} catch (CoreException e) {
				// A failure to set the enabled flag is shown as the page error, but the condition
				// and suspend setters after it still run.
				this.setErrorMessage(e.toString());
			}
			breakpoint.setHasCondition(checkBoxEnableCondition.getSelection());
			breakpoint.setCondition(textAreaCondition.getText());
			breakpoint.setSuspendWhenTrue(radioButtonCondicaoTrue.getSelection());
			breakpoint.setSuspendWhenValueChanges(radioButtonValorCondicao.getSelection());
		}
	}
	}
		
	public void loadDefault(){
		String name = TOTVSUICoreProperties.getInstance().getNamePereistencia();
		AdvPLLineBreakpoint breakpoint = TOTVSUICoreProperties.getInstance().getAdvPLLineBreakpoint();
		if (breakpoint != null) {
		// The source name and line number are written back from the breakpoint; with no breakpoint
		// these two keys keep their old values.
		this.getPreferenceStore().setValue(name + "Type", breakpoint.getSourceName()); //$NON-NLS-1$
		try {
			this.getPreferenceStore().setValue(name + "NumeroDaLinha",  breakpoint.getLineNumber() + ""); //$NON-NLS-1$ //$NON-NLS-2$
		} catch (CoreException e) {
			this.setErrorMessage(Messages.WELMERENBreakPointPage_0 +e.toString());
			e.printStackTrace();
		}
		}
		// Fixed defaults: disabled, no condition, empty condition text, suspend when the condition
		// is true, and the fixed suspend text.
		this.getPreferenceStore().setValue(name + "CheckBoxEnabled",  false); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "checkBoxEnableCondition",  false); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "textAreaCondition", ""); //$NON-NLS-1$ //$NON-NLS-2$
		this.getPreferenceStore().setValue(name + "radioButtonCondicaoTrue", true); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "radioButtonValorCondicao", false); //$NON-NLS-1$
		this.getPreferenceStore().setValue(name + "comboSuspExecucao", "Suspende Thread"); //$NON-NLS-1$  

		// The widgets are reloaded from the defaults just written; the type and line labels are
		// not changed here.
		refreshTela();
		
	}
	
	public void refreshTela(){
		String name = TOTVSUICoreProperties.getInstance().getNamePereistencia();
		// refreshTela copies only the enabled, condition and radio values; the type and line
		// labels are left as they are.
		if (this.getPreferenceStore().getString(name + "Type")!= null) {  //$NON-NLS-1$
			
			// A boolean key with no stored value reads as false through the JFace preference
			// store.
			checkBoxEnabled.setSelection(this.getPreferenceStore().getBoolean(name + "CheckBoxEnabled")); //$NON-NLS-1$
			checkBoxEnableCondition.setSelection(this.getPreferenceStore().getBoolean(name + "checkBoxEnableCondition")); //$NON-NLS-1$
			textAreaCondition.setText(this.getPreferenceStore().getString(name + "textAreaCondition")); //$NON-NLS-1$
			// Enabled state follows the checkbox, as it does in the checkbox listener, but here
			// the text is not cleared when the box is unticked.
			textAreaCondition.setEnabled(checkBoxEnableCondition.getSelection());
						
			radioButtonCondicaoTrue.setSelection(this.getPreferenceStore().getBoolean(name + "radioButtonCondicaoTrue"));     //$NON-NLS-1$
			radioButtonValorCondicao.setSelection(this.getPreferenceStore().getBoolean(name + "radioButtonValorCondicao")); //$NON-NLS-1$

		}
	}


}
