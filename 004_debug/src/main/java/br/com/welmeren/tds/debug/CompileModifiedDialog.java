/*
 * Asks the user, in a modal shell, whether to compile the modified files before a launch, and
 * returns the answer from open(). The constructor takes a working copy of the launch
 * configuration; open() builds the widgets, then runs the SWT event loop until a Yes or No button
 * disposes the shell. Each button records its answer and then, through configureOpcaoPadrao,
 * stores in the configuration whether the choice is remembered and what it was.
 */
package br.com.welmeren.tds.debug;

import br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes;

import java.util.Set;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Dialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

public class CompileModifiedDialog extends Dialog {
	/**
	 * Starts as FALSE and is only changed by the two button handlers.
	 */
	private Boolean result = Boolean.FALSE;
	private Shell shlCompilacaoDeFontes;
	private Button chkOpcaoPadrao;
	private Button btnSim;
	private Button btnNao;
	private ILaunchConfigurationWorkingCopy launchConfigurationWorkingCopy;
	private final Set<IFile> modifiedFiles;

	public CompileModifiedDialog(Shell parent, ILaunchConfiguration launchConfiguration, Set<IFile> modifiedFiles, int style) {
		super(parent, style);
		this.modifiedFiles = modifiedFiles;
		setText("SWT Dialog");

		try {
			// If this throws, the working copy stays null and configureOpcaoPadrao later saves
			// nothing.
			launchConfigurationWorkingCopy = launchConfiguration.getWorkingCopy();

		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	public Boolean open() {
		createContents();
		shlCompilacaoDeFontes.open();
		shlCompilacaoDeFontes.layout();
		Display display = getParent().getDisplay();
		// Blocks until a button handler disposes the shell, so result is final by the time it is
		// returned.
		while (!shlCompilacaoDeFontes.isDisposed()) {
			if (!display.readAndDispatch()) {
				display.sleep();
			}
		}
		return result;
	}

	private void createContents() {
		shlCompilacaoDeFontes = new Shell(getParent(), SWT.APPLICATION_MODAL | SWT.BORDER | SWT.TITLE);
		shlCompilacaoDeFontes.setSize(505, 182);
		shlCompilacaoDeFontes.setText(Messages.CompileModifiedDialog_1);

		chkOpcaoPadrao = new Button(shlCompilacaoDeFontes, SWT.CHECK);
		chkOpcaoPadrao.setBounds(25, 127, 196, 16);
		chkOpcaoPadrao.setText(Messages.CompileModifiedDialog_2);

		btnSim = new Button(shlCompilacaoDeFontes, SWT.NONE);
		btnSim.setBounds(333, 123, 75, 25);
		btnSim.setText(Messages.CompileModifiedDialog_3);

		btnNao = new Button(shlCompilacaoDeFontes, SWT.NONE);
		btnNao.setBounds(414, 123, 75, 25);
		btnNao.setText(Messages.CompileModifiedDialog_4);

		Label lblMensagem = new Label(shlCompilacaoDeFontes, SWT.NONE);
		lblMensagem.setBounds(80, 10, 369, 88);
		// The message puts the number of modified files between two translated fragments; with 3
		// files it reads CompileModifiedDialog_5, then "3", then CompileModifiedDialog_6.
		lblMensagem.setText(new StringBuilder(String.valueOf(Messages.CompileModifiedDialog_5)).append(modifiedFiles.size()).append(Messages.CompileModifiedDialog_6).toString());

		createActions();
	}

	private void createActions() {
		btnSim.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// The result must be set before configureOpcaoPadrao, which reads it; disposing
				// last ends the event loop in open().
				result = Boolean.TRUE;
				configureOpcaoPadrao();
				shlCompilacaoDeFontes.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		btnNao.addSelectionListener(new SelectionListener() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				result = Boolean.FALSE;
				configureOpcaoPadrao();
				shlCompilacaoDeFontes.dispose();
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
	}

	private void configureOpcaoPadrao() {
		if (launchConfigurationWorkingCopy == null) {
			return;
		}
		// Checked: the decision is remembered and the radio attribute gets the chosen answer as
		// "true" or "false". Unchecked: both attributes are reset to false, whichever button was
		// pressed.
		if (chkOpcaoPadrao.getSelection()) {
			String booleanString = result.equals(Boolean.TRUE) ? StringPool.TRUE : StringPool.FALSE;
			launchConfigurationWorkingCopy.setAttribute(IWelmerenLauncherAttributes.LAUNCHER_ATT_REMEMBER_DECISION, StringPool.TRUE);
			launchConfigurationWorkingCopy.setAttribute(IWelmerenLauncherAttributes.LAUNCHER_ATT_RADIO, booleanString);

		} else {
			launchConfigurationWorkingCopy.setAttribute(IWelmerenLauncherAttributes.LAUNCHER_ATT_REMEMBER_DECISION, StringPool.FALSE);
			launchConfigurationWorkingCopy.setAttribute(IWelmerenLauncherAttributes.LAUNCHER_ATT_RADIO, StringPool.FALSE);
		}
		try {
			// A save failure is only printed; the dialog still closes and open() returns the
			// answer.
			launchConfigurationWorkingCopy.doSave();
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}
}
