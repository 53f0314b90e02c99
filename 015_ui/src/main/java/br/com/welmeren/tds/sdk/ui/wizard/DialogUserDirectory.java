/*
 * Wraps an SWT DirectoryDialog so callers can configure and open it through one object. When the
 * system property isTest is "true", open shows a plain text input dialog instead, so a path can be
 * typed without the native chooser.
 */
package br.com.welmeren.tds.sdk.ui.wizard;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Shell;

public class DialogUserDirectory {
	private Shell shell;
	private DirectoryDialog dialog;
	/**
	 * environment and valor are only stored and returned here; nothing in this class reads them.
	 */
	private String environment = null;
	private String valor = null;

	public DialogUserDirectory(final Shell parent) {
		this(parent, SWT.APPLICATION_MODAL);
	}

	public DialogUserDirectory(final Shell parent, final int style) {
		shell = parent;
		dialog = new DirectoryDialog(parent, style);
	}

	public String getEnvironment() {
		return environment;
	}

	public void setEnvironment(final String environment) {
		this.environment = environment;
	}

	/**
	 * Returns the chosen or typed path, or null when the user cancels either dialog.
	 */
	public String open() {
		if(isInTestMode()) {
			InputDialog dialog = new InputDialog(shell, 
					"InputDialog", 
					"Please enter the file path", 
					"",
					null);
			if (dialog.open() == Window.OK) {
				return dialog.getValue();
			}else {
				return null;
			}
		}else {	
			return dialog.open();
		}
	}
	
	private boolean isInTestMode(){
		return System.getProperty("isTest", "false").equals("true");
	}

	/**
	 * These settings reach the directory dialog only; the input dialog ignores them.
	 */
	public void setFilterPath(final String filterPath) {
		dialog.setFilterPath(filterPath);

	}

	public void setMessage(final String message) {
		dialog.setMessage(message);
	}

	public void setText(final String texto) {
		dialog.setText(texto);
	}

	public Shell getShell() {
		return shell;
	}

	public void setShell(final Shell shell) {
		this.shell = shell;
	}

	public String getValor() {
		return valor;
	}

	public void setValor(final String valor) {
		this.valor = valor;
	}

}
