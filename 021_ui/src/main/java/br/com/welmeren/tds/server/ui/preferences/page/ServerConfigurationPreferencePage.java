package br.com.welmeren.tds.server.ui.preferences.page;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;

import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.IntegerFieldEditor;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * Preferências de conexão aos servidores. O tempo limite e a pasta de patches são passados ao
 * ServerActivator quando o plug-in inicia e a cada mudança; a política de reconexão é lida pelo ServerStateLoader.
 */
public class ServerConfigurationPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	public ServerConfigurationPreferencePage() {
		super(GRID);
		setPreferenceStore(ServerUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.ServerConfigurationPreferencePage_0);
	}

	@Override
	public void createFieldEditors() {
		addField(new IntegerFieldEditor("server.timeout", Messages.ServerConfigurationPreferencePage_1, //$NON-NLS-1$
				getFieldEditorParent()));
		addField(new RadioGroupFieldEditor("server.reconect.policies", Messages.ServerConfigurationPreferencePage_2, 1, //$NON-NLS-1$
				new String[][] { { Messages.ServerConfigurationPreferencePage_3, "0" }, //$NON-NLS-1$
						{ Messages.ServerConfigurationPreferencePage_4, "1" }, //$NON-NLS-1$
						{ Messages.ServerConfigurationPreferencePage_6, "2" } }, //$NON-NLS-1$
				getFieldEditorParent(), true));
		addField(new DirectoryFieldEditor("patch.directory.default", Messages.ServerConfigurationPreferencePage_7, //$NON-NLS-1$
				getFieldEditorParent()));
	}

	@Override
	public void init(IWorkbench workbench) {
	}
}
