package br.com.welmeren.tds.server.ui.preferences.page;

import br.com.welmeren.tds.server.ServerUtil;
import br.com.welmeren.tds.server.SmartClientConfig;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.server.ui.internal.composite.SmartClientConfigurationComposite;

import java.util.List;

import org.eclipse.core.runtime.preferences.IEclipsePreferences;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.osgi.service.prefs.BackingStoreException;

/**
 * Implementa uma página de preferência para permitir que o usuário configure o SmartClient.
 *
 */
public class SmartClientPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {

	/**
	 * Built only in createContents; performDefaults and saveData dereference it and assume the
	 * contents already exist.
	 */
	private SmartClientConfigurationComposite cpProjClientPath;

	/**
	 * Cria um novo objeto do tipo {@link SmartClientPreferencePage}
	 */
	public SmartClientPreferencePage() {
		super();
		// The client list does not go through this store; saveData writes straight to an
		// instance-scope node.
		setPreferenceStore(ServerUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.SmartClientPreferencePage_0);
	}

	/**
	 * Cria os controles contidos no Composite.
	 */
	@Override
	protected final Control createContents(Composite parent) {
		// The registered clients are read before the widgets exist and handed to the grid once it
		// is built.
		List<SmartClientConfig> clientList = ServerUtil.getAllSmartClientsRegistered();

		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		this.cpProjClientPath = new SmartClientConfigurationComposite(container, SWT.NULL);

		cpProjClientPath.setClientsList(clientList);

		return container;
	}

	/**
	 * Limpe o grid.
	 * @see org.eclipse.jface.preference.PreferencePage#performDefaults()
	 */
	@Override
	protected final void performDefaults() {
		// Only the grid is cleared; nothing is persisted until Apply or OK runs saveData.
		cpProjClientPath.clearClientsList();

		super.performDefaults();
	}

	/**
	 * Salve a lista de clientes.
	 * @see org.eclipse.jface.dialogs.DialogPage#performApply()
	 */
	@Override
	protected final void performApply() {
		// The superclass performApply calls performOk, so Apply runs saveData twice with the same
		// string.
		saveData();
		super.performApply();
	}

	/**
	 * Salve a lista de clientes.
	 * @see org.eclipse.jface.preference.PreferencePage#performOk()
	 */
	@Override
	public final boolean performOk() {
		saveData();
		return super.performOk();
	}

	/**
	 * Salve os dados da grid em uma string que será armazenada em variáveis persistentes.
	 */
	private void saveData() {
		String includeList = cpProjClientPath.getClientsAsString();

		// The whole list is kept as one string under a single key, so each save replaces the
		// earlier value.
		IEclipsePreferences node = InstanceScope.INSTANCE.getNode("br.com.welmeren.tds.preference.smartClient");
		node.put("br.com.welmeren.tds.preference.smartClient.allAsString", includeList);

		try {
			// Writes the node to its backing store right away; if that fails the new value stays
			// only in memory and the error is just printed.
			node.flush();
		} catch (BackingStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Não utilizado.
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
	}
}
