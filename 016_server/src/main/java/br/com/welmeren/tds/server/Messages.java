/*
 * Holds the localized texts of the server plug-in as public static String fields that Eclipse NLS
 * fills from a properties bundle when the class is first initialized. Each field name is the exact
 * key looked up in the bundle, so keys follow a class-name-plus-number pattern that ties each text
 * to the code showing it. Callers read the fields directly, and nothing here formats or caches
 * beyond what NLS does.
 */
package br.com.welmeren.tds.server;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Base name of the bundle, resolved through the class loader to messages.properties in this
	 * package plus any locale-specific variants such as messages_pt_BR.properties; changing it
	 * means moving those files as well.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.server.messages";
	/**
	 * Fields stay public, static and non-final because NLS assigns them reflectively; renaming one
	 * without renaming its key in the properties file leaves the field holding the NLS
	 * missing-message placeholder instead of the real text.
	 */
	public static String AppServerInfo_2;
	public static String AppServerInfo_6;
	public static String BaseServerInfo_5;
	public static String BaseServerInfo_6;
	public static String BaseServerInfo_7;
	public static String BaseServerInfo_8;
	public static String BaseServerInfo_9;
	/**
	 * Numbering within a prefix need not be contiguous: only keys that have a matching field here
	 * are loaded, and keys in the bundle with no field are ignored apart from an NLS warning.
	 */
	public static String ConfigIPSO_0;
	public static String ConfigIPSO_1;
	public static String ConfigIPSO_12;
	public static String ConfigIPSO_13;
	public static String ConfigIPSO_2_2;
	public static String ConfigIPSO_2;
	public static String ConfigIPSO_3;
	public static String ConfigIPSO_4;
	public static String ConfigIPSO_5;
	public static String ConfigIPSO_6;
	public static String ConfigIPSO_8;
	public static String ExportTool_0;
	public static String ExportTool_1;
	public static String ExportTool_2;
	public static String FileLog_2;
	public static String GroupInfo_5;
	public static String ImportTools_1;
	public static String IniTDS_8;
	public static String IniTDS_9;
	public static String IpMask_0;
	public static String IpMask_1;
	public static String IpMask_10;
	public static String IpMask_11;
	public static String IpMask_12;
	public static String IpMask_13;
	public static String IpMask_14;
	public static String IpMask_16;
	public static String IpMask_17;
	public static String IpMask_18;
	public static String IpMask_19;
	public static String IpMask_2;
	public static String IpMask_20;
	public static String IpMask_3;
	public static String IpMask_4;
	public static String IpMask_5;
	public static String IpMask_6;
	public static String IpMask_7;
	public static String IpMask_8;
	public static String IpMask_9;
	public static String ItemInfo_2;
	public static String ItemInfo_5;
	public static String LoadServerListJob_0;
	public static String LoadServerListJob_1;
	public static String LoadServerListJob_2;
	public static String LoadServerListJob_3;
	public static String LoadServerListJob_4;
	public static String LoadServerListJob_5;
	public static String LoadServerListJob_6;
	public static String LogDoorkeeper_0;
	public static String LogDoorkeeper_1;
	public static String LogDoorkeeper_10;
	public static String LogDoorkeeper_11;
	public static String LogDoorkeeper_16;
	public static String LogDoorkeeper_17;
	public static String LogDoorkeeper_18;
	public static String LogDoorkeeper_19;
	public static String LogDoorkeeper_4;
	public static String LogDoorkeeper_5;
	public static String LogDoorkeeper_6;
	public static String LogDoorkeeper_7;
	public static String LogDoorkeeper_8;
	public static String LogDoorkeeper_9;
	public static String LogSearcher_0;
	public static String LogSearcher_1;
	public static String LogSearcher_2;
	public static String LogSearcher_3;
	public static String LogSearcher_4;
	public static String LogSearcher_5;
	public static String RangeCalculator_0;
	public static String RepositoryLogExportJob_0;
	public static String RepositoryLogExportJob_1;
	public static String RepositoryLogExportJob_10;
	public static String RepositoryLogExportJob_11;
	public static String RepositoryLogExportJob_12;
	public static String RepositoryLogExportJob_13;
	public static String RepositoryLogExportJob_14;
	public static String RepositoryLogExportJob_15;
	public static String RepositoryLogExportJob_16;
	public static String RepositoryLogExportJob_17;
	public static String RepositoryLogExportJob_18;
	public static String RepositoryLogExportJob_19;
	public static String RepositoryLogExportJob_2;
	public static String RepositoryLogExportJob_20;
	public static String RepositoryLogExportJob_21;
	public static String RepositoryLogExportJob_22;
	public static String RepositoryLogExportJob_23;
	public static String RepositoryLogExportJob_25;
	public static String RepositoryLogExportJob_26;
	public static String RepositoryLogExportJob_27;
	public static String RepositoryLogExportJob_3;
	public static String RepositoryLogExportJob_4;
	public static String RepositoryLogExportJob_5;
	public static String RepositoryLogExportJob_6;
	public static String RepositoryLogExportJob_8;
	public static String ServerCodes_0;
	public static String ServerCodes_10;
	public static String ServerCodes_11;
	public static String ServerCodes_12;
	public static String ServerCodes_15;
	public static String ServerCodes_16;
	public static String ServerCodes_18;
	public static String ServerCodes_19;
	public static String ServerCodes_21;
	public static String ServerCodes_3;
	public static String ServerCodes_4;
	public static String ServerCodes_5;
	public static String ServerCodes_6;
	public static String ServerCodes_7;
	public static String ServerCodes_8;
	public static String ServerCodes_9;
	public static String ServerConnectorHandler_2;
	public static String ServerConnectorHandler_3;
	public static String ServerConnectorHandler_4;
	public static String ServerConnectorHandler_5;
	public static String ServerConnectorHandler_6;
	public static String ServerConnectorHandler_7;
	public static String ServerIni_1;
	public static String ServerManagerImpl_0;
	public static String ServerManagerImpl_3;
	public static String ServerManagerImpl_4;
	public static String ServerManagerImpl_5;
	public static String ServerManagerImpl_6;
	public static String ServerManagerImpl_7;
	public static String ServerManagerImpl_8;
	public static String WelmerenConfigIni_8;
	public static String WelmerenConfigIni_9;

	static {
		// Runs once, on the first access to any field, so every field is already filled by the
		// time a caller reads it; the same call picks the bundle variant for the current locale.
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private so the class serves only as a holder of static texts.
	 */
	private Messages() {
	}
}
