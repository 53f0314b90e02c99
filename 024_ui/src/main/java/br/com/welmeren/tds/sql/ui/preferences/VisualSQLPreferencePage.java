/*
 * Preference page for the visual SQL settings. On creation it builds a two-column form, attaches
 * listeners, loads the stored values into the widgets and takes a one-time snapshot of them. Each
 * widget change rebuilds a read-only sample of the code that would be generated, in ADVPL or
 * embedded style. OK writes the widgets to the store, Restore Defaults writes defaults into the
 * store at once, and Cancel writes the snapshot back, so the store returns to the values it held
 * when the snapshot was taken.
 */
package br.com.welmeren.tds.sql.ui.preferences;

import br.com.welmeren.tds.sql.ui.Messages;
import br.com.welmeren.tds.sql.ui.SqlUIActivator;
import br.com.welmeren.tds.sql.ui.dialog.VisualSqlVO;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * <p>
 * Utilizado para preencher AdvPL a partir de uma expressão SQL.<br>
 *
 * <p>
 * Preferências: {@link:br.com.welmeren.tds.sql.ui.dialog.VisualSqlVO}
 *
 * @see {@link:br.com.welmeren.tds.sql.ui.dialog.VisualSqlVO}
 */
public class VisualSQLPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	private Button	rdoAdvpl;
	private Button	rdoEmbedded;
	private Button	chkEncapsulate;
	private Button	chkProtheusDOC;
	private Text	txtVariable;
	private Text	txtParamPrefix;
	private Label	lblSample;
	private Text	txtAmostra;

	/**
	 * Guards the snapshot together with lastConfig: it is set when the snapshot is taken and
	 * cleared by a plain OK.
	 */
	private boolean			loadLastConfig;
	/**
	 * Set by performApply just before JFace runs performOk, so that this one performOk keeps the
	 * snapshot.
	 */
	private boolean			isApply;
	/**
	 * Static, so every instance of this page shares the snapshot; it holds the store values read
	 * on first load and is what performCancel writes back.
	 */
	private static VisualSqlVO  lastConfig;
	
	public VisualSQLPreferencePage() {

		setTitle(Messages.VisualSQLPreferencePage_0);
		// Uses the plugin store, the same one the initializer fills with defaults and the value
		// factory reads.
		setPreferenceStore(SqlUIActivator.getDefault().getPreferenceStore());
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	/**
	 * @wbp.parser.entryPoint
	 */
	@Override
	protected Control createContents(Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		// Rows pair a first-column label with a second-column widget; empty labels fill cells so
		// that the pairs stay aligned.
		container.setLayout(new GridLayout(2, false));

		Label lblGeneratedAs = new Label(container, SWT.NONE);
		lblGeneratedAs.setText(Messages.VisualSQLPreferencePage_1);

		rdoAdvpl = new Button(container, SWT.RADIO);
		rdoAdvpl.setText(Messages.VisualSQLPreferencePage_2);

		// Empty cell in the first column keeps the embedded radio under the ADVPL one.
		new Label(container, SWT.NONE);

		rdoEmbedded = new Button(container, SWT.RADIO);
		rdoEmbedded.setText(Messages.VisualSQLPreferencePage_3);

		chkEncapsulate = new Button(container, SWT.CHECK);
		chkEncapsulate.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		chkEncapsulate.setText(Messages.VisualSQLPreferencePage_4);

		// Empty cell indents the pdoc check box under the full-width encapsulate box.
		new Label(container, SWT.NONE);

		chkProtheusDOC = new Button(container, SWT.CHECK);
		chkProtheusDOC.setText(Messages.VisualSQLPreferencePage_5);

		Label lblVariable = new Label(container, SWT.NONE);
		lblVariable.setText(Messages.VisualSQLPreferencePage_6);

		txtVariable = new Text(container, SWT.BORDER);
		txtVariable.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		Label lblParamPrefix = new Label(container, SWT.NONE);
		lblParamPrefix.setText(Messages.VisualSQLPreferencePage_7);

		txtParamPrefix = new Text(container, SWT.BORDER);
		txtParamPrefix.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));

		lblSample = new Label(container, SWT.NONE);
		lblSample.setText(Messages.VisualSQLPreferencePage_8);

		// Fills the second cell of the sample label's row, so the sample text starts a new
		// full-width row.
		new Label(container, SWT.NONE);

		txtAmostra = new Text(container, SWT.BORDER | SWT.V_SCROLL | SWT.MULTI);
		txtAmostra.setEditable(false);
		GridData gd_txtAmostra = new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1);
		gd_txtAmostra.heightHint = 177;
		txtAmostra.setLayoutData(gd_txtAmostra);

		// Listeners are attached before loading. Programmatic setSelection does not fire SWT
		// selection events, so loadComponents fills the sample text itself.
		actions();

		loadComponents();

		return container;
	}

	/**
	 * Copies the store values into the widgets and the sample. It runs on first display and again
	 * after defaults are restored. ADVPL is matched ignoring case and embedded exactly; any other
	 * stored value selects no radio and leaves the sample unchanged.
	 */
	private void loadComponents() {

		IPreferenceStore store = getPreferenceStore();
		boolean encapsule = store.getBoolean(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE);
		chkEncapsulate.setSelection(encapsule);
		// The pdoc box is usable only while encapsulation is on, the same rule the encapsulate
		// listener applies.
		chkProtheusDOC.setEnabled(encapsule);

		boolean pdoc = store.getBoolean(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC);
		chkProtheusDOC.setSelection(pdoc);

		String variable = store.getString(VSPreferencePageConstants.PREFERENCE_VARIABLE);
		this.txtVariable.setText(variable);

		String prefix = store.getString(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX);
		this.txtParamPrefix.setText(prefix);

		final String typeADVPL = "ADVPL";
		final String typeEmbedded = "EMBEDDED";
		String preferenceType = store.getString(VSPreferencePageConstants.PREFERENCE_TYPE);

		if(typeADVPL.equalsIgnoreCase(preferenceType)){
			rdoAdvpl.setSelection(true);
			rdoEmbedded.setSelection(false);

			txtAmostra.setText(getAdvplSampleCode());
		}else if(typeEmbedded.equals(preferenceType)){
			rdoAdvpl.setSelection(false);
			rdoEmbedded.setSelection(true);

			txtAmostra.setText(getEmbeddedSampleCode());
		}

		// Runs after the widgets are filled. It takes effect only on the first load, so the later
		// call from performDefaults does not replace the snapshot with default values.
		initFirstConfiguration(encapsule, pdoc, variable, prefix, preferenceType);

	}

	/**
	 * Records the given values only when no snapshot exists. For example, after Apply lastConfig
	 * stays set, so a new instance of the page keeps the older snapshot.
	 */
	private void initFirstConfiguration(boolean encapsule, boolean pdoc, String variable, String prefix,String preferenceType) {

		if(lastConfig == null && !this.loadLastConfig){

			loadLastConfig = true;
			lastConfig = new VisualSqlVO();
			lastConfig.setEncapsulate(encapsule);
			lastConfig.setPdoc(pdoc);
			lastConfig.setVariable(variable);
			lastConfig.setParameterPrefix(prefix);
			lastConfig.setType(preferenceType);

		}
	}

	/**
	 * Writes the snapshot back over every key, which undoes values stored by Restore Defaults or
	 * Apply since it was taken. It needs lastConfig to have been set by an earlier load.
	 */
	@Override
	public boolean performCancel() {
		IPreferenceStore store = getPreferenceStore();
		store.setValue(VSPreferencePageConstants.PREFERENCE_TYPE, lastConfig.getType());
		store.setValue(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE, lastConfig.isEncapsulate());
		store.setValue(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC, lastConfig.isPdoc());
		store.setValue(VSPreferencePageConstants.PREFERENCE_VARIABLE, lastConfig.getVariable());
		store.setValue(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX, lastConfig.getParameterPrefix());

		return true;
	}

	@Override
	protected void performDefaults() {
		final IPreferenceStore store = getPreferenceStore();
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_SUPPORT);
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_TYPE);
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE);
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC);
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_VARIABLE);
		store.setToDefault(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX);

		loadComponents();

		super.performDefaults();
	}

	@Override
	public boolean performOk() {

		IPreferenceStore store = getPreferenceStore();

		if (rdoAdvpl.getSelection()) {
			store.setValue(VSPreferencePageConstants.PREFERENCE_TYPE, VSPreferencePageConstants.SUPPORT_TYPE_ADVPL);
		} else if (rdoEmbedded.getSelection()) {
			store.setValue(VSPreferencePageConstants.PREFERENCE_TYPE, VSPreferencePageConstants.SUPPORT_TYPE_EMBEDDED);
		}

		store.setValue(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE, chkEncapsulate.getSelection());
		store.setValue(VSPreferencePageConstants.PREFERENCE_ENCAPSULATE_PDOC, chkProtheusDOC.getSelection());

		store.setValue(VSPreferencePageConstants.PREFERENCE_VARIABLE, txtVariable.getText());
		store.setValue(VSPreferencePageConstants.PREFERENCE_PARAM_PREFIX, txtParamPrefix.getText());

		// After a plain OK the snapshot is dropped, so the next opening takes a fresh one. After
		// Apply it is kept, so Cancel can still revert.
		clearLastConfiguration();

		return super.performOk();
	}

	private void clearLastConfiguration() {
		// isApply is reset on every call, so it affects only the one performOk that follows
		// performApply.
		if(!isApply){
			loadLastConfig = false;
			lastConfig = null;
		}

		isApply = false;
	}

	@Override
	protected void performApply() {

		// Must be set before super.performApply, which calls performOk and therefore
		// clearLastConfiguration.
		isApply = true;
		super.performApply();
	}

	/**
	 * Each listener rebuilds the sample for whichever radio is selected, so the preview follows
	 * every change before anything is stored.
	 */
	private void actions() {
		rdoAdvpl.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				txtAmostra.setText(getAdvplSampleCode());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		rdoEmbedded.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				txtAmostra.setText(getEmbeddedSampleCode());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		chkEncapsulate.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {

				// Unchecking clears and disables the pdoc box; checking it again only re-enables
				// the pdoc box and leaves it unchecked.
				if(!chkEncapsulate.getSelection()){
					chkProtheusDOC.setSelection(false);
					chkProtheusDOC.setEnabled(false);
				}else{
					chkProtheusDOC.setEnabled(true);
				}

				if (rdoAdvpl.getSelection()) {

					txtAmostra.setText(getAdvplSampleCode());

				} else if (rdoEmbedded.getSelection()) {

					txtAmostra.setText(getEmbeddedSampleCode());
				}
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		txtVariable.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {

				if (rdoAdvpl.getSelection()) {

					txtAmostra.setText(getAdvplSampleCode());

				} else if (rdoEmbedded.getSelection()) {

					txtAmostra.setText(getEmbeddedSampleCode());
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});

		txtParamPrefix.addKeyListener(new KeyListener() {

			@Override
			public void keyReleased(KeyEvent e) {
				if (rdoAdvpl.getSelection()) {

					txtAmostra.setText(getAdvplSampleCode());

				} else if (rdoEmbedded.getSelection()) {

					txtAmostra.setText(getEmbeddedSampleCode());
				}
			}

			@Override
			public void keyPressed(KeyEvent e) {
			}
		});
	}

	/**
	 * With variable cSQL, prefix p and encapsulation on, the output starts with static function
	 * sql (pUF) and ends with return cSQL. With encapsulation off, only the local declaration and
	 * the += lines remain.
	 */
	private String getAdvplSampleCode() {

		String variableText = "";
		String parameter = "";

		if (txtVariable != null && txtVariable.getText() != null) {
			variableText = txtVariable.getText();
		}

		// The parameter is always the prefix followed by UF, so an empty prefix gives just UF.
		if (txtParamPrefix != null && txtParamPrefix.getText() != null) {
			parameter = txtParamPrefix.getText() + "UF";
		} else {
			parameter = "UF";
		}

		boolean encapsulateFunction = false;
		if (chkEncapsulate.getSelection()) {
			encapsulateFunction = true;
		}

		final StringBuilder builder = new StringBuilder();

		// The localized heading comes first, ahead of the optional function line.
		builder.append(Messages.VisualSQLPreferencePage_13);

		if (encapsulateFunction) {
			builder.append("static function sql (" + parameter + ")\n");
		}

		builder.append("local " + variableText + " := \"\"\n\n");
		builder.append(variableText + " += \"select * \"+ \n");
		builder.append(variableText + " += \"from \" + RetSqlName(\"SA1\") + \" SA1\" + \n");
		builder.append(variableText + " += \"where A1_FILIAL = \" + xFilial(\"SA1\") + \n");
		builder.append(
				variableText + " += \"    and A1_UF = \" + __SQLGetValue( " + parameter + " ) +  \n");
		builder.append(variableText + " += \"    and SA1.D_E_L_E_T = ' ' \" \n\n");

		if (encapsulateFunction) {
			builder.append("return " + variableText + " \n\n");
		}
		return builder.toString();

	}

	/**
	 * Reads only the prefix and not the variable field, so prefix p yields %Exp:pUF% and, when
	 * encapsulated, static function sql(pUF) followed by a bare return.
	 */
	private String getEmbeddedSampleCode() {

		String parameter = "";

		if (txtParamPrefix != null && txtParamPrefix.getText() != null) {
			parameter = txtParamPrefix.getText() + "UF";
		} else {
			parameter = "UF";
		}

		boolean encapsulateFunction = false;
		if (chkEncapsulate.getSelection()) {
			encapsulateFunction = true;
		}

		final StringBuilder builder = new StringBuilder();

		builder.append(Messages.VisualSQLPreferencePage_9);

		if (encapsulateFunction) {
			builder.append("static function sql(" + parameter + ") \n");
		}
		builder.append("beginSQL Alias cAliasTrab\n");
		builder.append(" SELECT * \n");
		builder.append("  FROM %Table:SN1% \n");
		builder.append("  WHERE N1_FILIAL = %Filial:SN1% AND\n");
		builder.append("  %Exp:" + parameter + "% AND\n");
		builder.append("  %NotDel%\n");
		builder.append(" endSQL\n");

		if (encapsulateFunction) {
			builder.append("return");
		}

		return builder.toString();

	}
}
