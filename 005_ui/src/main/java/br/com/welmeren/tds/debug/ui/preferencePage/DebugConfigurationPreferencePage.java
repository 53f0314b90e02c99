/*
 * Builds a preference page of field editors bound to the debug UI plug-in's preference store:
 * flags for multithread debugging, debug logging, SmartClient logging and ignoring missing files,
 * a log directory, a server-id timeout, and a choice of variable ordering. The framework loads and
 * stores each editor added with addField. propertyChange revalidates the page on value changes and
 * sends the debug-log flag to ServerConfiguration as soon as it is toggled. After a successful
 * save, performOk aligns the multithread toggle command's state with the stored flag.
 */
package br.com.welmeren.tds.debug.ui.preferencePage;

import br.com.welmeren.tds.debug.DebugConstants;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.Messages;
import br.com.welmeren.tds.server.ServerConfiguration;

import org.eclipse.core.commands.Command;
import org.eclipse.core.commands.State;
import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.jface.preference.DirectoryFieldEditor;
import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.RadioGroupFieldEditor;
import org.eclipse.jface.preference.StringFieldEditor;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.commands.ICommandService;

public class DebugConfigurationPreferencePage extends FieldEditorPreferencePage implements IWorkbenchPreferencePage {

	private BooleanFieldEditor allowMultiThreadDebug;

	private BooleanFieldEditor logDebugMessages;

	private BooleanFieldEditor ignoreNotFoundFiles;

	private DirectoryFieldEditor logDebugLocation;

	private BooleanFieldEditor logSmartClient;

	private StringFieldEditor serverIdTimeout;

	private RadioGroupFieldEditor radioGroupOrganizeVars;

	/**
	 * Construtor
	 */
	public DebugConfigurationPreferencePage() {
		super(GRID);
		setPreferenceStore(DebugUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.DebugConfigurationPreferencePage_0);
	}

	/**
	 * Cria os campos da pagina.
	 */
	@Override
	public final void createFieldEditors() {

		// allow multithread debug
		allowMultiThreadDebug = new BooleanFieldEditor("ALLOW_MULTITHREAD_DEBUG", Messages.DebugConfigurationPreferencePage_1, getFieldEditorParent());
		// Repeats the name given to the constructor; the name set here is the key used to load and
		// store.
		allowMultiThreadDebug.setPreferenceName("ALLOW_MULTITHREAD_DEBUG");
		addField(allowMultiThreadDebug);

		// Log de mensagens de debug
		logDebugMessages = new BooleanFieldEditor("LOG_DEBUG_MESSAGES", Messages.DebugConfigurationPreferencePage_2, getFieldEditorParent());
		logDebugMessages.setPreferenceName("LOG_DEBUG_MESSAGES");
		addField(logDebugMessages);

		// Local do arquivo de log de debug
		logDebugLocation = new DirectoryFieldEditor("LOG_DEBUG_LOCATION", "Salvar arquivo em", getFieldEditorParent());
		logDebugLocation.setPreferenceName("LOG_DEBUG_LOCATION");
		addField(logDebugLocation);

		// Log de mensagens do SmartClient
		logSmartClient = new BooleanFieldEditor("LOG_SMARTCLIENTS_MESSAGES", Messages.DebugConfigurationPreferencePage_other_labelText, SWT.NONE,
				getFieldEditorParent());
		logSmartClient.setPreferenceName("LOG_SMARTCLIENTS_MESSAGES");
		addField(logSmartClient);

		// ignorar arquivos não encontrados
		ignoreNotFoundFiles = new BooleanFieldEditor("IGNORE_FILES_NOT_FOUND_IN_DEBUG", Messages.DebugConfigurationPreferencePage_3, getFieldEditorParent());
		ignoreNotFoundFiles.setPreferenceName("IGNORE_FILES_NOT_FOUND_IN_DEBUG");
		addField(ignoreNotFoundFiles);

		// tempo de aguardo do debugger
		Composite composite = getFieldEditorParent();
		// The page and store are set by hand because the stored value is read and pushed into the
		// editor before addField.
		serverIdTimeout = new StringFieldEditor("SERVER_ID_TIMEOUT", Messages.DebugConfigurationPreferencePage_other_labelText_1, StringFieldEditor.UNLIMITED,
				SWT.NONE, composite);

		serverIdTimeout.setPage(this);
		serverIdTimeout.setPreferenceStore(getPreferenceStore());
		serverIdTimeout.setPreferenceName("SERVER_ID_TIMEOUT");
		// The default is registered only when the page builds its fields.
		getPreferenceStore().setDefault("SERVER_ID_TIMEOUT", "10");

		String serverIdTimeoutValue = getPreferenceStore().getString("SERVER_ID_TIMEOUT");
		// Because a default now exists, an empty string means a blank value was stored; e.g. a
		// stored "" is reset so the store and the editor both hold "10".
		if (serverIdTimeoutValue == null || serverIdTimeoutValue.isEmpty()) {
			getPreferenceStore().setToDefault("SERVER_ID_TIMEOUT");
			serverIdTimeoutValue = getPreferenceStore().getString("SERVER_ID_TIMEOUT");
			serverIdTimeout.loadDefault();
		}
		// An empty timeout marks the editor invalid; checkState in propertyChange then keeps the
		// page from being accepted.
		serverIdTimeout.setEmptyStringAllowed(false);
		serverIdTimeout.setStringValue(serverIdTimeoutValue);
		addField(serverIdTimeout);

		//modo de exibicao das variaveis
		String[][] radioButtons = { { "Organizar variáveis por ordem de criação", "organizeByCreationOrder" },
				{ "Organizar variáveis por ordem alfabética", "organizeByAlphabeticOrder" } };
		// The stored value is the second entry of the chosen row, e.g.
		// "organizeByAlphabeticOrder". The editor is renamed before addField, so
		// VARIABLES_VIEW_ORGANIZATION, not the constructor's name, is the key it loads and stores.
		radioGroupOrganizeVars = new RadioGroupFieldEditor("VariablesViewOrganization", Messages.DebugConfigurationPreferencePage_other_labelText_2, 1,
				radioButtons, getFieldEditorParent(), false);
		radioGroupOrganizeVars.setPreferenceName("VARIABLES_VIEW_ORGANIZATION");
		// The default from DebugConstants applies when nothing was stored under that key.
		getPreferenceStore().setDefault(DebugConstants.VARIABLES_VIEW_ORGANIZATION, DebugConstants.ORGANIZE_BY_CREATION_ORDER);
		addField(radioGroupOrganizeVars);

	}

	/**
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	@Override
	public void init(IWorkbench workbench) {
	}

	/**
	 * @see org.eclipse.jface.util.IPropertyChangeListener#propertyChange(org.eclipse.jface.util.PropertyChangeEvent)
	 */
	@Override
	public final void propertyChange(PropertyChangeEvent event) {
		// The base class still handles validity events from the field editors.
		super.propertyChange(event);

		// Ajuste do lock do botao de acordo com o estado da tab
		if (event.getProperty().equals(FieldEditor.VALUE)) {
			// Recomputes the page's validity from all fields after any value change, e.g. when the
			// timeout is cleared.
			checkState();
		}

		// verifica PropertyChangeEvent gerado por um BooleanFieldEditor
		Object source = event.getSource();
		if (source != null && source instanceof BooleanFieldEditor) {
			BooleanFieldEditor bfe = (BooleanFieldEditor) source;
			String preferenceName = bfe.getPreferenceName();
			// Only the debug-log flag is applied live: ServerConfiguration is updated when the box
			// is toggled, before OK is pressed.
			if ("LOG_DEBUG_MESSAGES".equals(preferenceName)) {
				// BooleanFieldEditor value events carry a Boolean new value.
				Boolean newValue = (Boolean) event.getNewValue();
				ServerConfiguration.getInstance().setDebugLogActive(newValue);
			}
		}

	}

	/**
	 * Salva as alteracoes
	 */
	@Override
	public final boolean performOk() {
		// Stores every field; the toolbar toggle is refreshed only if the save succeeded.
		boolean performOk = super.performOk();

		if (performOk) {
			// refresh imagem da tool bar
			refreshToggleButtonState("br.com.welmeren.tds.debug.ui.command.multipleThreadDebugCommand", "ALLOW_MULTITHREAD_DEBUG");
		}

		return performOk;
	}

	/**
	 * @param commandID
	 * @param constantID
	 */
	private void refreshToggleButtonState(String commandID, String constantID) {
		// Reads the flag just saved and copies it into the command's toggle state. For example, a
		// checked ALLOW_MULTITHREAD_DEBUG sets the state to TRUE. refreshElements then redraws the
		// UI elements bound to the command so they show the new state.
		ICommandService commandService = (ICommandService) PlatformUI.getWorkbench().getService(ICommandService.class);
		Command command = commandService.getCommand(commandID);
		State state = command.getState("org.eclipse.ui.commands.toggleState");
		if (DebugUIActivator.getDefault().getPreferenceStore().getBoolean(constantID)) {
			state.setValue(Boolean.TRUE);
		} else {
			state.setValue(Boolean.FALSE);
		}

		commandService.refreshElements(commandID, null);
	}

}
