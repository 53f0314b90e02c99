/*
 * Edits five server-compilation settings in ServerUIActivator's preference store: one radio choice
 * stored as "0" or "1", and four booleans. The field editors load the stored values when the page
 * opens and write them back when the user applies or confirms.
 */
package br.com.welmeren.tds.server.ui.preferences.page;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Opções de compilação no servidor, lidas por ServerUIActivator (isPriorVelocity,
 * isShowPreCompiler, isDebugAphInfo, isGradualSending, isLeavePPOFile).
 */
public class CompilerPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	/**
	 * GRID lays each editor out as label plus control. The store is set here, before
	 * createFieldEditors runs, so every editor binds to the activator's store.
	 */
	public CompilerPreferencePage() {
		super(GRID);
		setPreferenceStore(ServerUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.CompilerPreferencePage_0);
	}

	@Override
	public void createFieldEditors() {
		// Shows the two labels in a single column inside a titled group. The second element of the
		// chosen pair, "0" or "1", is stored under the key.
		addField(new RadioGroupFieldEditor("server.repository.optimization", Messages.CompilerPreferencePage_1, 1, //$NON-NLS-1$
				new String[][] { { Messages.CompilerPreferencePage_2, "0" }, //$NON-NLS-1$
						{ Messages.CompilerPreferencePage_3, "1" } }, //$NON-NLS-1$
				getFieldEditorParent(), true));
		addField(new BooleanFieldEditor("server.precompilation.results", Messages.CompilerPreferencePage_4, //$NON-NLS-1$
				getFieldEditorParent()));
		addField(new BooleanFieldEditor("server.include.debug.information", Messages.CompilerPreferencePage_5, //$NON-NLS-1$
				getFieldEditorParent()));
		addField(new BooleanFieldEditor("server.advplasp.progress", Messages.CompilerPreferencePage_6, //$NON-NLS-1$
				getFieldEditorParent()));
		addField(new BooleanFieldEditor("server.generate.ppo", Messages.CompilerPreferencePage_7, //$NON-NLS-1$
				getFieldEditorParent()));
	}

	@Override
	public void init(IWorkbench workbench) {
	}
}
