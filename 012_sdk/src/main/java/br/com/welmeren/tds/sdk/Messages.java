/*
 * Exposes the SDK's localized message texts as public static String fields, which the Eclipse NLS
 * mechanism fills from a properties resource bundle when the class is first loaded. Callers read a
 * field directly, for example Messages.CompileJob_1, with no instance or lookup call. Each field
 * name is the key of its text in the bundle. Locale selection and file lookup are left to NLS,
 * driven by the base name in BUNDLE_NAME. The fields are grouped by a shared prefix followed by an
 * underscore and a number.
 */
package br.com.welmeren.tds.sdk;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS {
	/**
	 * Dotted base name of the bundle, which NLS resolves to messages.properties in the
	 * br/com/welmeren/tds/sdk package, plus locale variants of that file. If the file or the
	 * package is renamed without changing this string, the fields get no real texts. The NON-NLS
	 * marker tells the Eclipse string externalization tooling not to report this literal as a
	 * message that needs translating.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.sdk.messages";//$NON-NLS-1$

	static {
	    // initialize resource bundle
	    NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	  }

	/**
	 * Private so the class serves only as a holder of static fields and is never instantiated.
	 */
	private Messages() {
	}

	/**
	 * Adding a message means adding both a field here and a key with exactly the same name in the
	 * properties file. Where a field has no matching key, NLS stores a placeholder text naming the
	 * missing key rather than leaving the field null, so the mistake shows up in the user
	 * interface instead of causing a NullPointerException.
	 */
	public static String ApplyPatchFileReturn_0;

	public static String ApplyPatchJob_0;

	public static String BuildFileCreator_0;
	public static String BuildFileCreator_1;
	public static String BuildFileCreator_2;

	public static String BuildPatchBaseAttributes_5;
	public static String BuildPatchBaseAttributes_6;
	public static String BuildPatchBaseAttributes_7;
	public static String BuildPatchBaseAttributes_8;
	public static String BuildPatchBaseAttributes_9;

	public static String BuildPatchFileAttributes_0;

	public static String BuildPatchJob_0;
	/**
	 * The numeric suffixes need not be contiguous: here the numbers jump from 0 to 13. The fields
	 * are also ordered as strings rather than as numbers, which is why BuildPatchJob_2 comes after
	 * BuildPatchJob_19 and BuildPatchJob_3 after BuildPatchJob_29. Declaration order has no effect
	 * on loading, because NLS matches fields to keys by name only.
	 */
	public static String BuildPatchJob_13;
	public static String BuildPatchJob_14;
	public static String BuildPatchJob_16;
	public static String BuildPatchJob_17;
	public static String BuildPatchJob_18;
	public static String BuildPatchJob_19;
	public static String BuildPatchJob_2;
	public static String BuildPatchJob_21;
	public static String BuildPatchJob_22;
	public static String BuildPatchJob_25;
	public static String BuildPatchJob_28;
	public static String BuildPatchJob_29;
	public static String BuildPatchJob_3;
	public static String BuildPatchJob_30;
	public static String BuildPatchJob_31;
	public static String BuildPatchJob_32;
	public static String BuildPatchJob_33;
	public static String BuildPatchJob_34;
	public static String BuildPatchJob_35;
	public static String BuildPatchJob_36;
	public static String BuildPatchJob_37;
	public static String BuildPatchJob_39;
	public static String BuildPatchJob_4;
	public static String BuildPatchJob_43;
	public static String BuildPatchJob_5;
	public static String BuildPatchJob_6;
	public static String BuildPatchJob_7;
	public static String BuildPatchJob_8;
	public static String BuildPatchJob_9;

	public static String BuildPatchProcessType_0;
	public static String BuildPatchProcessType_1;
	public static String BuildPatchProcessType_2;
	public static String BuildPatchProcessType_3;

	public static String BuildPatchResourceAttributes_0;
	public static String BuildPatchResourceAttributes_1;

	public static String BuildVersion_0;
	public static String BuildVersion_1;
	public static String BuildVersion_2;
	public static String BuildVersion_3;

	public static String BuildVersionRecorder_0;
	public static String BuildVersionRecorder_1;
	public static String BuildVersionRecorder_2;

	public static String CompileFilesJob_0;
	public static String CompileFilesJob_1;

	public static String CompileJob_1;
	public static String CompileJob_2;
	public static String CompileJob_24;
	public static String CompileJob_29;
	public static String CompileJob_30;
	public static String CompileJob_31;
	public static String CompileJob_36;
	public static String CompileJob_4;
	public static String CompileJob_43;
	public static String CompileJob_44;
	public static String CompileJob_51;
	public static String CompileJob_52;
	public static String CompileJob_57;

	public static String CompileResourcesJob_1;

	public static String DocumentWrapper_0;

	public static String DummyWrapper_0;
	public static String DummyWrapper_1;

	public static String ExportPdocAbstractProcess_0;
	public static String ExportPdocAbstractProcess_1;
	public static String ExportPdocAbstractProcess_12;

	public static String ExportPdocJob_0;
	public static String ExportPdocJob_12;
	public static String ExportPdocJob_6;

	public static String FileFactory_0;
	public static String FileFactory_1;
	public static String FileFactory_2;

	public static String IDocumentable_1;
	public static String IDocumentable_11;
	public static String IDocumentable_13;
	public static String IDocumentable_15;
	public static String IDocumentable_3;
	public static String IDocumentable_5;
	public static String IDocumentable_7;
	public static String IDocumentable_9;

	public static String ImportProjectProcess_0;
	public static String ImportProjectProcess_1;
	public static String ImportProjectProcess_10;
	public static String ImportProjectProcess_13;
	public static String ImportProjectProcess_14;
	public static String ImportProjectProcess_19;
	public static String ImportProjectProcess_2;
	public static String ImportProjectProcess_21;
	public static String ImportProjectProcess_22;
	public static String ImportProjectProcess_3;
	public static String ImportProjectProcess_4;
	public static String ImportProjectProcess_5;
	public static String ImportProjectProcess_6;
	public static String ImportProjectProcess_7;
	public static String ImportProjectProcess_8;
	public static String ImportProjectProcess_9;

	public static String LoadRpoMapJob_0;

	public static String MethodWrapper_0;

	public static String ParserAlertMessages_1;
	public static String ParserAlertMessages_2;
	public static String ParserAlertMessages_4;
	public static String ParserAlertMessages_5;

	public static String PatchApplySupport_3;
	public static String PatchApplySupport_4;
	public static String PatchApplySupport_6;
	public static String PatchApplySupport_7;

	public static String PatchBuildProcess_0;
	public static String PatchBuildProcess_1;
	public static String PatchBuildProcess_6;
	public static String PatchBuildProcess_7;
	public static String PatchBuildProcess_8;

	/**
	 * ProcessPatchJob has the largest set of keys in this class. Its gaps (28, 29, 31 to 37, 39)
	 * are simply numbers with no field, and NLS asks nothing about them.
	 */
	public static String ProcessPatchJob_0;
	public static String ProcessPatchJob_1;
	public static String ProcessPatchJob_10;
	public static String ProcessPatchJob_11;
	public static String ProcessPatchJob_12;
	public static String ProcessPatchJob_13;
	public static String ProcessPatchJob_14;
	public static String ProcessPatchJob_15;
	public static String ProcessPatchJob_16;
	public static String ProcessPatchJob_17;
	public static String ProcessPatchJob_18;
	public static String ProcessPatchJob_19;
	public static String ProcessPatchJob_2;
	public static String ProcessPatchJob_20;
	public static String ProcessPatchJob_21;
	public static String ProcessPatchJob_22;
	public static String ProcessPatchJob_23;
	public static String ProcessPatchJob_24;
	public static String ProcessPatchJob_25;
	public static String ProcessPatchJob_26;
	public static String ProcessPatchJob_27;
	public static String ProcessPatchJob_3;
	public static String ProcessPatchJob_30;
	public static String ProcessPatchJob_38;
	public static String ProcessPatchJob_4;
	public static String ProcessPatchJob_40;
	public static String ProcessPatchJob_41;
	public static String ProcessPatchJob_42;
	public static String ProcessPatchJob_43;
	public static String ProcessPatchJob_44;
	public static String ProcessPatchJob_45;
	public static String ProcessPatchJob_5;
	public static String ProcessPatchJob_6;
	public static String ProcessPatchJob_7;
	public static String ProcessPatchJob_8;
	public static String ProcessPatchJob_9;

	public static String RpoProposalCollectJob_0;

	public static String RpoProposalsManager_1;
	public static String RpoProposalsManager_2;

	public static String SdkDocDeclaration_7;

	/**
	 * Unlike most groups, SdkDocumentationErrors runs without gaps from 0 to 35, which makes 36
	 * fields. The string ordering places _10 to _19 between _1 and _2.
	 */
	public static String SdkDocumentationErrors_0;
	public static String SdkDocumentationErrors_1;
	public static String SdkDocumentationErrors_10;
	public static String SdkDocumentationErrors_11;
	public static String SdkDocumentationErrors_12;
	public static String SdkDocumentationErrors_13;
	public static String SdkDocumentationErrors_14;
	public static String SdkDocumentationErrors_15;
	public static String SdkDocumentationErrors_16;
	public static String SdkDocumentationErrors_17;
	public static String SdkDocumentationErrors_18;
	public static String SdkDocumentationErrors_19;
	public static String SdkDocumentationErrors_2;
	public static String SdkDocumentationErrors_20;
	public static String SdkDocumentationErrors_21;
	public static String SdkDocumentationErrors_22;
	public static String SdkDocumentationErrors_23;
	public static String SdkDocumentationErrors_24;
	public static String SdkDocumentationErrors_25;
	public static String SdkDocumentationErrors_26;
	public static String SdkDocumentationErrors_27;
	public static String SdkDocumentationErrors_28;
	public static String SdkDocumentationErrors_29;
	public static String SdkDocumentationErrors_3;
	public static String SdkDocumentationErrors_30;
	public static String SdkDocumentationErrors_31;
	public static String SdkDocumentationErrors_32;
	public static String SdkDocumentationErrors_33;
	public static String SdkDocumentationErrors_34;
	public static String SdkDocumentationErrors_35;
	public static String SdkDocumentationErrors_4;
	public static String SdkDocumentationErrors_5;
	public static String SdkDocumentationErrors_6;
	public static String SdkDocumentationErrors_7;
	public static String SdkDocumentationErrors_8;
	public static String SdkDocumentationErrors_9;

	public static String SdkUtil_1;

	public static String ValidatePatchJob_1;
	public static String ValidatePatchJob_2;
	public static String ValidatePatchJob_3;

	public static String VelocityElement_1;
	public static String VelocityElement_2;

	public static String WorkspaceWrapper_0;

	/**
	 * As with every field above, this value is set during static initialization and can be read
	 * from any thread once the class has loaded.
	 */
	public static String WrapperManager_0;
}
