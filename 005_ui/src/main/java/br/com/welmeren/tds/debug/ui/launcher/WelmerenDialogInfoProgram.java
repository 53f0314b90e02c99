/*
 * Builds two editable drop-down lists, filled from the LauncherCache history with the first entry
 * preselected. On OK it trims both texts and keeps the dialog open with an error while the program
 * is blank. Otherwise it puts the texts at the front of the history, saves it, records them on the
 * configuration and closes. Callers read the choice through the two getters once the dialog
 * returns.
 */
package br.com.welmeren.tds.debug.ui.launcher;

import br.com.welmeren.tds.debug.launcher.LauncherCache;
import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.debug.sourcelookup.Messages;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asks for the program to start (and its parameters) when the launch configuration has none. The
 * choice goes to the history cache and is kept on the configuration as the last program launched.
 */
public class WelmerenDialogInfoProgram extends TitleAreaDialog {

	private final ILaunchConfiguration configuration;
	private final LauncherCache cache = new LauncherCache();
	private Combo cmbProgram;
	private Combo cmbParameters;
	/**
	 * Both stay null until OK is pressed. After an OK rejected for a blank program, they keep the
	 * blank program and the typed parameters even if the dialog is then cancelled.
	 */
	private String programToStart;
	private String programToStartParameter;

	public WelmerenDialogInfoProgram(final Shell parentShell, final ILaunchConfiguration configuration) {
		super(parentShell);
		this.configuration = configuration;
	}

	@Override
	protected Control createDialogArea(final Composite parent) {
		setTitle(Messages.WELMERENDialogProgram_0);
		setMessage(Messages.WELMERENDialogProgram_1);
		Composite area = (Composite) super.createDialogArea(parent);
		Composite container = new Composite(area, SWT.NONE);
		// Two columns: each createCombo call adds a label and then a combo that fills the rest of
		// the row.
		container.setLayout(new GridLayout(2, false));
		container.setLayoutData(new GridData(GridData.FILL_BOTH));
		cmbProgram = createCombo(container, Messages.WELMERENDialogProgram_3, cache.getProgramsAsArray());
		cmbParameters = createCombo(container, Messages.WELMERENDialogProgram_4, cache.getParametersAsArray());
		return area;
	}

	private Combo createCombo(final Composite container, final String label, final String[] items) {
		new Label(container, SWT.NONE).setText(label);
		Combo combo = new Combo(container, SWT.DROP_DOWN);
		combo.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		combo.setItems(items);
		// An empty history leaves the combo blank.
		if (items.length > 0) {
			combo.select(0);
		}
		return combo;
	}

	@Override
	protected void okPressed() {
		programToStart = cmbProgram.getText().trim();
		programToStartParameter = cmbParameters.getText().trim();
		if (programToStart.isEmpty()) {
			setErrorMessage(Messages.WELMERENDialogProgram_1);
			// Returning before super.okPressed keeps the dialog open so the entry can be
			// corrected.
			return;
		}
		cache.addProgramToBeggining(programToStart);
		// Blank parameters stay out of the history but are still stored on the configuration.
		if (!programToStartParameter.isEmpty()) {
			cache.addParameterToBeggining(programToStartParameter);
		}
		cache.save();
		if (configuration != null) {
			try {
				LauncherSupport support = new LauncherSupport(configuration);
				support.setLastProgramLaunched(programToStart);
				support.setLastProgramLaunchedParameters(programToStartParameter);
			} catch (CoreException e) {
				TdsLogging.getDefault().logError(e);
			}
		}
		super.okPressed();
	}

	public String getProgramToStart() {
		return programToStart;
	}

	public String getProgramToStartParameter() {
		return programToStartParameter;
	}
}
