/*
 * Holds the user-visible texts for the server UI as public static String fields that Eclipse's NLS
 * mechanism fills in from a properties bundle when the class is first initialized. A static
 * initializer passes the bundle's base name and this class to NLS.initializeMessages. That call
 * reads the properties file through the class loader and, by reflection, assigns each key's value
 * to the field of the same name. After that one-time load, callers just read the fields; there are
 * no methods to call and no instances. Field names and property keys are the only link between the
 * two, so a rename on one side must be made on the other.
 */
package br.com.welmeren.tds.server.ui.editor.pages.dialogs;

import org.eclipse.osgi.util.NLS;

/**
 * Extending NLS gives access to its static initializeMessages helper; no instance behaviour is
 * inherited or used, because the class is never instantiated. Fields must stay public, static and
 * non-final, since NLS assigns their values by reflection after the class is loaded and a final
 * field could not receive the bundle text.
 */
public class WorkbenchMessages extends NLS {
  /**
   * Base name in dotted form. NLS turns the dots into path separators and appends .properties, so
   * the base file is looked up as
   * br/com/welmeren/tds/server/ui/editor/pages/dialogs/messages.properties through this class's
   * class loader. Locale-specific siblings such as messages_pt_BR.properties and
   * messages_pt.properties are tried for the current locale, and a key found in a more specific
   * file takes precedence over the base file.
   */
  private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.ui.editor.pages.dialogs.messages";

  /**
   * A field with no key in any bundle file does not stay null. NLS gives it a placeholder text
   * naming the missing field and the bundle, so the gap shows up in the UI instead of as a
   * NullPointerException. The other way round, a key with no matching field is only reported as
   * unused and otherwise ignored.
   */
  public static String FilteredItemsSelectionDialog_8;

  /**
   * Field names are matched to keys exactly and case-sensitively, so the numeric suffixes only
   * identify entries. The numbers carry no order and may skip values, as the step from _2 to _4 in
   * this group shows. Renaming a field without renaming its key leaves the field holding the
   * missing-message placeholder.
   */
  public static String ActivitiesConnections_0;
  public static String ActivitiesConnections_1;
  public static String ActivitiesConnections_2;
  public static String ActivitiesConnections_4;
  public static String ActivitiesConnections_5;

  /**
   * Groups are separated by blank lines only for reading. NLS looks at each public static field on
   * its own, so moving a declaration to another group or reordering the file changes nothing at
   * run time.
   */
  public static String AddMonitor_1;

  /**
   * The values are plain strings from the properties file, and whether a text holds placeholders
   * such as {0} is decided there, not here. A caller that formats one of these texts with NLS.bind
   * has to supply a value for each placeholder the text contains.
   */
  public static String CompilerPreferencePage_0;
  public static String CompilerPreferencePage_1;
  public static String CompilerPreferencePage_2;
  public static String CompilerPreferencePage_3;
  public static String CompilerPreferencePage_4;
  public static String CompilerPreferencePage_5;
  public static String CompilerPreferencePage_6;
  public static String CompilerPreferencePage_7;

  /**
   * Because the fields are not final, any code can assign a new value at run time. That value
   * replaces the text for every later reader in the JVM, and the bundle is not re-read to restore
   * it.
   */
  public static String ConfigureColumnDialog_0;
  public static String ConfigureColumnDialog_1;
  public static String ConfigureColumnDialog_2;
  public static String ConfigureColumnDialog_3;
  public static String ConfigureColumnDialog_4;
  public static String ConfigureColumnDialog_5;
  public static String ConfigureColumnDialog_6;

  /**
   * Suffixes need not be numbers: any Java identifier works, and the properties file must use the
   * identical spelling, here with the capital T in Title.
   */
  public static String ConfigureColumnsDialog_Title;

  /**
   * A group with a single entry behaves like every other field; the static initializer fills it in
   * the same pass as the larger groups.
   */
  public static String ConnectCommand_0;

  public static String ConsoleCommand_1;

  /**
   * Java forbids two fields with one name, so every key maps to at most one field. Two groups can
   * show the same words only by having the same value stored under separate keys.
   */
  public static String DataDictionaryImplAdvpl_0;
  public static String DataDictionaryImplAdvpl_1;

  /**
   * This group runs from _0 to _22 with one number absent. Code that refers to an absent number
   * does not compile, because texts are reached through fields rather than key strings, so a typo
   * is caught at build time instead of when the text is shown.
   */
  public static String DBAccessLocksDialog_0;
  public static String DBAccessLocksDialog_1;
  public static String DBAccessLocksDialog_2;
  public static String DBAccessLocksDialog_3;
  public static String DBAccessLocksDialog_4;
  public static String DBAccessLocksDialog_5;
  public static String DBAccessLocksDialog_6;
  public static String DBAccessLocksDialog_7;
  public static String DBAccessLocksDialog_8;
  public static String DBAccessLocksDialog_9;
  public static String DBAccessLocksDialog_10;
  public static String DBAccessLocksDialog_11;
  public static String DBAccessLocksDialog_12;
  public static String DBAccessLocksDialog_13;
  public static String DBAccessLocksDialog_14;
  public static String DBAccessLocksDialog_15;
  public static String DBAccessLocksDialog_16;
  public static String DBAccessLocksDialog_17;
  public static String DBAccessLocksDialog_19;
  public static String DBAccessLocksDialog_20;
  public static String DBAccessLocksDialog_21;
  public static String DBAccessLocksDialog_22;

  /**
   * Texts are loaded once per class loader. The static initializer runs a single time when the
   * class is first initialized, and the JVM makes other threads that touch the class wait until it
   * finishes, so every thread sees the filled fields.
   */
  public static String DependenciesUpdateManager_0;

  /**
   * Declaration order within a group is free. Here _10 to _12 come before _3 and _9, and NLS still
   * pairs each field with its key by name.
   */
  public static String DisconnectUser_10;
  public static String DisconnectUser_11;
  public static String DisconnectUser_12;
  public static String DisconnectUser_3;
  public static String DisconnectUser_9;

  public static String DisconnectUserDialogMessage_1;
  public static String DisconnectUserDialogMessage_2;
  public static String DisconnectUserDialogMessage_3;

  /**
   * Reading a field is the only way to get a text here; there is no lookup by key string. Code
   * that has to choose a text at run time must select among these fields itself.
   */
  public static String EnvironmentSpecialKeys_0;
  public static String EnvironmentSpecialKeys_1;
  public static String EnvironmentSpecialKeys_2;
  public static String EnvironmentSpecialKeys_3;

  /**
   * This is the longest run of consecutive numbers, _0 through _45, followed by _49. Keys _46 to
   * _48, if the bundle holds them, have no field and are only reported as unused.
   */
  public static String EnvironmentsPropertiesBlock_0;
  public static String EnvironmentsPropertiesBlock_1;
  public static String EnvironmentsPropertiesBlock_2;
  public static String EnvironmentsPropertiesBlock_3;
  public static String EnvironmentsPropertiesBlock_4;
  public static String EnvironmentsPropertiesBlock_5;
  public static String EnvironmentsPropertiesBlock_6;
  public static String EnvironmentsPropertiesBlock_7;
  public static String EnvironmentsPropertiesBlock_8;
  public static String EnvironmentsPropertiesBlock_9;
  public static String EnvironmentsPropertiesBlock_10;
  public static String EnvironmentsPropertiesBlock_11;
  public static String EnvironmentsPropertiesBlock_12;
  public static String EnvironmentsPropertiesBlock_13;
  public static String EnvironmentsPropertiesBlock_14;
  public static String EnvironmentsPropertiesBlock_15;
  public static String EnvironmentsPropertiesBlock_16;
  public static String EnvironmentsPropertiesBlock_17;
  public static String EnvironmentsPropertiesBlock_18;
  public static String EnvironmentsPropertiesBlock_19;
  public static String EnvironmentsPropertiesBlock_20;
  public static String EnvironmentsPropertiesBlock_21;
  public static String EnvironmentsPropertiesBlock_22;
  public static String EnvironmentsPropertiesBlock_23;
  public static String EnvironmentsPropertiesBlock_24;
  public static String EnvironmentsPropertiesBlock_25;
  public static String EnvironmentsPropertiesBlock_26;
  public static String EnvironmentsPropertiesBlock_27;
  public static String EnvironmentsPropertiesBlock_28;
  public static String EnvironmentsPropertiesBlock_29;
  public static String EnvironmentsPropertiesBlock_30;
  public static String EnvironmentsPropertiesBlock_31;
  public static String EnvironmentsPropertiesBlock_32;
  public static String EnvironmentsPropertiesBlock_33;
  public static String EnvironmentsPropertiesBlock_34;
  public static String EnvironmentsPropertiesBlock_35;
  public static String EnvironmentsPropertiesBlock_36;
  public static String EnvironmentsPropertiesBlock_37;
  public static String EnvironmentsPropertiesBlock_38;
  public static String EnvironmentsPropertiesBlock_39;
  public static String EnvironmentsPropertiesBlock_40;
  public static String EnvironmentsPropertiesBlock_41;
  public static String EnvironmentsPropertiesBlock_42;
  public static String EnvironmentsPropertiesBlock_43;
  public static String EnvironmentsPropertiesBlock_44;
  public static String EnvironmentsPropertiesBlock_45;
  public static String EnvironmentsPropertiesBlock_49;

  public static String ExportServersWizard_0;
  public static String ExportServersWizard_1;
  public static String ExportServersWizard_2;
  public static String ExportServersWizard_3;
  public static String ExportServersWizard_4;

  /**
   * This group starts at _6. Numbering is independent for each prefix, so the same number under
   * different prefixes refers to unrelated keys.
   */
  public static String FilteredDialog_6;
  public static String FilteredDialog_7;
  public static String FilteredDialog_8;
  public static String FilteredDialog_9;
  public static String FilteredDialog_10;
  public static String FilteredDialog_11;
  public static String FilteredDialog_12;
  public static String FilteredDialog_13;
  public static String FilteredDialog_14;
  public static String FilteredDialog_15;
  public static String FilteredDialog_16;
  public static String FilteredDialog_17;
  public static String FilteredDialog_18;
  public static String FilteredDialog_19;
  public static String FilteredDialog_20;

  /**
   * Adding a text takes two matching steps: a new public static String field here, and a key of
   * the same name in messages.properties and in any locale file that should translate it. A locale
   * file that lacks the key falls back to the base file's value.
   */
  public static String GroupEditor_0;
  public static String GroupEditor_1;
  public static String GroupEditor_2;
  public static String GroupEditor_4;
  public static String GroupEditor_8;
  /**
   * GroupEditorInput is a separate prefix from GroupEditor, so it has its own numbering even
   * though it sits in the same block.
   */
  public static String GroupEditorInput_0;

  public static String ImportServerMergePage_0;
  public static String ImportServerMergePage_1;
  public static String ImportServerMergePage_2;
  public static String ImportServerMergePage_3;
  public static String ImportServersWizard_0;

  public static String ImportSmartclientServersWizard_0;
  public static String ImportSmartclientServersWizard_1;
  public static String ImportSmartclientServersWizard_2;
  public static String ImportSmartclientServersWizard_3;

  /**
   * These entries are contiguous from _0 to _12. Removing one field leaves its key in the file as
   * an unused entry, which NLS reports but otherwise ignores.
   */
  public static String JobsDetailsPage_0;
  public static String JobsDetailsPage_1;
  public static String JobsDetailsPage_2;
  public static String JobsDetailsPage_3;
  public static String JobsDetailsPage_4;
  public static String JobsDetailsPage_5;
  public static String JobsDetailsPage_6;
  public static String JobsDetailsPage_7;
  public static String JobsDetailsPage_8;
  public static String JobsDetailsPage_9;
  public static String JobsDetailsPage_10;
  public static String JobsDetailsPage_11;
  public static String JobsDetailsPage_12;

  public static String JobsPropertiesBlock_1;
  public static String JobsPropertiesBlock_2;
  public static String JobsPropertiesBlock_3;
  public static String JobsPropertiesBlock_4;
  public static String JobsPropertiesBlock_5;
  public static String JobsPropertiesBlock_6;
  public static String JobsPropertiesBlock_7;
  public static String JobsPropertiesBlock_8;

  /**
   * The numbers are sparse, from _5 up to _45. Only these thirteen keys are read into fields; any
   * other key with this prefix in the bundle is left unused.
   */
  public static String LoginCommand_5;
  public static String LoginCommand_6;
  public static String LoginCommand_7;
  public static String LoginCommand_8;
  public static String LoginCommand_15;
  public static String LoginCommand_16;
  public static String LoginCommand_19;
  public static String LoginCommand_21;
  public static String LoginCommand_38;
  public static String LoginCommand_39;
  public static String LoginCommand_40;
  public static String LoginCommand_44;
  public static String LoginCommand_45;

  public static String LoginDialog_1;

  /**
   * Because texts are reached by field, an IDE rename changes every Java reference at once but not
   * the properties key. The key has to be edited by hand to keep the pair matched.
   */
  public static String LogixEnvironmentsDetailsPage_19;
  public static String LogixEnvironmentsDetailsPage_20;
  public static String LogixEnvironmentsDetailsPage_21;
  public static String LogixEnvironmentsDetailsPage_22;
  public static String LogixEnvironmentsDetailsPage_23;
  public static String LogixEnvironmentsDetailsPage_24;
  public static String LogixEnvironmentsDetailsPage_28;
  public static String LogixEnvironmentsDetailsPage_29;
  public static String LogixEnvironmentsDetailsPage_30;
  public static String LogixEnvironmentsDetailsPage_31;
  public static String LogixEnvironmentsDetailsPage_32;
  public static String LogixEnvironmentsDetailsPage_34;
  public static String LogixEnvironmentsDetailsPage_35;
  public static String LogixEnvironmentsDetailsPage_36;
  public static String LogixEnvironmentsDetailsPage_37;
  public static String LogixEnvironmentsDetailsPage_38;
  public static String LogixEnvironmentsDetailsPage_39;
  public static String LogixEnvironmentsDetailsPage_40;

  public static String LogixLoginDialog_1;

  public static String MonitorStopServerCommand_0;
  public static String MonitorStopServerCommand_1;
  public static String MonitorStopServerCommand_2;
  public static String MonitorStopServerCommand_3;

  public static String MultiEnvironmentSelectionDialog_0;
  public static String MultiEnvironmentSelectionDialog_1;
  public static String MultiEnvironmentSelectionDialog_2;
  public static String MultiEnvironmentSelectionDialog_4;

  public static String NewGroupWizard_0;

  public static String NewGroupWizardPage_6;
  public static String NewGroupWizardPage_7;
  public static String NewGroupWizardPage_8;
  public static String NewGroupWizardPage_9;
  public static String NewServerWizard_0;

  /**
   * The texts span _1 to _37 with gaps. Each present field is filled on its own, so a missing key
   * affects only that one field and leaves the rest of the group intact.
   */
  public static String NewServerWizardPage_1;
  public static String NewServerWizardPage_2;
  public static String NewServerWizardPage_3;
  public static String NewServerWizardPage_4;
  public static String NewServerWizardPage_5;
  public static String NewServerWizardPage_6;
  public static String NewServerWizardPage_7;
  public static String NewServerWizardPage_8;
  public static String NewServerWizardPage_9;
  public static String NewServerWizardPage_10;
  public static String NewServerWizardPage_11;
  public static String NewServerWizardPage_12;
  public static String NewServerWizardPage_17;
  public static String NewServerWizardPage_18;
  public static String NewServerWizardPage_19;
  public static String NewServerWizardPage_20;
  public static String NewServerWizardPage_21;
  public static String NewServerWizardPage_22;
  public static String NewServerWizardPage_25;
  public static String NewServerWizardPage_26;
  public static String NewServerWizardPage_28;
  public static String NewServerWizardPage_29;
  public static String NewServerWizardPage_31;
  public static String NewServerWizardPage_33;
  public static String NewServerWizardPage_36;
  public static String NewServerWizardPage_37;

  public static String OpenServerLogInConsoleView_0;
  public static String OpenServerLogInConsoleView_1;
  public static String OpenServerLogInConsoleView_2;
  public static String OpenServerLogInConsoleView_3;
  public static String OpenServerLogInConsoleView_4;
  public static String OpenServerLogInConsoleView_5;

  /**
   * Blank lines inside a group, as before _4 and _16 here, are layout only and separate nothing
   * for NLS.
   */
  public static String PatchInfoComposite_0;
  public static String PatchInfoComposite_1;
  public static String PatchInfoComposite_2;

  public static String PatchInfoComposite_4;
  public static String PatchInfoComposite_5;
  public static String PatchInfoComposite_6;
  public static String PatchInfoComposite_7;
  public static String PatchInfoComposite_8;
  public static String PatchInfoComposite_9;
  public static String PatchInfoComposite_10;
  public static String PatchInfoComposite_11;
  public static String PatchInfoComposite_12;
  public static String PatchInfoComposite_13;
  public static String PatchInfoComposite_14;

  public static String PatchInfoComposite_16;
  public static String PatchInfoComposite_17;
  public static String PatchInfoComposite_18;

  public static String ProfilerLink_0;

  /**
   * The numbers jump from _2 to _22. Each field still gets exactly the value stored under its own
   * key, whatever comes before or after it.
   */
  public static String ProtheusEnvironmentsDetailsPage_0;
  public static String ProtheusEnvironmentsDetailsPage_1;
  public static String ProtheusEnvironmentsDetailsPage_2;
  public static String ProtheusEnvironmentsDetailsPage_22;
  public static String ProtheusEnvironmentsDetailsPage_23;
  public static String ProtheusEnvironmentsDetailsPage_24;
  public static String ProtheusEnvironmentsDetailsPage_25;
  public static String ProtheusEnvironmentsDetailsPage_26;
  public static String ProtheusEnvironmentsDetailsPage_27;
  public static String ProtheusEnvironmentsDetailsPage_29;
  public static String ProtheusEnvironmentsDetailsPage_30;
  public static String ProtheusEnvironmentsDetailsPage_31;
  public static String ProtheusEnvironmentsDetailsPage_32;
  public static String ProtheusEnvironmentsDetailsPage_33;
  public static String ProtheusEnvironmentsDetailsPage_34;
  public static String ProtheusEnvironmentsDetailsPage_35;
  public static String ProtheusEnvironmentsDetailsPage_36;
  public static String ProtheusEnvironmentsDetailsPage_37;
  public static String ProtheusEnvironmentsDetailsPage_38;
  public static String ProtheusEnvironmentsDetailsPage_39;
  public static String ProtheusEnvironmentsDetailsPage_40;
  public static String ProtheusEnvironmentsDetailsPage_41;
  public static String ProtheusEnvironmentsDetailsPage_42;
  public static String ProtheusEnvironmentsDetailsPage_43;
  public static String ProtheusEnvironmentsDetailsPage_44;

  public static String ProtheusLoginDialog_0;
  public static String ProtheusLoginDialog_3;
  public static String ProtheusLoginDialog_5;
  public static String ProtheusLoginDialog_7;

  public static String RefreshServerLogAction_0;
  public static String RefreshServerLogAction_1;
  public static String RefreshServerLogAction_2;

  public static String RemoveItemCommand_0;
  public static String RemoveItemCommand_1;
  public static String RemoveItemCommand_2;
  public static String RemoveItemCommand_3;
  public static String RemoveItemCommand_4;

  /**
   * This prefix must be written in the properties file exactly as it stands here. NLS does no
   * approximate matching, so a key spelled any other way leaves these fields holding the
   * placeholder.
   */
  public static String RespositoryLogDialog_0;
  public static String RespositoryLogDialog_1;
  public static String RespositoryLogDialog_2;
  public static String RespositoryLogDialog_3;
  public static String RespositoryLogDialog_4;
  public static String RespositoryLogDialog_5;
  public static String RespositoryLogDialog_6;
  public static String RespositoryLogDialog_7;
  public static String RespositoryLogDialog_8;
  public static String RespositoryLogDialog_9;
  public static String RespositoryLogDialog_10;

  /**
   * The largest group, split by blank lines into runs. The split has no effect on loading, and the
   * numbers missing between runs simply have no field.
   */
  public static String SectionConnectionPage_0;
  public static String SectionConnectionPage_1;
  public static String SectionConnectionPage_2;
  public static String SectionConnectionPage_3;
  public static String SectionConnectionPage_4;
  public static String SectionConnectionPage_5;
  public static String SectionConnectionPage_6;
  public static String SectionConnectionPage_7;
  public static String SectionConnectionPage_8;

  public static String SectionConnectionPage_9;
  public static String SectionConnectionPage_10;

  public static String SectionConnectionPage_11;
  public static String SectionConnectionPage_12;
  public static String SectionConnectionPage_13;
  public static String SectionConnectionPage_14;
  public static String SectionConnectionPage_15;
  public static String SectionConnectionPage_16;
  public static String SectionConnectionPage_17;
  public static String SectionConnectionPage_18;

  public static String SectionConnectionPage_19;
  public static String SectionConnectionPage_20;
  public static String SectionConnectionPage_21;
  public static String SectionConnectionPage_22;
  public static String SectionConnectionPage_23;
  public static String SectionConnectionPage_24;
  public static String SectionConnectionPage_25;
  public static String SectionConnectionPage_26;

  public static String SectionConnectionPage_28;
  public static String SectionConnectionPage_30;

  public static String SectionConnectionPage_32;
  public static String SectionConnectionPage_33;
  public static String SectionConnectionPage_34;
  public static String SectionConnectionPage_35;
  public static String SectionConnectionPage_36;
  public static String SectionConnectionPage_37;
  public static String SectionConnectionPage_38;
  public static String SectionConnectionPage_39;
  public static String SectionConnectionPage_40;
  public static String SectionConnectionPage_41;
  public static String SectionConnectionPage_42;
  public static String SectionConnectionPage_43;
  public static String SectionConnectionPage_44;
  public static String SectionConnectionPage_45;
  public static String SectionConnectionPage_46;
  public static String SectionConnectionPage_47;
  public static String SectionConnectionPage_48;
  public static String SectionConnectionPage_49;

  public static String SectionDatabasePage_0;
  public static String SectionDatabasePage_1;
  public static String SectionDatabasePage_2;
  public static String SectionDatabasePage_3;
  public static String SectionDatabasePage_4;
  public static String SectionDatabasePage_5;
  public static String SectionDatabasePage_6;
  public static String SectionDatabasePage_7;
  public static String SectionDatabasePage_8;
  public static String SectionDatabasePage_9;
  public static String SectionDatabasePage_10;

  public static String SectionDriverPage_0;
  public static String SectionDriverPage_1;
  public static String SectionDriverPage_2;
  public static String SectionDriverPage_3;
  public static String SectionDriverPage_4;
  public static String SectionDriverPage_5;
  public static String SectionDriverPage_6;
  public static String SectionDriverPage_7;
  public static String SectionDriverPage_8;
  public static String SectionDriverPage_9;
  public static String SectionDriverPage_10;
  public static String SectionDriverPage_11;
  public static String SectionDriverPage_12;
  public static String SectionDriverPage_13;

  public static String SectionEnvironmentsPage_0;

  public static String SectionFTPPage_1;
  public static String SectionFTPPage_2;
  public static String SectionFTPPage_3;
  public static String SectionFTPPage_4;
  public static String SectionFTPPage_5;
  public static String SectionFTPPage_6;
  public static String SectionFTPPage_7;
  public static String SectionFTPPage_8;
  public static String SectionFTPPage_9;
  public static String SectionFTPPage_10;

  /**
   * In the bundle a key may be separated from its value by '=', ':' or whitespace. The loader
   * removes the separator and assigns the rest of the line to the field.
   */
  public static String SectionHTTPPage_1;
  public static String SectionHTTPPage_2;
  public static String SectionHTTPPage_3;
  public static String SectionHTTPPage_4;
  public static String SectionHTTPPage_5;
  public static String SectionHTTPPage_6;
  public static String SectionHTTPPage_7;
  public static String SectionHTTPPage_8;
  public static String SectionHTTPPage_9;
  public static String SectionHTTPPage_10;
  public static String SectionHTTPPage_11;
  public static String SectionHTTPPage_12;
  public static String SectionHTTPPage_13;
  public static String SectionHTTPPage_14;
  public static String SectionHTTPPage_15;
  public static String SectionHTTPPage_16;
  public static String SectionHTTPPage_17;
  public static String SectionHTTPPage_18;

  public static String SectionIndexServerSearchPage_0;
  public static String SectionIndexServerSearchPage_1;
  public static String SectionIndexServerSearchPage_2;
  public static String SectionIndexServerSearchPage_3;
  public static String SectionIndexServerSearchPage_4;
  public static String SectionIndexServerSearchPage_5;
  public static String SectionIndexServerSearchPage_6;
  public static String SectionIndexServerSearchPage_7;
  public static String SectionIndexServerSearchPage_8;
  public static String SectionIndexServerSearchPage_9;
  public static String SectionIndexServerSearchPage_10;
  public static String SectionIndexServerSearchPage_11;

  /**
   * The properties format strips leading whitespace from a value, so a text that must start with a
   * space needs an escaped space in the file. Trailing spaces are kept and end up in the field.
   */
  public static String SectionInfoServerPage_0;
  public static String SectionInfoServerPage_2;
  public static String SectionInfoServerPage_3;
  public static String SectionInfoServerPage_5;
  public static String SectionInfoServerPage_6;
  public static String SectionInfoServerPage_7;
  public static String SectionInfoServerPage_8;
  public static String SectionInfoServerPage_9;
  public static String SectionInfoServerPage_10;
  public static String SectionInfoServerPage_11;
  public static String SectionInfoServerPage_12;
  public static String SectionInfoServerPage_13;
  public static String SectionInfoServerPage_14;
  public static String SectionInfoServerPage_15;
  public static String SectionInfoServerPage_16;
  public static String SectionInfoServerPage_17;
  public static String SectionInfoServerPage_18;
  public static String SectionInfoServerPage_19;
  public static String SectionInfoServerPage_20;
  public static String SectionInfoServerPage_21;
  public static String SectionInfoServerPage_22;

  public static String SectionInfoServerPage_24;
  public static String SectionInfoServerPage_25;
  public static String SectionInfoServerPage_26;
  public static String SectionInfoServerPage_27;
  public static String SectionInfoServerPage_28;
  public static String SectionInfoServerPage_29;
  public static String SectionInfoServerPage_30;
  public static String SectionInfoServerPage_31;
  public static String SectionInfoServerPage_32;
  public static String SectionInfoServerPage_33;

  public static String SectionJobsPage_0;

  public static String SectionLoadBalancePage_0;
  public static String SectionLoadBalancePage_1;
  public static String SectionLoadBalancePage_2;
  public static String SectionLoadBalancePage_3;
  public static String SectionLoadBalancePage_4;
  public static String SectionLoadBalancePage_6;
  public static String SectionLoadBalancePage_7;
  public static String SectionLoadBalancePage_8;
  public static String SectionLoadBalancePage_9;
  public static String SectionLoadBalancePage_10;
  public static String SectionLoadBalancePage_11;
  public static String SectionLoadBalancePage_12;
  public static String SectionLoadBalancePage_13;
  public static String SectionLoadBalancePage_14;
  public static String SectionLoadBalancePage_15;
  public static String SectionLoadBalancePage_16;
  public static String SectionLoadBalancePage_17;
  public static String SectionLoadBalancePage_18;
  public static String SectionLoadBalancePage_19;
  public static String SectionLoadBalancePage_20;
  public static String SectionLoadBalancePage_21;
  public static String SectionLoadBalancePage_22;

  public static String SectionLoadBalancePage_24;
  public static String SectionLoadBalancePage_25;
  public static String SectionLoadBalancePage_26;
  public static String SectionLoadBalancePage_27;

  /**
   * A long text may span several lines in the bundle by ending each line with a backslash. The
   * field still receives one string with the lines joined and the continuation's leading
   * whitespace removed.
   */
  public static String SectionNameValidator_3;
  public static String SectionNameValidator_4;
  public static String SectionNameValidator_5;
  public static String SectionNameValidator_6;

  public static String SectionPermissionPage_0;
  public static String SectionPermissionPage_1;
  public static String SectionPermissionPage_2;
  public static String SectionPermissionPage_3;
  public static String SectionPermissionPage_4;

  public static String SectionProxyPage_1;
  public static String SectionProxyPage_2;
  public static String SectionProxyPage_3;
  public static String SectionProxyPage_4;
  public static String SectionProxyPage_5;
  public static String SectionProxyPage_6;
  public static String SectionProxyPage_7;
  public static String SectionProxyPage_8;

  /**
   * These fields are scattered between _0 and _62. The spacing only reflects which keys exist and
   * means nothing to the loader.
   */
  public static String SectionReportPage_0;

  public static String SectionReportPage_14;
  public static String SectionReportPage_15;
  public static String SectionReportPage_16;
  public static String SectionReportPage_17;
  public static String SectionReportPage_20;

  public static String SectionReportPage_25;

  public static String SectionReportPage_28;

  public static String SectionReportPage_31;
  public static String SectionReportPage_32;

  public static String SectionReportPage_34;

  public static String SectionReportPage_37;

  public static String SectionReportPage_40;

  public static String SectionReportPage_46;
  public static String SectionReportPage_47;
  public static String SectionReportPage_50;
  public static String SectionReportPage_51;
  public static String SectionReportPage_54;
  public static String SectionReportPage_58;
  public static String SectionReportPage_59;
  public static String SectionReportPage_60;
  public static String SectionReportPage_61;
  public static String SectionReportPage_62;

  public static String SectionSpecialKeysPage_0;

  public static String SectionTelnetPage_1;
  public static String SectionTelnetPage_2;
  public static String SectionTelnetPage_3;
  public static String SectionTelnetPage_4;
  public static String SectionTelnetPage_5;
  public static String SectionTelnetPage_6;
  public static String SectionTelnetPage_7;

  public static String SectionVirtualHostPage_0;

  public static String SectionWebModulesPage_0;

  public static String SectionWindowsServicePage_0;
  public static String SectionWindowsServicePage_1;
  public static String SectionWindowsServicePage_2;
  public static String SectionWindowsServicePage_3;
  public static String SectionWindowsServicePage_4;

  /**
   * A value may contain \n escapes in the properties file. The loader turns them into real line
   * breaks in the field's string, so a multi-line text still has to be written as one logical
   * entry.
   */
  public static String SelectExportServersPage_0;
  public static String SelectExportServersPage_1;
  public static String SelectExportServersPage_2;
  public static String SelectExportServersPage_3;
  public static String SelectExportServersPage_4;
  public static String SelectExportServersPage_5;
  public static String SelectExportServersPage_6;
  public static String SelectExportServersPage_7;
  public static String SelectExportServersPage_8;
  public static String SelectExportServersPage_9;

  public static String SelectImportServersPage_0;
  public static String SelectImportServersPage_1;
  public static String SelectImportServersPage_2;
  public static String SelectImportServersPage_3;
  public static String SelectImportServersPage_4;
  public static String SelectImportServersPage_5;
  public static String SelectImportServersPage_6;
  public static String SelectImportServersPage_7;

  public static String SelectImportServersPage_10;
  public static String SelectImportServersPage_11;
  public static String SelectImportServersPage_12;
  public static String SelectImportServersPage_13;
  public static String SelectImportServersPage_14;
  public static String SelectImportServersPage_16;
  public static String SelectImportServersPage_17;
  public static String SelectImportServersPage_18;
  public static String SelectImportServersPage_19;

  /**
   * The field name is the key itself, character for character, including this full prefix; NLS
   * does not shorten or transform names.
   */
  public static String SelectImportSmartclientServersWizardPage_0;
  public static String SelectImportSmartclientServersWizardPage_1;
  public static String SelectImportSmartclientServersWizardPage_3;
  public static String SelectImportSmartclientServersWizardPage_4;
  public static String SelectImportSmartclientServersWizardPage_5;

  public static String SelectImportSmartclientServersWizardPage_7;
  public static String SelectImportSmartclientServersWizardPage_8;
  public static String SelectImportSmartclientServersWizardPage_9;
  public static String SelectImportSmartclientServersWizardPage_10;

  public static String SelectOrganizationDialog_0;
  public static String SelectOrganizationDialog_1;
  public static String SelectOrganizationDialog_2;
  public static String SelectOrganizationDialog_3;

  public static String SelectOrganizationDialog_6;

  public static String SelectOrganizationDialog_8;
  public static String SelectOrganizationDialog_9;

  public static String SelectServerEnvironmentControl_0;
  public static String SelectServerEnvironmentControl_1;
  public static String SelectServerEnvironmentControl_2;
  public static String SelectServerEnvironmentControl_3;

  public static String SelectServerEnvironmentControl_5;
  public static String SelectServerEnvironmentControl_6;
  public static String SelectServerEnvironmentControl_7;
  public static String SelectServerEnvironmentControl_8;
  public static String SelectServerEnvironmentControl_15;
  public static String SelectServerEnvironmentControl_16;

  public static String SelectServerEnvironmentControl_18;
  public static String SelectServerEnvironmentControl_19;
  public static String SelectServerEnvironmentControl_20;
  public static String SelectServerEnvironmentControl_21;
  public static String SelectServerEnvironmentControl_22;

  public static String SelectServerEnvironmentControl_25;
  public static String SelectServerEnvironmentControl_26;
  public static String SelectServerEnvironmentControl_27;

  /**
   * Lines beginning with # or ! in the bundle file are comments to the loader. They can describe a
   * key without changing the value the field receives.
   */
  public static String SendMessageDialog_5;
  public static String SendMessageDialog_6;
  public static String SendMessageDialog_7;
  public static String SendMessageDialog_8;
  public static String SendMessageDialog_9;
  public static String SendMessageDialog_10;
  public static String SendMessageDialog_11;
  public static String SendMessageDialog_12;
  public static String SendMessageDialog_13;
  public static String SendMessageDialog_14;

  /**
   * The locale is fixed when the load happens. Changing the default locale afterwards does not
   * reload these fields, because the static initializer never runs again.
   */
  public static String ServerConfigurationPreferencePage_0;
  public static String ServerConfigurationPreferencePage_1;
  public static String ServerConfigurationPreferencePage_2;
  public static String ServerConfigurationPreferencePage_3;
  public static String ServerConfigurationPreferencePage_4;

  public static String ServerConfigurationPreferencePage_6;
  public static String ServerConfigurationPreferencePage_7;

  public static String ServerConfigurationPreferencePage_9;
  public static String ServerConfigurationPreferencePage_10;
  public static String ServerConfigurationPreferencePage_11;
  public static String ServerConfigurationPreferencePage_12;
  public static String ServerConfigurationPreferencePage_13;

  public static String ServerIniDocumentProvider_0;

  public static String ServerIniEditorInput_0;
  public static String ServerIniEditorInput_4;

  public static String ServerLogConsole_1;
  public static String ServerLogConsole_2;
  public static String ServerLogConsole_3;
  public static String ServerLogConsole_4;
  public static String ServerLogConsole_5;

  public static String ServerMonitorView_0;
  public static String ServerMonitorView_1;
  public static String ServerMonitorView_2;
  public static String ServerMonitorView_3;
  public static String ServerMonitorView_4;

  public static String ServerMultiPageEditor_3;
  public static String ServerMultiPageEditor_4;
  public static String ServerMultiPageEditor_5;
  public static String ServerMultiPageEditor_6;

  public static String ServerSelectionPage_0;
  public static String ServerSelectionPage_1;
  public static String ServerSelectionPage_3;
  public static String ServerSelectionPage_4;
  public static String ServerSelectionPage_5;

  public static String ServerSelectionWizard_0;

  public static String ServerStateLoader_4;

  public static String ServerUIActivator_0;
  public static String ServerUIActivator_1;

  public static String ServerView_1;

  public static String ServerView_11;
  public static String ServerView_12;

  public static String ShowTextDialog_0;
  public static String ShowTextDialog_1;
  public static String ShowTextDialog_2;

  /**
   * This group is declared in three runs with gaps between them. All three are read in the same
   * single pass over the bundle, like every other group.
   */
  public static String SmartClientConfigurationComposite_1;
  public static String SmartClientConfigurationComposite_2;
  public static String SmartClientConfigurationComposite_3;
  public static String SmartClientConfigurationComposite_4;
  public static String SmartClientConfigurationComposite_5;
  public static String SmartClientConfigurationComposite_6;
  public static String SmartClientConfigurationComposite_7;
  public static String SmartClientConfigurationComposite_8;

  public static String SmartClientConfigurationComposite_11;
  public static String SmartClientConfigurationComposite_12;
  public static String SmartClientConfigurationComposite_13;
  public static String SmartClientConfigurationComposite_14;

  public static String SmartClientConfigurationComposite_16;
  public static String SmartClientConfigurationComposite_17;
  public static String SmartClientConfigurationComposite_18;
  public static String SmartClientConfigurationComposite_25;
  public static String SmartClientConfigurationComposite_26;
  public static String SmartClientConfigurationComposite_27;
  public static String SmartClientConfigurationComposite_28;
  public static String SmartClientConfigurationComposite_29;

  public static String SmartClientFSSelectionDialog_1;
  public static String SmartClientFSSelectionDialog_2;

  public static String SmartClientPreferencePage_0;
  public static String SmartClientRegisterDialog_2;
  public static String SmartClientRegisterDialog_3;
  public static String SmartClientRegisterDialog_4;
  public static String SmartClientRegisterDialog_5;
  public static String SmartClientRegisterDialog_6;

  public static String SmartClientRegisterDialog_8;
  public static String SmartClientRegisterDialog_9;
  public static String SmartClientRegisterDialog_10;
  public static String SmartClientSearchResultDialog_0;

  public static String SmartClientSearchResultDialog_3;
  public static String SpecialKeysDetailsPage_2;
  public static String SpecialKeysDetailsPage_3;
  public static String SpecialKeysDetailsPage_4;
  public static String SpecialKeysDetailsPage_5;

  public static String SpecialKeysDetailsPage_8;
  public static String SpecialKeysDetailsPage_9;

  /**
   * Every reader gets the same String object for a field, and String is immutable. A caller
   * therefore cannot change a text in place; it can only assign a new string to the field.
   */
  public static String SpecialKeysPropertiesBlock_1;
  public static String SpecialKeysPropertiesBlock_2;
  public static String SpecialKeysPropertiesBlock_3;
  public static String SpecialKeysPropertiesBlock_4;
  public static String SpecialKeysPropertiesBlock_5;
  public static String SpecialKeysPropertiesBlock_6;
  public static String SpecialKeysPropertiesBlock_7;
  public static String SpecialKeysPropertiesBlock_8;

  public static String StartServerCommand_0;

  public static String StopServerCommand_0;
  public static String StopServerCommand_1;

  public static String VirtualHostDetailsPage_0;
  public static String VirtualHostDetailsPage_1;
  public static String VirtualHostDetailsPage_2;
  public static String VirtualHostDetailsPage_3;
  public static String VirtualHostDetailsPage_4;
  public static String VirtualHostDetailsPage_5;
  public static String VirtualHostDetailsPage_6;
  public static String VirtualHostDetailsPage_7;

  public static String VirtualHostPropertiesBlock_1;
  public static String VirtualHostPropertiesBlock_2;
  public static String VirtualHostPropertiesBlock_3;
  public static String VirtualHostPropertiesBlock_4;
  public static String VirtualHostPropertiesBlock_5;
  public static String VirtualHostPropertiesBlock_6;
  public static String VirtualHostPropertiesBlock_7;
  public static String VirtualHostPropertiesBlock_8;

  public static String WebModulesDetailsPage_1;
  public static String WebModulesDetailsPage_2;
  public static String WebModulesDetailsPage_3;
  public static String WebModulesDetailsPage_4;
  public static String WebModulesDetailsPage_5;
  public static String WebModulesDetailsPage_6;
  public static String WebModulesDetailsPage_7;
  public static String WebModulesDetailsPage_8;
  public static String WebModulesDetailsPage_9;
  public static String WebModulesDetailsPage_10;
  public static String WebModulesDetailsPage_11;
  public static String WebModulesDetailsPage_12;
  public static String WebModulesDetailsPage_13;

  public static String WebModulesPropertiesBlock_1;
  public static String WebModulesPropertiesBlock_2;
  public static String WebModulesPropertiesBlock_3;
  public static String WebModulesPropertiesBlock_4;
  public static String WebModulesPropertiesBlock_5;
  public static String WebModulesPropertiesBlock_6;
  public static String WebModulesPropertiesBlock_7;
  public static String WebModulesPropertiesBlock_8;
  public static String WebModulesPropertiesBlock_9;
  public static String WebModulesPropertiesBlock_10;

  /**
   * Fields here are listed in text order (_0, _1, _10, _11, _2 and so on) rather than numeric
   * order. NLS is unaffected, since it resolves each field by its full name.
   */
  public static String CallListView_0;
  public static String CallListView_1;
  public static String CallListView_10;
  public static String CallListView_11;
  public static String CallListView_2;
  public static String CallListView_3;
  public static String CallListView_4;
  public static String CallListView_5;
  public static String CallListView_6;
  public static String CallListView_7;
  public static String CallListView_8;
  public static String CallListView_9;

  public static String CallTreeView_0;
  public static String CallTreeView_1;
  public static String CallTreeView_10;
  public static String CallTreeView_11;
  public static String CallTreeView_2;
  public static String CallTreeView_3;
  public static String CallTreeView_4;
  public static String CallTreeView_6;
  public static String CallTreeView_7;
  public static String CallTreeView_8;
  public static String CallTreeView_9;

  public static String ExecutionsViewLabelProvider_0;
  public static String ExecutionsViewLabelProvider_1;

  /**
   * From here the groups follow each other without blank lines. The layout does not affect
   * loading, and each field is still matched on its own.
   */
  public static String SQLListView_0;
  public static String SQLListView_1;
  public static String SQLListView_2;
  public static String SQLListView_3;
  public static String ImportWizard_0;
  public static String ImportWizard_1;
  public static String ImportWizard_2;
  public static String ImportWizardPage_0;
  public static String ImportWizardPage_1;
  public static String InspectorFilteredDialog_0;
  public static String InspectorFilteredDialog_1;
  public static String InspectorFilteredDialog_2;
  public static String InspectorFilteredDialog_3;
  public static String InspectorFilteredDialog_4;
  public static String InspectorFilteredDialog_5;
  public static String InspectorFilteredDialog_6;
  public static String InspectorFilteredDialog_7;
  /**
   * Mixed-case suffixes such as this one are matched exactly as written, underscores and case
   * included.
   */
  public static String InspectorFilteredDialog_lblSelectAString_text;
  /**
   * Two more SelectOrganizationDialog keys, declared apart from the numbered ones above. Placement
   * does not matter; only the distinct names do.
   */
  public static String SelectOrganizationDialog_this_title;
  /**
   * The static initializer below calls NLS.initializeMessages once with BUNDLE_NAME and this
   * class. That single call covers every public static String field in the class, wherever it is
   * declared, while the private BUNDLE_NAME is not a target.
   */
  public static String SelectOrganizationDialog_this_message;

  static {
    // initialize resource bundle
    NLS.initializeMessages(BUNDLE_NAME, WorkbenchMessages.class);
  }

  /**
   * The private constructor stops instantiation. All state is static, so an instance would hold
   * nothing.
   */
  private WorkbenchMessages() {
  }

}
