/*
 * Checks that setRememberKey sets the filter path from the value stored under its prefixed key and
 * leaves it alone when nothing is stored. The anonymous activator's constructor stores itself as
 * the shared instance, so the dialog's store lookup reaches the in-memory PreferenceStore. A
 * Display and Shell are needed because the dialogs are real SWT objects.
 */
package br.com.welmeren.tds.ui.dialog;

import static org.junit.Assert.assertEquals;

import br.com.welmeren.tds.ui.TDSUIActivator;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

public class TDSFileDialogTest {

	@Test
	public void opensAtTheFolderRememberedUnderTheKey() {
		final PreferenceStore store = new PreferenceStore();
		new TDSUIActivator() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		};
		// Only the import key has a folder; the other key has nothing stored.
		store.setValue("TDSFileDialog.importWizardPage", "/tmp/last");

		final Display display = Display.getDefault();
		final Shell shell = new Shell(display);
		try {
			final TDSFileDialog other = new TDSFileDialog(shell, SWT.OPEN);
			other.setRememberKey("buildVersionWizard");
			final TDSFileDialog dialog = new TDSFileDialog(shell, SWT.OPEN);
			dialog.setRememberKey("importWizardPage");

			assertEquals("/tmp/last", dialog.getFilterPath());
			// An unknown key reads as "", so no filter path is set and the dialog keeps its empty
			// default.
			assertEquals("", other.getFilterPath());
		} finally {
			// Disposing the shell in finally frees it even when an assertion fails.
			shell.dispose();
		}
	}
}
