/*
 * Builds the advanced settings section of the configuration page: three integer fields and three
 * check boxes bound to the general section of the server ini model. createSectionComposite must
 * run first to create the widgets. initialize then copies ini values into them with the change
 * listeners detached, and re-attaches the listeners at the end. After that, every keystroke or
 * check toggle marks the section dirty and calls updateModel, which writes all six values back and
 * saves the section. validateFields checks the numbers on demand and reports the first problem as
 * an InvalidFieldException.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.internal.ini.DBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Representa a section AVANÇAR da p\u00E1gina {@link PageConfig}.
 */
public class ConfigPageSectionAvanc extends AbstractConfigPageSection
		implements IPageSection {

	/**
	 * Start of every message thrown by validateFields; each check appends its own problem text to
	 * a fresh buffer built from this prefix.
	 */
	private static final String MESSAGE_PREFIX = Messages.ConfigPageSectionAvanc_0;
	
	
	/**
	 * These three widgets map, in order, to the thread minimum, maximum and increment of the
	 * general ini section; they stay null until createSectionConectionProcess runs.
	 */
	private Text txtInitial;
	private Text txtMax;
	private Text txtWait;
	/**
	 * Each check box is stored as "1" when ticked and "0" otherwise; all three are created in
	 * createSectionDiagnoseParameters.
	 */
	private Button chkThreadInfo;
	private Button chkLogFull;
	private Button chkGlbPRofiler;

	/**
	 * Cria um objeto {@link ConfigPageSectionAvanc}.
	 *
	 * @param page
	 * @param column
	 */
	public ConfigPageSectionAvanc(final PageConfig page, final Composite column) {
		super(page, column);
	}

	/**
	 * Cria o corpo da p\u00E1gina.
	 */
	@Override
	public void createSectionComposite(final Composite parent) {
		// Two columns place the connection section and the diagnosis section side by side.
		final GridLayout parentLayout = new GridLayout(2, false);
		parent.setLayout(parentLayout);

		// Both builders must run before initialize, because initialize and the listener helpers
		// dereference every widget field.
		createSectionConectionProcess(parent);
		createSectionDiagnoseParameters(parent);
	}

	private void createSectionDiagnoseParameters(final Composite parent) {
		final Section paramDiag = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compParamDiag = getToolKit().createComposite(paramDiag, SWT.NONE);
		paramDiag.setText(Messages.ConfigPageSectionAvanc_1);
		paramDiag.setClient(compParamDiag);
		paramDiag.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// One column stacks the three check boxes vertically, 12 pixels apart.
		final GridLayout layParamDiag = new GridLayout(1, false);
		layParamDiag.verticalSpacing = 12;
		compParamDiag.setLayout(layParamDiag);
		
		chkThreadInfo = new Button(compParamDiag, SWT.CHECK);
		chkThreadInfo.setText(Messages.ConfigPageSectionAvanc_2);
		chkThreadInfo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		chkGlbPRofiler = new Button(compParamDiag, SWT.CHECK);
		chkGlbPRofiler.setText(Messages.ConfigPageSectionAvanc_3);
		chkGlbPRofiler.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		
		chkLogFull = new Button(compParamDiag, SWT.CHECK);
		chkLogFull.setText(Messages.ConfigPageSectionAvanc_4);
		chkLogFull.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	private void createSectionConectionProcess(final Composite parent) {
		final Section procConexao = getToolKit().createSection(parent, Section.TITLE_BAR);
		final Composite compProcConex = getToolKit().createComposite(procConexao, SWT.NONE);
		procConexao.setText(Messages.ConfigPageSectionAvanc_5);
		procConexao.setClient(compProcConex);
		procConexao.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Two columns keep each label and its text field on one row.
		final GridLayout processConexaoLayout = new GridLayout(2, false);
		compProcConex.setLayout(processConexaoLayout);
		
		getToolKit().createLabel(compProcConex, Messages.ConfigPageSectionAvanc_6, SWT.NONE);
		txtInitial = getToolKit().createText(compProcConex, "", SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$
		txtInitial.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Default shown before any ini data is loaded; initialize falls back to the same 10, 1000
		// and 5 when the ini lacks a value.
		txtInitial.setText("10"); //$NON-NLS-1$
		// Verify fires before an edit is applied, so checkNumericValue can veto it by clearing
		// doit.
		txtInitial.addListener(SWT.Verify, new Listener() {
			public void handleEvent(final Event e) {
				checkNumericValue(e);
			}
		});
		
		getToolKit().createLabel(compProcConex, Messages.ConfigPageSectionAvanc_7, SWT.NONE);
		txtMax = getToolKit().createText(compProcConex, "", SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$
		txtMax.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtMax.setText("1000"); //$NON-NLS-1$
		txtMax.addListener(SWT.Verify, new Listener() {
			public void handleEvent(final Event e) {
				checkNumericValue(e);
			}
		});
		
		getToolKit().createLabel(compProcConex, Messages.ConfigPageSectionAvanc_8, SWT.NONE);
		txtWait = getToolKit().createText(compProcConex, "", SWT.BORDER | SWT.SINGLE); //$NON-NLS-1$
		txtWait.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		txtWait.setText("5"); //$NON-NLS-1$
		txtWait.addListener(SWT.Verify, new Listener() {
			public void handleEvent(final Event e) {
				checkNumericValue(e);
			}
		});
	}

	/**
	 * Cancela a edi\u00E7\u00E3o quando o texto resultante n\u00E3o for um n\u00FAmero inteiro.
	 */
	protected void checkNumericValue(final Event e) {
		final Text t = (Text) e.widget;
		// Deletions arrive with empty text and are always accepted, so a field can be cleared to
		// empty, which validateFields later refuses. Only insertions are tested: the current text
		// with the inserted text put in place of the replaced range must parse as an int. For
		// example, "12" plus "a" is refused.
		if (e.text.length() > 0) {
			final String current = t.getText();
			// e.start and e.end bound the replaced range: for "1000" with the last two digits
			// selected and "5" typed, start 2 and end 4 give "105".
			final String string = current.substring(0, e.start) + e.text + current.substring(e.end);
			try {
				// Values beyond the int range also fail to parse, so typing an extra digit onto
				// "2147483647" is refused.
				Integer.parseInt(string);
			} catch (final NumberFormatException e1) {
				e.doit = false;
			}
		}
	}

	/**
	 * Atribui os valores da sess\u00E3o geral do dba.ini aos campos da p\u00E1gina.
	 */
	@Override
	public void initialize() {
		// Listeners come off first so the setText calls below neither mark the section dirty nor
		// push a half-filled form back through updateModel.
		this.removeListeners();
		final IDBAccessIniGeneral generalSection = super.getDbaServerIni().getSectionGeneral();

		// With no general section the fields keep their current contents, but the dirty flag is
		// still cleared below.
		if (generalSection != null) {

			this.txtInitial.setText(getThreadMin(generalSection));
			this.txtMax.setText(getThreadMax(generalSection));
			this.txtWait.setText(getThreadInc(generalSection));
			// Only the exact string "1" ticks a box; null or any other value leaves it unticked.
			this.chkThreadInfo.setSelection(generalSection.getThreadInfo() == null ? false : generalSection.getThreadInfo().equals("1")); //$NON-NLS-1$
			this.chkLogFull.setSelection(generalSection.getLogFull() == null ? false : generalSection.getLogFull().equals("1")); //$NON-NLS-1$
			this.chkGlbPRofiler.setSelection(generalSection.getGlbProfiler() == null ? false : generalSection.getGlbProfiler().equals("1")); //$NON-NLS-1$
			// The getters replace only null, so a key present with an empty value arrives here as
			// "" and is reset to its default; for example, an empty maximum becomes "1000".
			if (this.txtInitial.getText().length() == 0) {
				this.txtInitial.setText("10"); //$NON-NLS-1$
			}
			if (this.txtMax.getText().length() == 0) {
				this.txtMax.setText("1000"); //$NON-NLS-1$
			}
			if (this.txtWait.getText().length() == 0) {
				this.txtWait.setText("5"); //$NON-NLS-1$
			}
		}
		// Clearing dirty before re-attaching means loading the values does not count as an edit.
		this.setDirty(false);
		this.attachListeners();
	}

	/**
	 * Each of the three getters substitutes its field default only for null, leaving empty strings
	 * for initialize to handle.
	 */
	private String getThreadInc(final IDBAccessIniGeneral generalSection) {
		final String value = generalSection.getThreadInc();
		return value == null ? "5" : value; //$NON-NLS-1$
	}

	private String getThreadMax(final IDBAccessIniGeneral generalSection) {
		final String value = generalSection.getThreadMax();
		return value == null ? "1000" : value; //$NON-NLS-1$
	}

	private String getThreadMin(final IDBAccessIniGeneral generalSection) {
		return generalSection.getThreadMin() == null ? "10" : generalSection.getThreadMin(); //$NON-NLS-1$
	}

	/**
	 * Valida os campos da se\u00E7\u00E3o.
	 * 
	 * @return <code>true</code> se a se\u00E7\u00E3o estiver com os campos validados.
	 * @throws InvalidFieldException
	 */
	@Override
	public boolean validateFields() throws InvalidFieldException {
		// Each check throws on its first failure, so at most one problem is reported and the
		// method never returns false.
		final StringBuffer buffer = new StringBuffer(MESSAGE_PREFIX);

		// Empty text is tested before parseInt so the parse never sees ""; zero is refused for all
		// three fields.
		if (this.txtMax.getText().length() == 0 || Integer.parseInt(this.txtMax.getText()) == 0) {
			buffer.append(Messages.ConfigPageSectionAvanc_9);
			throw new InvalidFieldException(buffer.toString());
		}
		
		if (this.txtInitial.getText().length() == 0 || Integer.parseInt(this.txtInitial.getText()) == 0) {
			buffer.append(Messages.ConfigPageSectionAvanc_10);
			throw new InvalidFieldException(buffer.toString());
		}
		
		if (this.txtWait.getText().length() == 0 || Integer.parseInt(this.txtWait.getText()) == 0) {
			buffer.append(Messages.ConfigPageSectionAvanc_11);
			throw new InvalidFieldException(buffer.toString());
		}
		
		// The maximum may not be below the initial value: initial 10 with maximum 5 fails, while
		// equal values pass.
		if (Integer.parseInt(this.txtMax.getText()) < Integer.parseInt(this.txtInitial.getText())){
			buffer.append(Messages.ConfigPageSectionAvanc_12);
			throw new InvalidFieldException(buffer.toString());
		}		
		
		return true;
	}

	/**
	 * Atualiza o modelo local.
	 */
	@Override
	protected void updateModel() {
		final IDbaServerIni dbaServerIni = this.getDbaServerIni();
		// A missing general section is created under a fixed name and registered, so later calls
		// find and reuse it.
		IDBAccessIniGeneral sectionGeneral = dbaServerIni.getSectionGeneral();
		if (sectionGeneral == null) {
			sectionGeneral = new DBAccessIniGeneral("UI_GENERAL"); //$NON-NLS-1$
			dbaServerIni.addSection((IDBAccessIniSection) sectionGeneral);
		}

		// Text is copied as typed, even when empty or zero; nothing here calls validateFields.
		sectionGeneral.setThreadMin(this.txtInitial.getText());
		sectionGeneral.setThreadMax(this.txtMax.getText());
		sectionGeneral.setThreadInc(this.txtWait.getText());
		sectionGeneral.setThreadInfo(this.chkThreadInfo.getSelection() ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
		sectionGeneral.setLogFull(this.chkLogFull.getSelection() ? "1" : "0"); //$NON-NLS-1$ //$NON-NLS-2$
		sectionGeneral.setGlbProfiler(this.chkGlbPRofiler.getSelection() ? "1" : "0"); //$NON-NLS-1$//$NON-NLS-2$
		
		// Every call writes the whole section through saveObjectIni, so each keystroke saves all
		// six values.
		sectionGeneral.saveObjectIni(dbaServerIni.getServerConfigIni());

	}

	/*
	 * Listeners.
	 */

	private final ModifyListener modifyListener = new ModifyListener() {
		// One shared instance serves all three text fields, so removeListeners can detach it by
		// identity; any text change marks the section dirty and pushes the form into the model.
		@Override
		public void modifyText(final ModifyEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	private final SelectionListener selectionListener = new SelectionAdapter() {
		// The check boxes get the same treatment on toggle: mark dirty, then write the model.
		@Override
		public void widgetSelected(final SelectionEvent e) {
			setDirty(true);
			updateModel();
		}
	};

	/**
	 * Only initialize calls this, right after removeListeners, so repeated initialize calls never
	 * stack duplicate listeners.
	 */
	private void attachListeners() {
		this.txtInitial.addModifyListener(this.modifyListener);
		this.txtMax.addModifyListener(this.modifyListener);
		this.txtWait.addModifyListener(this.modifyListener);
		this.chkGlbPRofiler.addSelectionListener(this.selectionListener);
		this.chkLogFull.addSelectionListener(this.selectionListener);
		this.chkThreadInfo.addSelectionListener(this.selectionListener);
	}

	/**
	 * Removing a listener that was never added has no effect in SWT, so the first initialize works
	 * before any attach has happened.
	 */
	private void removeListeners() {
		this.txtInitial.removeModifyListener(this.modifyListener);
		this.txtMax.removeModifyListener(this.modifyListener);
		this.txtWait.removeModifyListener(this.modifyListener);
		this.chkGlbPRofiler.removeSelectionListener(this.selectionListener);
		this.chkLogFull.removeSelectionListener(this.selectionListener);
		this.chkThreadInfo.removeSelectionListener(this.selectionListener);
	}

}
