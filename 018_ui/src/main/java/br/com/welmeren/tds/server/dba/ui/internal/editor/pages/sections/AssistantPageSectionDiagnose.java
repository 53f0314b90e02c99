/*
 * Assistant section for DBAccess diagnostics. The constructor builds a row with an environment
 * combo and two buttons above a read-only result box, then fills the combo with the environments
 * of all database types from the selected server's ini. Both buttons go through run, which asks
 * the selected server either for the diagnosis of the chosen environment or for the diagnosis log.
 * The answer or the error is written into the result box.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageAssistants;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Diagnóstico de um ambiente do DBAccess: o servidor testa o ambiente escolhido e devolve o
 * resultado e o log do diagnóstico.
 */
public class AssistantPageSectionDiagnose {

	private final PageAssistants pageAssistants;
	private final Combo cmbEnvironment;
	private final Text txtResult;

	public AssistantPageSectionDiagnose(final PageAssistants pageAssistants, final Composite parent,
			final FormToolkit toolkit) {
		this.pageAssistants = pageAssistants;
		// Four columns: label, combo, diagnose button and log button.
		parent.setLayout(new GridLayout(4, false));
		toolkit.createLabel(parent, Messages.AssistantPageSectionDiagnose_0, SWT.NONE);
		// Read-only, so only environments read from the ini can be chosen.
		cmbEnvironment = new Combo(parent, SWT.READ_ONLY);
		cmbEnvironment.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		final Button btnDiagnose = toolkit.createButton(parent, Messages.AssistantPageSectionDiagnose_1, SWT.PUSH);
		final Button btnLog = toolkit.createButton(parent, Messages.AssistantPageSectionDiagnose_2, SWT.PUSH);
		txtResult = toolkit.createText(parent, "", SWT.MULTI | SWT.BORDER | SWT.V_SCROLL | SWT.READ_ONLY); //$NON-NLS-1$
		// The result box spans all four columns and grows with the section.
		final GridData dataResult = new GridData(SWT.FILL, SWT.FILL, true, true, 4, 1);
		dataResult.heightHint = 120;
		txtResult.setLayoutData(dataResult);
		btnDiagnose.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Without an environment no request goes to the server; a hint is shown instead.
				if (cmbEnvironment.getText().isEmpty()) {
					txtResult.setText(Messages.AssistantPageSectionDiagnose_3);
					return;
				}
				run(true, cmbEnvironment.getText());
			}
		});
		btnLog.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// The log request takes no environment.
				run(false, null);
			}
		});
		try {
			final IDbaServerIni ini = pageAssistants.getSelectedServerIni();
			final List<String> environments = new ArrayList<String>();
			// Names are added per database type in a fixed order (MSSQL, Oracle, DB2, Informix,
			// Sybase, Postgres, MySQL, ODBC) with no type prefix, so a name used by two databases
			// appears twice.
			environments.addAll(ini.getListMSSQL());
			environments.addAll(ini.getListOracle());
			environments.addAll(ini.getListDB2());
			environments.addAll(ini.getListInformix());
			environments.addAll(ini.getListSybase());
			environments.addAll(ini.getListPostgres());
			environments.addAll(ini.getListMySql());
			environments.addAll(ini.getListODBC());
			cmbEnvironment.setItems(environments.toArray(new String[0]));
		} catch (final Exception e) {
			txtResult.setText(String.format(Messages.AssistantPageSectionDiagnose_4, e.getMessage()));
		}
	}

	private void run(final boolean diagnose, final String environment) {
		// BusyIndicator runs the request synchronously on the UI thread with a busy cursor, so the
		// screen waits until the server answers.
		BusyIndicator.showWhile(txtResult.getDisplay(), () -> {
			try {
				final String result = diagnose ? pageAssistants.getSelectedServer().getDiagnoseFile(environment)
						: pageAssistants.getSelectedServer().getDiagnoseLog();
				// A null or empty answer shows a fixed message instead of a blank box.
				txtResult.setText(result == null || result.isEmpty() ? Messages.AssistantPageSectionDiagnose_5 : result);
			} catch (final Exception e) {
				txtResult.setText(String.format(Messages.AssistantPageSectionDiagnose_6, e.getMessage()));
			}
		});
	}
}
