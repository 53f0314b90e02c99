/*
 * Builds and backs the SmartClient tab of a launch configuration dialog. createControl lays out
 * the widgets, and initializeActions wires listeners that refresh the dialog on each edit.
 * initializeFrom and setDefaults load stored attributes into the widgets through defaultValues,
 * and performApply writes widget state back to a working copy; the keys read in one must match
 * those written in the other for values to round-trip. isValid accepts a configuration only when a
 * SmartClient entry is present and no error message is set. createControl must run before the
 * loading and applying methods, because they touch the widgets directly.
 */
package br.com.welmeren.tds.debug.ui.launcher.tab;

import br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes;
import br.com.welmeren.tds.debug.launcher.LauncherVariable;
import br.com.welmeren.tds.debug.ui.DebugUIUtil;
import br.com.welmeren.tds.debug.ui.Messages;
import br.com.welmeren.tds.debug.ui.launcher.tab.dialog.DialogsUtil;
import br.com.welmeren.tds.server.ui.views.SmartClientViewerFilter;
import br.com.welmeren.tds.ui.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.ElementTreeSelectionDialog;
import org.eclipse.ui.model.WorkbenchContentProvider;
import org.eclipse.ui.model.WorkbenchLabelProvider;

/**
 * Utility Class Provide a TAB for Smartclient Debug Launch Configuration.
 * 
  */
@SuppressWarnings("restriction")
public class SmartClientLaunchTab extends AbstractLaunchConfigurationTab {

	/**
	 * Class constructor.
	 */
	public SmartClientLaunchTab(String mode) {
		// createControl compares this value with "debug", so it must not be null; any other value
		// leaves out the stop-at-first-line checkbox.
		this.mode = mode;
	}

	/**
	 * Inner Class Handle with default events.
	 * 
	 * 
	 */
	private class DefaultSelectionListener extends SelectionAdapter {

		/**
		 * Each edit only asks the dialog to refresh, which makes it consult isValid and the error
		 * message again.
		 */
		@Override
		public void widgetSelected(final SelectionEvent e) {
			updateLaunchConfigurationDialog();
		}

		/**
		 * Default selection, such as Enter in a combo, refreshes the dialog just as a plain
		 * selection does.
		 */
		public void widgetDefaultSelected(SelectionEvent e) {
			updateLaunchConfigurationDialog();
		}
	}

	/**
	 * Run mode.
	 */
	private String mode;
	/**
	 * Combo box for SmartClient List.
	 */
	private Combo cmbSmartClientRun;

	/**
	 * Button for workspace remote file selection dialog.
	 */
	private Button btnWorkspace;
	/**
	 * Button for file system remote file selection dialog.
	 */
	private Button btnFileSystem;
	/**
	 * Button for launcher variable selection dialog.
	 */
	private Button btnVariables;
	/**
	 * Link below the SmartClient selection buttons.
	 */
	private Link link;
	/**
	 * Text for advpl main function.
	 */
	private Text txtMainFunction;
	/**
	 * Text for advpl parameters.
	 */
	private Text txtParameters;
	/**
	 * Check for multiple sessions.
	 */
	private Button chkMultiSelection;
	/**
	 * Check for splash option.
	 */
	private Button chkSplash;

	/**
	 * Language checkbox, kept in step with cmbLanguage by the listeners in initializeActions: it
	 * is checked exactly when a language is chosen or typed.
	 */
	private Button chkLanguage;
	/**
	 * Editable language combo whose first item is empty, meaning no language.
	 */
	private Combo cmbLanguage;

	/**
	 * Checkbox stored under the accessibility attribute.
	 */
	private Button chkAccess;

	/** Check for enabling profile. */
	private Button chkEnableProfile;
	/** Check for stopping at first line; created only in debug mode. */
	private Button chkStopFirstLine;

	/** Filter for the workspace SmartClient selection dialog. */
	private SmartClientViewerFilter smartClientFilter = new SmartClientViewerFilter();
	/** Listener for check events. */
	private DefaultSelectionListener defaultSelectionListener = new DefaultSelectionListener();

	/** Tab name. */
	private static final String TAB_NAME = "SmartClient";

	/**
	 * The enum's toString text is used both as a combo item and as the setData key for that item.
	 */
	private IWelmerenLauncherAttributes.SCLanguages portuguese = br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes.SCLanguages.PORTUGUESE;

	private IWelmerenLauncherAttributes.SCLanguages spanish = br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes.SCLanguages.SPANISH;

	private IWelmerenLauncherAttributes.SCLanguages english = br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes.SCLanguages.ENGLISH;

	/** Tab configuration. */
	private ILaunchConfiguration configuration;

	/**
	 * Create UI for SmartClient Launch configuration Tab.
	 * 
	 * 
	 * @param parent
	 *            parent composite.
	 */
	public final void createControl(final Composite parent) {

		Composite comp = new Composite(parent, SWT.FILL);
		// Registers the top composite as this tab's control so the dialog can show it.
		setControl(comp);

		try {
			// The outer composite stacks the three groups vertically in a single column.
			GridLayout glComp = new GridLayout(1, Boolean.FALSE);
			comp.setLayout(glComp);

			Group group = new Group(comp, SWT.NONE);
			group.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, Boolean.TRUE, Boolean.FALSE, 1, 1));
			// Two columns hold label and control pairs; filler labels take the left cell wherever
			// a row has no caption.
			GridLayout glGroup = new GridLayout(2, Boolean.FALSE);
			group.setLayout(glGroup);
			group.setText(TAB_NAME);

			Label lblDirRemote = new Label(group, SWT.NONE);
			lblDirRemote.setText(Messages.SmartClientLaunchTab_2);

			cmbSmartClientRun = new Combo(group, SWT.NONE);
			GridData grdCmbSmartClientRun = new GridData(GridData.FILL, SWT.CENTER, Boolean.TRUE, Boolean.FALSE, 1, 1);
			cmbSmartClientRun.setLayoutData(grdCmbSmartClientRun);

			// Fills the left cell so the button row lines up under the combo.
			new Label(group, SWT.NONE);

			Composite compositeButtons = new Composite(group, SWT.NONE);
			compositeButtons.setLayout(new RowLayout(SWT.HORIZONTAL));
			GridData gd_compositeButtons = new GridData(SWT.RIGHT, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			compositeButtons.setLayoutData(gd_compositeButtons);

			btnWorkspace = new Button(compositeButtons, SWT.NONE);
			btnWorkspace.setText(Messages.SmartClientLaunchTab_3);

			btnFileSystem = new Button(compositeButtons, SWT.NONE);
			btnFileSystem.setText(Messages.SmartClientLaunchTab_4);

			btnVariables = new Button(compositeButtons, SWT.NONE);
			btnVariables.setText(Messages.SmartClientLaunchTab_5);

			// These three fillers leave one blank row and then take the left cell of the link row.
			new Label(group, SWT.NONE);
			new Label(group, SWT.NONE);
			new Label(group, SWT.NONE);
			link = new Link(group, SWT.NONE);
			GridData grdlink = new GridData(SWT.LEFT, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			link.setLayoutData(grdlink);
			link.setText(Messages.SmartClientLaunchTab_6);

			Label lblMainFunction = new Label(group, SWT.NONE);
			lblMainFunction.setText(Messages.SmartClientLaunchTab_7);

			txtMainFunction = new Text(group, SWT.BORDER | SWT.SINGLE);
			GridData grdMainFunction = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			txtMainFunction.setLayoutData(grdMainFunction);

			Label lblParametros = new Label(group, SWT.NONE);
			lblParametros.setText(Messages.SmartClientLaunchTab_8);

			txtParameters = new Text(group, SWT.BORDER | SWT.SINGLE);
			GridData grdParameters = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			txtParameters.setLayoutData(grdParameters);

			Group grpArgumentos = new Group(comp, SWT.NONE);
			GridData gdGrpArgumentos = new GridData(GridData.FILL, SWT.TOP, Boolean.TRUE, Boolean.FALSE, 1, 1);
			grpArgumentos.setLayoutData(gdGrpArgumentos);
			// Three columns: row one holds sessions, language check and language combo; row two
			// holds accessibility spanning two cells plus a filler; row three holds splash plus
			// two fillers.
			GridLayout glGrpArgumentos = new GridLayout(3, Boolean.FALSE);
			grpArgumentos.setLayout(glGrpArgumentos);
			grpArgumentos.setText(Messages.SmartClientLaunchTab_9);

			chkMultiSelection = new Button(grpArgumentos, SWT.CHECK);
			GridData grdMultiSelection = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			chkMultiSelection.setLayoutData(grdMultiSelection);
			chkMultiSelection.setText(Messages.SmartClientLaunchTab_10);
			chkMultiSelection.addSelectionListener(defaultSelectionListener);

			chkLanguage = new Button(grpArgumentos, SWT.CHECK);
			GridData grdLanguage = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			chkLanguage.setLayoutData(grdLanguage);
			chkLanguage.setText(Messages.SmartClientLaunchTab_11);

			cmbLanguage = new Combo(grpArgumentos, SWT.NONE);
			// Index 0 is the empty "no language" entry and index 1 is Portuguese; the chkLanguage
			// listener relies on these positions.
			String[] languages = { "", portuguese.toString(), english.toString(), spanish.toString() }; //$NON-NLS-1$
			cmbLanguage.setItems(languages);
			// Attaches each enum constant to the combo under its own text, so getData with a
			// language's text returns the constant.
			cmbLanguage.setData(portuguese.toString(), portuguese);
			cmbLanguage.setData(english.toString(), english);
			cmbLanguage.setData(spanish.toString(), spanish);
			cmbLanguage.setLayoutData(new GridData(GridData.FILL, SWT.CENTER, Boolean.TRUE, Boolean.FALSE, 1, 1));

			chkAccess = new Button(grpArgumentos, SWT.CHECK);
			GridData grdAccess = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 2, 1);
			chkAccess.setLayoutData(grdAccess);
			chkAccess.setText(Messages.SmartClientLaunchTab_13);
			chkAccess.addSelectionListener(defaultSelectionListener);

			new Label(grpArgumentos, SWT.NONE); // empty section

			chkSplash = new Button(grpArgumentos, SWT.CHECK);
			GridData grdSplash = new GridData(GridData.FILL, SWT.CENTER, Boolean.FALSE, Boolean.FALSE, 1, 1);
			chkSplash.setLayoutData(grdSplash);
			chkSplash.setText(Messages.SmartClientLaunchTab_14);
			chkSplash.addSelectionListener(defaultSelectionListener);

			new Label(grpArgumentos, SWT.NONE); // empty section
			new Label(grpArgumentos, SWT.NONE); // empty section

			Group grpOptions = new Group(comp, SWT.NONE);
			GridData gdGrpOptions = new GridData(GridData.FILL, SWT.CENTER, Boolean.TRUE, Boolean.FALSE, 1, 1);
			grpOptions.setLayoutData(gdGrpOptions);
			GridLayout glGrpOptions = new GridLayout(1, Boolean.FALSE);
			grpOptions.setLayout(glGrpOptions);
			grpOptions.setText(Messages.SmartClientLaunchTab_15);

			chkEnableProfile = new Button(grpOptions, SWT.CHECK);
			chkEnableProfile.setText(Messages.SmartClientLaunchTab_16);
			chkEnableProfile.addSelectionListener(defaultSelectionListener);

			// Only debug mode gets this checkbox, so in other modes the field stays null and
			// defaultValues and performApply skip it.
			if (mode.equals("debug")) {
				chkStopFirstLine = new Button(grpOptions, SWT.CHECK);
				chkStopFirstLine.setText(Messages.SmartClientLaunchTab_18);
				chkStopFirstLine.addSelectionListener(defaultSelectionListener);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs after the try block even when building failed, and assumes every widget it wires
		// already exists.
		initializeActions();

	}

	/**
	 * Initialize default values and events for UI items.
	 */
	private void initializeActions() {
		// The combo is editable, so typing fires modify events and picking from the list fires
		// selection events; both must refresh the dialog.
		cmbSmartClientRun.addSelectionListener(defaultSelectionListener);
		cmbSmartClientRun.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {
				updateLaunchConfigurationDialog();

			}
		});
		txtMainFunction.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {
				updateLaunchConfigurationDialog();

			}
		});
		txtParameters.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {
				// The returned message becomes the tab's error message, and isValid rejects the
				// configuration for as long as it is non-null.
				String errorMessage = DebugUIUtil.validateProgramParameters(txtParameters.getText());
				setErrorMessage(errorMessage);
				updateLaunchConfigurationDialog();
			}
		});

		btnFileSystem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				String smartClientPath = DebugUIUtil.openSmartClientSystemDialog(e, getShell());
				// addItem returns the existing index on a case-insensitive match, appends
				// otherwise, and returns -1 only for a null path, in which case nothing is
				// selected.
				int itemIndex = addItem(cmbSmartClientRun, smartClientPath);
				if (itemIndex > -1) {
					cmbSmartClientRun.select(itemIndex);
					updateLaunchConfigurationDialog();
				}
			}
		});

		btnWorkspace.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				String smartClientRelativePath = openSmartClientWorkspaceDialog(e);
				// cancelled dialog returns an empty path
				if (smartClientRelativePath == null || smartClientRelativePath.isEmpty()) {
					return;
				}
				int itemIndex = addItem(cmbSmartClientRun, smartClientRelativePath);
				if (itemIndex > -1) {
					cmbSmartClientRun.select(itemIndex);
					cmbSmartClientRun.setSelection(cmbSmartClientRun.getSelection());
					updateLaunchConfigurationDialog();
				}
			}
		});

		chkLanguage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				// Checking the box picks Portuguese at index 1, and unchecking it picks the empty
				// item at index 0.
				cmbLanguage.select(chkLanguage.getSelection() ? 1 : 0);
				updateLaunchConfigurationDialog();
			}

		});
		cmbLanguage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(final SelectionEvent e) {
				internalWidgetSelected(e);
			}

			public void widgetDefaultSelected(SelectionEvent e) {
				internalWidgetSelected(e);
			}

			private void internalWidgetSelected(final SelectionEvent e) {
				// Any index above 0 is a real language, so it checks the box; picking the empty
				// item unchecks it.
				chkLanguage.setSelection(cmbLanguage.getSelectionIndex() > 0);
				updateLaunchConfigurationDialog();

			}

		});
		cmbLanguage.addModifyListener(new ModifyListener() {

			public void modifyText(final ModifyEvent e) {

				// Covers typed text, which fires no selection event: any non-empty text checks the
				// box.
				chkLanguage.setSelection(!cmbLanguage.getText().isEmpty());
				updateLaunchConfigurationDialog();
			}
		});

		btnVariables.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				LauncherVariable selectedVariable = DialogsUtil.openLauncherVariablesDialog();
				// The selection is cleared first, so a cancelled dialog (null) leaves the combo
				// with nothing selected.
				cmbSmartClientRun.deselectAll();
				if (selectedVariable != null) {
					// Stores the variable in ${name} reference form; if that text is already
					// present, its existing index is reused.
					int index = addItem(cmbSmartClientRun, "${" + selectedVariable.getName() + "}"); //$NON-NLS-1$  //$NON-NLS-2$
					cmbSmartClientRun.select(index);
					updateLaunchConfigurationDialog();
				}
			}
		});
	}

	/**
	 * Open dialog for workspace selection of a SmartClient.
	 * 
	 * @param e
	 *            selection event.
	 * 
	 * @return a resource workspace relative path.
	 */
	protected final String openSmartClientWorkspaceDialog(final SelectionEvent e) {
		ElementTreeSelectionDialog dialog = new ElementTreeSelectionDialog(getShell(), new WorkbenchLabelProvider(),
				new WorkbenchContentProvider());
		dialog.setTitle(Messages.SmartClientLaunchTab_21);
		dialog.setMessage(Messages.SmartClientLaunchTab_22);
		dialog.setInput(ResourcesPlugin.getWorkspace().getRoot());
		dialog.setAllowMultiple(false);
		// Limits the tree to what the SmartClient filter lets through.
		dialog.addFilter(this.smartClientFilter);
		// Stays empty when the dialog is cancelled, and the workspace button treats that as no
		// choice.
		String smartClient = "";
		if (dialog.open() == ElementTreeSelectionDialog.OK) {
			IResource resource = (IResource) dialog.getFirstResult();
			// Only one element can be picked, so the first result is the whole selection.
			smartClient = UiUtils.getProjectRelativePath(resource);
		}
		return smartClient;
	}

	/**
	 * Basic validation routine.
	 * 
	 * 
	 * @param launchConfig
	 *            launch configuration.
	 * 
	 * @return <i>true</i> if is launch configuration is valid; <i>false</i> otherwise.
	 */
	public final boolean isValid(final ILaunchConfiguration launchConfig) {
		boolean isValid = Boolean.FALSE;
		// Whitespace-only text trims to length 0, so "   " makes the tab invalid before the error
		// message is even checked.
		isValid = cmbSmartClientRun.getText().trim().length() > 0;
		if (isValid) {
			isValid = getErrorMessage() == null;
		}
		return isValid;

	}

	/**
	 * Initializes the tab values from a configuration.
	 * 
	 * 
	 * @param configuration
	 *            working configuration from where values will be get.
	 */
	public final void initializeFrom(final ILaunchConfiguration configuration) {
		this.configuration = configuration;
		defaultValues(configuration);
	}

	/**
	 * Set a default values explicitly.
	 * 
	 * 
	 * @param configuration
	 *            configuration object from where values will be get.
	 */

	public final void setDefaults(final ILaunchConfigurationWorkingCopy configuration) {
		// Shares the loading logic with initializeFrom; missing attributes fall back to the
		// defaults passed in defaultValues.
		defaultValues(configuration);
	}

	/**
	 * Set default values in a configuration.
	 * 
	 * 
	 * @param configuration
	 *            configuration from where values will be get.
	 */
	private void defaultValues(final ILaunchConfiguration configuration) {
		// Loads every stored SmartClient entry without selecting any, then loads the remote
		// directory with selection on; for list [a, b] and directory "b", the combo holds a and b
		// with index 1 selected.
		setComboDefaultValue(this.cmbSmartClientRun, configuration, "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_LIST", Boolean.FALSE);
		setComboDefaultValue(this.cmbSmartClientRun, configuration, "ADVPLRemoteDirectory", Boolean.TRUE);
		// The language is stored as a single string, which setComboDefaultValue reads in its
		// string fallback and then selects.
		setComboDefaultValue(this.cmbLanguage, configuration, "br.com.welmeren.tds.debug.launche.SMARTCLIENT_ARG_LANGUAGE", Boolean.TRUE);
		setTextFieldDefaultValue(this.txtMainFunction, configuration, "ADVPLStartProgram");
		setTextFieldDefaultValue(this.txtParameters, configuration, "ADVPLParameters");
		// Multiple sessions default to checked; every other checkbox defaults to unchecked.
		setCheckboxDefaultValue(this.chkMultiSelection, configuration, "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SESSIONS", Boolean.TRUE);
		setCheckboxDefaultValue(this.chkSplash, configuration, "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SPLASH", Boolean.FALSE);
		setCheckboxDefaultValue(this.chkLanguage, configuration, "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_LANGUAGE_SELECTIION", Boolean.FALSE);
		setCheckboxDefaultValue(this.chkAccess, configuration, "br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_ACCESSIBILITY", Boolean.FALSE);
		setCheckboxDefaultValue(this.chkEnableProfile, configuration, "ADVPLProfile", Boolean.FALSE);
		if (this.chkStopFirstLine != null) {
			setCheckboxDefaultValue(this.chkStopFirstLine, configuration, "br.com.welmeren.tds.debug.launcher.DEBUG_ARG_STOP_FIRST_LINE", Boolean.FALSE);
		}

	}

	/**
	 * Apply settings.
	 * 
	 * 
	 * @param configuration
	 *            working copy configuration.
	 */
	public final void performApply(final ILaunchConfigurationWorkingCopy configuration) {
		// Writes the SmartClient list and selected entry first, then the scalar fields below.
		saveSmartClientInformation(configuration);

		// Text values are stored trimmed, so leading and trailing spaces never reach the
		// configuration.
		configuration.setAttribute("ADVPLStartProgram", txtMainFunction.getText().trim());
		configuration.setAttribute("ADVPLParameters", txtParameters.getText().trim());
		configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SESSIONS", chkMultiSelection.getSelection());
		configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_SPLASH", chkSplash.getSelection());
		configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_LANGUAGE_SELECTIION", chkLanguage.getSelection());
		configuration.setAttribute("br.com.welmeren.tds.debug.launche.SMARTCLIENT_ARG_LANGUAGE", cmbLanguage.getText().trim());
		configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_ARG_ACCESSIBILITY", chkAccess.getSelection());
		configuration.setAttribute("ADVPLProfile", chkEnableProfile.getSelection());

		if (this.chkStopFirstLine != null) {
			configuration.setAttribute("br.com.welmeren.tds.debug.launcher.DEBUG_ARG_STOP_FIRST_LINE", this.chkStopFirstLine.getSelection());
		}

	}

	/**
	 * Stores a smartclient list on launch configuration.
	 * 
	 * 
	 * @param configuration
	 *            configuration where smartclient list will be stored.
	 */
	private void saveSmartClientInformation(final ILaunchConfigurationWorkingCopy configuration) {
		List<String> smartClientList;
		// When the combo has no items and no text, neither attribute is written and the working
		// copy keeps its earlier values.
		if ((this.cmbSmartClientRun.getItemCount() > 0) || (!this.cmbSmartClientRun.getText().isEmpty())) {
			String selectedItem = this.cmbSmartClientRun.getText();
			smartClientList = new ArrayList<String>();
			// Typed text that is not yet a combo item is appended to the stored list; items [a]
			// with text "c" store the list [a, c] and the directory "c".
			if ((selectedItem != null) && (!selectedItem.isEmpty())) {
				configuration.setAttribute("ADVPLRemoteDirectory", selectedItem);
				List<String> allItems = Arrays.asList(this.cmbSmartClientRun.getItems());
				smartClientList.addAll(allItems);
				if (!smartClientList.contains(selectedItem)) {
					smartClientList.add(selectedItem);
				}
				configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_LIST", smartClientList);
			} else {
				// With empty text but existing items, only the list is stored and the remote
				// directory attribute is left untouched.
				smartClientList = Arrays.asList(this.cmbSmartClientRun.getItems());
				configuration.setAttribute("br.com.welmeren.tds.debug.launcher.SMARTCLIENT_LIST", smartClientList);
			}
		}

	}

	/**
	 * Sets values from launch configuration to a given checkbox.
	 * 
	 * @param checkBox
	 *            checkbox to change.
	 * @param configuration
	 *            configuration where values will be set.
	 * @param attribute
	 *            configuration attribute name.
	 * @param defaultValue
	 *            default attribute values.
	 */
	private void setCheckboxDefaultValue(final Button checkBox, final ILaunchConfiguration configuration, final String attribute, final boolean defaultValue) {
		try {
			if (checkBox != null) {
				// A missing attribute yields defaultValue; a read failure is printed and leaves
				// the checkbox as it was.
				checkBox.setSelection(configuration.getAttribute(attribute, defaultValue));
			}
		} catch (CoreException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Sets given attribute value on a given text field on launch configuration.
	 * 
	 * @param text
	 *            where value will be set.
	 * @param configuration
	 *            configuration where values will be stored.
	 * @param attribute
	 *            configuration attribute name.
	 */
	private void setTextFieldDefaultValue(final Text text, final ILaunchConfiguration configuration, final String attribute) {
		try {
			if (text != null) {
				// A missing attribute clears the field to "".
				text.setText(configuration.getAttribute(attribute, ""));
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads values from launch configuration in a given combo.
	 * 
	 * @param combo
	 *            target combo.
	 * @param configuration
	 *            where values will be saved.
	 * @param attribute
	 *            configuration attribute name.
	 * @param select
	 *            <i>true</i> to select the loaded items; <i>false</i> otherwise.
	 */

	private void setComboDefaultValue(final Combo combo, final ILaunchConfiguration configuration, final String attribute, final boolean select) {
		try {
			if (combo != null) {

				// Only the selection is cleared; existing items are kept, and addItem appends only
				// entries not already present.
				combo.deselectAll();

				List<String> itemList = null;

				try {
					// A stored single string rather than a list makes this read throw, and the
					// catch falls back to an empty list for the string read below.
					itemList = configuration.getAttribute(attribute, new ArrayList<String>());
				} catch (@SuppressWarnings("unused") CoreException e) {
					itemList = new ArrayList<>();
				}

				// With no list found, a non-empty string attribute becomes a one-element list.
				if (itemList.size() == 0) {
					String value = configuration.getAttribute(attribute, "");
					if ((value != null) && (!value.isEmpty())) {
						itemList.add(value);
					}
				}

				for (String item : itemList) {
					// Empty entries are skipped so no blank item is added.
					if (!item.isEmpty()) {
						int index = addItem(combo, item);
						// With select on, each item is selected in turn, so the last one in the
						// list ends up selected.
						if ((index > -1) && select) {
							combo.select(index);
						}
					}
				}
			}

		} catch (CoreException e2) {

			e2.printStackTrace();
		}

	}

	/**
	 * Adds a new item to a given combo.
	 * 
	 * @param combo
	 *            target combo.
	 * @param text
	 *            value that will be add.
	 * 
	 * @return combo's index.
	 */
	protected final int addItem(final Combo combo, final String text) {
		// Matching ignores case: for items [A, B], adding "b" returns 1 and adds nothing, while
		// adding "C" appends it and returns 2.
		int itemIndex = findItemIndex(combo, text);
		int index = itemIndex;
		if (itemIndex < 0) {
			String[] items = combo.getItems();
			int itemCount = 0;
			if (items != null) {
				itemCount = combo.getItems().length;
			}
			// A null text is never added, so the result stays -1.
			if (text != null) {
				combo.add(text, itemCount);
				index = itemCount;
			}
		}
		return index;
	}

	/**
	 * Find SmartClient Item index.
	 * 
	 * @param combo
	 *            SmartClient Combo.
	 * @param text
	 *            value that will be search.
	 * 
	 * @return index of given item.
	 */
	private int findItemIndex(final Combo combo, final String text) {
		// Stays -1 when the combo is null or no item matches.
		int itemIndex = -1;
		if (combo != null) {
			String[] items = combo.getItems();

			for (int index = 0; index < items.length; index++) {
				String itemName = items[index];
				// equalsIgnoreCase returns false for a null text, so a null search never matches.
				if (itemName.equalsIgnoreCase(text)) {
					itemIndex = index;
					break;
				}
			}

		}
		return itemIndex;
	}

	/**
	 * The same constant is used as the main group's caption.
	 */
	@Override
	public final String getName() {
		return TAB_NAME;
	}
}
