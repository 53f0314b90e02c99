/*
 * Holds the plug-in's user-visible texts as public static String fields that Eclipse's NLS
 * mechanism fills from a properties bundle. On first initialization of the class, the static block
 * passes BUNDLE_NAME and this class to NLS.initializeMessages. That call reads the locale-matched
 * properties file and assigns each value to the field whose name equals its key. Callers then read
 * fields such as Messages.PageInfo_0 directly, and no instance is ever created.
 */
package br.com.welmeren.tds.server.dba.ui;

import org.eclipse.osgi.util.NLS;

/**
 * Extends NLS only to reach its static loading support; the class keeps no instance state, and
 * every field is a single value shared by all readers in the same class loader.
 */
public class Messages extends NLS {

	/**
	 * Dotted base name of the properties file, resolved on this class's class path as
	 * br/com/welmeren/tds/server/dba/ui/messages.properties. Locale variants such as
	 * messages_pt_BR.properties are tried first, and any key missing there falls back to the base
	 * file. The NON-NLS marker tells Eclipse's externalization check that this literal is a
	 * resource path, not text to translate.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.dba.ui.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a key in the properties file exactly, including case and numeric
	 * suffix. A field with no matching key is not left null: NLS gives it a placeholder text
	 * naming the missing key and logs a warning, so a renamed field quietly shows that placeholder
	 * in the UI.
	 */
	public static String AbstractConfigPageSection_0;
	/**
	 * The fields stay public, static and non-final because NLS assigns them by reflection;
	 * declaring one final would stop it from receiving its text.
	 */
	public static String AbstractConfigPageSection_1;
	/**
	 * Suffixes are listed in text order, so _10 and _11 sit between _1 and _2. Declaration order
	 * has no effect on loading, which matches each field by name alone.
	 */
	public static String AbstractConfigPageSection_10;
	public static String AbstractConfigPageSection_11;
	public static String AbstractConfigPageSection_2;
	public static String AbstractConfigPageSection_3;
	public static String AbstractConfigPageSection_4;
	public static String AbstractConfigPageSection_5;
	public static String AbstractConfigPageSection_6;
	public static String AbstractConfigPageSection_7;
	public static String AbstractConfigPageSection_8;
	/**
	 * Ten consecutive keys, _0 through _9, back this group; adding _10 means adding both a field
	 * here and an AssistantPageSectionDiagnose_10 key in every properties file that should
	 * translate it.
	 */
	public static String AssistantPageSectionDiagnose_0;
	public static String AssistantPageSectionDiagnose_1;
	public static String AssistantPageSectionDiagnose_2;
	public static String AssistantPageSectionDiagnose_3;
	public static String AssistantPageSectionDiagnose_4;
	public static String AssistantPageSectionDiagnose_5;
	public static String AssistantPageSectionDiagnose_6;
	public static String AssistantPageSectionDiagnose_7;
	public static String AssistantPageSectionDiagnose_8;
	public static String AssistantPageSectionDiagnose_9;
	public static String AssistantPageSectionIndexMonitor_0;
	public static String AssistantPageSectionIndexMonitor_1;
	public static String AssistantPageSectionIndexMonitor_2;
	public static String AssistantPageSectionIndexMonitor_3;
	public static String AssistantPageSectionIndexMonitor_4;
	public static String AssistantPageSectionIndexMonitor_5;
	public static String AssistantPageSectionVirtualIndex_0;
	public static String AssistantPageSectionVirtualIndex_1;
	public static String AssistantPageSectionVirtualIndex_2;
	/**
	 * This group begins at _1 with no _0. Gaps in a numbering are harmless because each field is
	 * resolved independently against its own key.
	 */
	public static String ConfigPageSectionAuditTrail_1;
	public static String ConfigPageSectionAuditTrail_10;
	public static String ConfigPageSectionAuditTrail_11;
	public static String ConfigPageSectionAuditTrail_12;
	public static String ConfigPageSectionAuditTrail_13;
	public static String ConfigPageSectionAuditTrail_14;
	public static String ConfigPageSectionAuditTrail_15;
	public static String ConfigPageSectionAuditTrail_16;
	public static String ConfigPageSectionAuditTrail_17;
	public static String ConfigPageSectionAuditTrail_18;
	public static String ConfigPageSectionAuditTrail_19;
	
	public static String ConfigPageSectionAuditTrail_2;
	public static String ConfigPageSectionAuditTrail_3;
	public static String ConfigPageSectionAuditTrail_4;
	public static String ConfigPageSectionAuditTrail_5;
	public static String ConfigPageSectionAuditTrail_6;
	public static String ConfigPageSectionAuditTrail_7;
	public static String ConfigPageSectionAuditTrail_8;
	public static String ConfigPageSectionAuditTrail_9;
	
	/**
	 * Blank lines between groups carry no meaning; only the field names matter to the loader.
	 */
	public static String ConfigPageSectionAvanc_0;
	public static String ConfigPageSectionAvanc_1;
	public static String ConfigPageSectionAvanc_10;
	public static String ConfigPageSectionAvanc_11;
	public static String ConfigPageSectionAvanc_12;
	public static String ConfigPageSectionAvanc_2;
	public static String ConfigPageSectionAvanc_3;
	public static String ConfigPageSectionAvanc_4;
	public static String ConfigPageSectionAvanc_5;
	public static String ConfigPageSectionAvanc_6;
	public static String ConfigPageSectionAvanc_7;
	public static String ConfigPageSectionAvanc_8;
	public static String ConfigPageSectionAvanc_9;


	public static String ConfigPageSectionGer_0;
	public static String ConfigPageSectionGer_1;
	
	public static String ConfigPageSectionGer_10;
	public static String ConfigPageSectionGer_11;
	public static String ConfigPageSectionGer_12;
	public static String ConfigPageSectionGer_13;
	public static String ConfigPageSectionGer_14;
	public static String ConfigPageSectionGer_15;
	public static String ConfigPageSectionGer_16;
	public static String ConfigPageSectionGer_17;
	public static String ConfigPageSectionGer_18;
	public static String ConfigPageSectionGer_19;

	
	public static String ConfigPageSectionGer_2;
	
	public static String ConfigPageSectionGer_20;
	public static String ConfigPageSectionGer_21;
	
	public static String ConfigPageSectionGer_3;
	public static String ConfigPageSectionGer_4;
	public static String ConfigPageSectionGer_5;
	public static String ConfigPageSectionGer_6;
	public static String ConfigPageSectionGer_7;
	public static String ConfigPageSectionGer_8;
	public static String ConfigPageSectionGer_9;
	/**
	 * The IBMDB2 suffixes skip from _12 to _16 and start at _4, so code referring to a number
	 * outside these fields does not compile rather than failing at run time.
	 */
	public static String ConfigPageSectionIBMDB2_10;
	public static String ConfigPageSectionIBMDB2_11;
	public static String ConfigPageSectionIBMDB2_12;
	public static String ConfigPageSectionIBMDB2_16;
	public static String ConfigPageSectionIBMDB2_17;
	public static String ConfigPageSectionIBMDB2_18;
	public static String ConfigPageSectionIBMDB2_4;
	public static String ConfigPageSectionIBMDB2_5;
	public static String ConfigPageSectionIBMDB2_6;
	public static String ConfigPageSectionIBMDB2_7;
	public static String ConfigPageSectionIBMDB2_8;
	public static String ConfigPageSectionIBMDB2_9;
	/**
	 * Informix texts use _4 to _10 and _17 to _24; both runs load the same way as any contiguous
	 * group.
	 */
	public static String ConfigPageSectionInformix_10;
	public static String ConfigPageSectionInformix_17;
	public static String ConfigPageSectionInformix_18;
	
	public static String ConfigPageSectionInformix_19;
	public static String ConfigPageSectionInformix_20;
	public static String ConfigPageSectionInformix_21;
	public static String ConfigPageSectionInformix_22;
	public static String ConfigPageSectionInformix_23;
	public static String ConfigPageSectionInformix_24;
	public static String ConfigPageSectionInformix_4;
	public static String ConfigPageSectionInformix_5;
	public static String ConfigPageSectionInformix_6;
	public static String ConfigPageSectionInformix_7;
	public static String ConfigPageSectionInformix_8;
	public static String ConfigPageSectionInformix_9;
	/**
	 * Every database-specific group from here to ConfigPageSectionUnknow_3 follows the same rule:
	 * one field per key, and no per-database logic in this class.
	 */
	public static String ConfigPageSectionMicrosoftSQL_0;
	public static String ConfigPageSectionMicrosoftSQL_1;
	public static String ConfigPageSectionMicrosoftSQL_13;
	public static String ConfigPageSectionMicrosoftSQL_2;
	public static String ConfigPageSectionMicrosoftSQL_3;
	
	public static String ConfigPageSectionMicrosoftSQL_7;
	public static String ConfigPageSectionMicrosoftSQL_8;
	public static String ConfigPageSectionMySql_0;
	public static String ConfigPageSectionMySql_10;
	
	public static String ConfigPageSectionMySql_4;
	public static String ConfigPageSectionMySql_5;
	/**
	 * A single-field group still needs its own key; NLS does not derive text for it from
	 * neighbouring entries.
	 */
	public static String ConfigPageSectionODBC_7;
	
	public static String ConfigPageSectionOracle_10;
	public static String ConfigPageSectionOracle_11;
	public static String ConfigPageSectionOracle_12;
	public static String ConfigPageSectionOracle_13;
	public static String ConfigPageSectionOracle_14;
	public static String ConfigPageSectionOracle_15;
	public static String ConfigPageSectionOracle_16;
	public static String ConfigPageSectionOracle_7;
	public static String ConfigPageSectionOracle_8;
	public static String ConfigPageSectionOracle_9;

	
	public static String ConfigPageSectionPostgres_0;
	public static String ConfigPageSectionPostgres_1;
	public static String ConfigPageSectionPostgres_10;
	public static String ConfigPageSectionPostgres_15;
	
	public static String ConfigPageSectionPostgres_2;
	public static String ConfigPageSectionPostgres_3;
	public static String ConfigPageSectionPostgres_4;
	public static String ConfigPageSectionPostgres_5;
	
	public static String ConfigPageSectionPostgres_9;
	public static String ConfigPageSectionSybase_0;
	
	
	public static String ConfigPageSectionSybase_8;
	
	
	/**
	 * The name is spelled ConfigPageSectionUnknow_3, and the properties key must use the same
	 * spelling for the lookup to succeed.
	 */
	public static String ConfigPageSectionUnknow_3;
	/**
	 * Field names prefixed with a class name, as here, only group the keys; NLS does not tie them
	 * to that class in any way.
	 */
	public static String CreationParametersTable_0;
	public static String CreationParametersTable_1;
	public static String CreationParametersTable_2;
	
	public static String CreationParametersTable_3;
	public static String CreationParametersTable_4;
	public static String CreationParametersTable_5;
	
	public static String CreationParametersTable_6;
	public static String CreationParametersTable_7;
	
	public static String DbaConnectCommand_1;
	public static String DbaLoginCommand_17;
	public static String DbaLoginCommand_18;
	
	public static String DbaLoginCommand_2;
	public static String DbaLoginCommand_9;
	public static String DbaTraceCommand_0;
	/**
	 * Keys with mixed-case prefixes such as DBAccessJobDiagAmbiente are case-sensitive, so
	 * dbaccessjobdiagambiente_0 in the file would not fill this field.
	 */
	public static String DBAccessJobDiagAmbiente_0;
	public static String DBAccessJobDiagAmbiente_11;
	public static String DBAccessJobDiagAmbiente_12;
	
	public static String DBAccessJobDiagAmbiente_2;
	public static String DBAccessJobDiagAmbiente_5;
	public static String DBAccessJobDiagAmbiente_8;
	/**
	 * Seventeen DBAccessRastrearView fields are declared, with suffixes from _2 to _24 and several
	 * numbers absent.
	 */
	public static String DBAccessRastrearView_13;
	
	public static String DBAccessRastrearView_14;
	public static String DBAccessRastrearView_15;
	public static String DBAccessRastrearView_19;
	public static String DBAccessRastrearView_2;
	public static String DBAccessRastrearView_20;
	public static String DBAccessRastrearView_21;
	public static String DBAccessRastrearView_22;
	public static String DBAccessRastrearView_23;
	public static String DBAccessRastrearView_24;
	public static String DBAccessRastrearView_3;
	public static String DBAccessRastrearView_4;
	public static String DBAccessRastrearView_5;
	public static String DBAccessRastrearView_6;
	public static String DBAccessRastrearView_7;
	public static String DBAccessRastrearView_8;
	public static String DBAccessRastrearView_9;
	/**
	 * A group with one field, like DBAIniEditorInput_0, is still loaded by the same reflective
	 * pass as every other field.
	 */
	public static String DBAIniEditorInput_0;

	public static String DBALoginDialog_4;
	public static String DBALoginDialog_5;
	public static String DBAMultiPageEditor_1;
	
	public static String DBAMultiPageEditor_2;
	public static String DBAMultiPageEditor_3;
	public static String DBAMultiPageEditor_4;
	/**
	 * DBAWizardNewEnvironment_0 and the DBAWizardNewEnvironmentPage fields are separate keys; the
	 * shared prefix does not make one fall back to the other.
	 */
	public static String DBAWizardNewEnvironment_0;
	public static String DBAWizardNewEnvironmentPage_0;
	
	public static String DBAWizardNewEnvironmentPage_1;
	public static String DBAWizardNewEnvironmentPage_2;
	public static String DBAWizardNewEnvironmentPage_3;
	public static String DBAWizardNewEnvironmentPage_4;
	public static String IniDocumentProvider_0;

	/**
	 * Seven PageAssistants fields, _0 through _6, are declared with no gaps.
	 */
	public static String PageAssistants_0;
	public static String PageAssistants_1;
	public static String PageAssistants_2;
	public static String PageAssistants_3;
	
	public static String PageAssistants_4;
	public static String PageAssistants_5;
	
	public static String PageAssistants_6;
	public static String PageConfig_0;
	public static String PageConfig_1;
	public static String PageConfig_2;

	public static String PageConfigSectionFactory_0;
	public static String PageConfigSectionFactory_1;
	public static String PageConfigSectionFactory_2;
	public static String PageConfigSectionFactory_4;
	public static String PageConfigSectionFactory_5;
	public static String PageConfigSectionFactory_6;
	public static String PageConfigSectionFactory_7;
	/**
	 * PageInfo suffixes run 0 to 4, 8 to 14, 18 to 21 and 23 to 27; each present suffix needs a
	 * key, and absent ones need nothing.
	 */
	public static String PageInfo_0;
	public static String PageInfo_1;
	public static String PageInfo_10;
	
	public static String PageInfo_11;
	public static String PageInfo_12;
	public static String PageInfo_13;
	public static String PageInfo_14;

	public static String PageInfo_18;
	public static String PageInfo_19;
	public static String PageInfo_2;
	public static String PageInfo_20;
	public static String PageInfo_21;
	public static String PageInfo_23;
	public static String PageInfo_24;
	public static String PageInfo_25;
	public static String PageInfo_26;
	public static String PageInfo_27;
	
	public static String PageInfo_3;
	public static String PageInfo_4;
	public static String PageInfo_8;
	public static String PageInfo_9;

	public static String PageMessages_0;
	public static String PageMessages_1;
	public static String PageMessages_3;
	public static String PageMessages_4;
	public static String PageMessages_5;
	public static String PageMessages_6;

	/**
	 * Reading any field, even one from this group, triggers class initialization and therefore
	 * loads every text in the bundle at once.
	 */
	public static String PagePerformance_0;
	public static String PagePerformance_1;
	
	public static String PagePerformance_10;
	public static String PagePerformance_12;
	public static String PagePerformance_15;
	public static String PagePerformance_16;

	public static String PagePerformance_18;
	public static String PagePerformance_2;
	public static String PagePerformance_20;
	
	public static String PagePerformance_21;
	public static String PagePerformance_22;
	public static String PagePerformance_23;
	
	public static String PagePerformance_24;
	public static String PagePerformance_25;
	public static String PagePerformance_26;
	public static String PagePerformance_27;
	
	public static String PagePerformance_5;
	public static String PagePerformance_6;
	public static String PagePerformance_7;
	public static String PagePerformance_8;
	public static String PagePerformance_9;
	/**
	 * If the properties file cannot be found at all, every field receives the missing-key
	 * placeholder rather than null, so callers that never check for null keep working.
	 */
	public static String TableConfig_0;
	public static String TableConfig_1;
	public static String TableSpecialKeys_0;
	public static String TableSpecialKeys_1;
	public static String TableSpecialKeys_2;
	public static String TableSpecialKeys_3;
	public static String TableSpecialKeys_4;
	public static String WizardDefineTablePage_0;
	public static String WizardDefineTablePage_1;
	public static String WizardDefineTablePage_2;
	public static String WizardDefineTablePage_3;
	public static String WizardDefineTablePage_5;
	public static String WizardDefineTablePage2_0;
	public static String WizardDefineTablePage2_1;
	/**
	 * WizardPageIndice1 runs from _1 to _14 and has no _0; its fields sort by text, so _10 to _14
	 * appear right after _1.
	 */
	public static String WizardPageIndice1_1;
	public static String WizardPageIndice1_10;
	public static String WizardPageIndice1_11;
	public static String WizardPageIndice1_12;
	public static String WizardPageIndice1_13;
	public static String WizardPageIndice1_14;
	public static String WizardPageIndice1_2;
	public static String WizardPageIndice1_3;
	public static String WizardPageIndice1_4;
	public static String WizardPageIndice1_5;
	public static String WizardPageIndice1_6;
	public static String WizardPageIndice1_7;
	public static String WizardPageIndice1_8;
	public static String WizardPageIndice1_9;
	public static String WizardPageIndice2_1;
	public static String WizardPageIndice2_2;
	public static String WizardPageIndice2_3;
	public static String WizardPageIndice2_5;
	public static String WizardPageIndice2_6;
	/**
	 * WizardPageIndice3 is the only WizardPageIndice group that starts at _0.
	 */
	public static String WizardPageIndice3_0;
	public static String WizardPageIndice3_1;
	public static String WizardPageIndice3_2;
	public static String WizardPageIndice3_3;
	public static String WizardPageIndice3_4;
	public static String WizardPageIndice3_5;
	public static String WizardPageIndice3_6;
	public static String WizardVirtualIndex_0;
	public static String WizardVirtualIndex_1;
	/**
	 * After the last field, adding a new text means declaring a field here and adding the same key
	 * to the base properties file; locale files may omit it and fall back to the base value.
	 */
	public static String WizardVirtualIndex_2;

	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * The private constructor keeps callers from making instances; all access goes through the
	 * static fields, which the class initializer has filled before any of them can be read.
	 */
	private Messages() {
	}
}
