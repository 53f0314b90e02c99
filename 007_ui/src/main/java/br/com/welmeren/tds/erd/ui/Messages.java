/*
 * Binds the ERD user-interface text to a properties bundle through Eclipse NLS. When the class is
 * first initialized, the static block at the end passes the bundle name and this class to NLS. NLS
 * then reads the properties for the current locale and stores each value in the public static
 * field of the same name. Other code reads the fields directly, so each field name is also a
 * bundle key. The class only holds this state and is never instantiated.
 */
package br.com.welmeren.tds.erd.ui;

import org.eclipse.osgi.util.NLS;

/**
 * NLS fills the fields by reflection, so every key field must stay public, static and non-final; a
 * field made final or private would not receive its text. Extending NLS also gives callers
 * NLS.bind for filling {0}-style placeholders in a loaded text.
 */
public class Messages extends NLS {
	/**
	 * Dotted base name that points to messages.properties in this package. NLS also reads locale
	 * variants of that file, from most specific to least, and the first file that defines a key
	 * supplies its value.
	 */
	private static final String BUNDLE_NAME = "br.com.welmeren.tds.erd.ui.messages"; //$NON-NLS-1$
	/**
	 * Each field name must match a bundle key exactly, including case. If a key is absent, NLS
	 * does not leave the field null. It stores a missing-message text that names the key, so a
	 * misspelt key shows up on screen rather than as a NullPointerException.
	 */
	public static String AssociateDiagramErdEntityFeature_0;
	public static String AssociateDiagramErdEntityFeature_1;
	/**
	 * Indexes within a prefix are not contiguous; AttributeDialog has no 9 or 11. Check the bundle
	 * before reusing or adding a number instead of inferring one from its neighbours.
	 */
	public static String AttributeDialog_0;
	public static String AttributeDialog_1;
	/**
	 * Fields are sorted as strings, not numbers, which is why _10 comes before _12 and _2 comes
	 * after _16. Keeping this order makes a new key easy to place and to compare against the
	 * properties file.
	 */
	public static String AttributeDialog_10;
	public static String AttributeDialog_12;
	public static String AttributeDialog_13;
	public static String AttributeDialog_14;
	public static String AttributeDialog_15;
	public static String AttributeDialog_16;
	public static String AttributeDialog_2;
	public static String AttributeDialog_3;
	public static String AttributeDialog_4;
	public static String AttributeDialog_5;
	public static String AttributeDialog_6;
	public static String AttributeDialog_7;
	public static String AttributeDialog_8;
	public static String CardinalityUtil_0;
	public static String CatalogSelectionComposite_0;
	public static String CatalogSelectionComposite_1;
	public static String CatalogSelectionComposite_10;
	public static String CatalogSelectionComposite_11;
	public static String CatalogSelectionComposite_12;
	public static String CatalogSelectionComposite_14;
	public static String CatalogSelectionComposite_2;
	public static String CatalogSelectionComposite_3;
	public static String CatalogSelectionComposite_4;
	public static String CatalogSelectionComposite_5;
	public static String CatalogSelectionComposite_6;
	public static String CatalogSelectionComposite_8;
	public static String CollapseCustomFeature_0;
	public static String CollapseCustomFeature_1;
	public static String CollapseCustomFeature_2;
	public static String CollapseCustomFeature_3;
	public static String CreateErdEntityFeature_0;
	public static String CreateErdEntityFeature_1;
	public static String CreateErdEntityFeature_2;
	public static String CreateErdEntityFeature_3;
	public static String CreateErdEntityFeature_4;
	public static String DiagramInfoPage_0;
	public static String DiagramInfoPage_1;
	public static String DiagramInfoPage_10;
	public static String DiagramInfoPage_11;
	public static String DiagramInfoPage_12;
	public static String DiagramInfoPage_13;
	public static String DiagramInfoPage_2;
	public static String DiagramInfoPage_3;
	public static String DiagramInfoPage_4;
	public static String DiagramInfoPage_5;
	public static String DiagramInfoPage_6;
	public static String DiagramInfoPage_7;
	public static String DiagramInfoPage_8;
	public static String DiagramInfoPage_9;
	public static String DirectEditErdEntityFeature_0;
	public static String DrillDownErdEntityFeature_0;
	public static String DrillDownErdEntityFeature_1;
	public static String EAttributeAdded_0;
	public static String EAttributeAdded_1;
	public static String EAttributeAdded_2;
	public static String EAttributeAdded_3;
	public static String EAttributeAdded_4;
	public static String EAttributeAdded_5;
	public static String EAttributeAdded_6;
	public static String EAttributeAdded_7;
	public static String EAttributeAdded_8;
	public static String EAttributeChanged_0;
	public static String EAttributeChanged_1;
	public static String EAttributeDelete_0;
	public static String EAttributeDelete_1;
	public static String EAttributeDelete_2;
	public static String EAttributeDelete_3;
	public static String EAttributeDelete_4;
	public static String EAttributeDelete_5;
	public static String EAttributeDelete_6;
	public static String EAttributeDelete_7;
	public static String EAttributeDelete_8;
	public static String EAttributeUpdate_0;
	public static String EAttributeUpdate_1;
	public static String EAttributeUpdate_2;
	public static String EAttributeUpdate_3;
	public static String EAttributeUpdate_4;
	public static String EAttributeUpdate_5;
	public static String EAttributeUpdate_6;
	public static String EAttributeUpdate_7;
	public static String EAttributeUpdate_8;
	public static String ErdDiagramCategory_0;
	/**
	 * Numbering within a prefix need not start at zero; these preference-page keys begin at 12.
	 */
	public static String ErdDiagramDDPreferencePage_12;
	public static String ErdDiagramDDPreferencePage_13;
	public static String ErdDiagramDDPreferencePage_14;
	public static String ErdDiagramDDPreferencePage_15;
	public static String ErdDiagramEditor_0;
	public static String ErdDiagramEditor_1;
	public static String ErdDiagramEditor_2;
	public static String ErdDiagramEditor_3;
	public static String ErdDiagramEditor_4;
	public static String ErdDiagramEditor_5;
	public static String ErdDiagramEditor_6;
	public static String ErdDiagramEditorPreferencePage_4;
	public static String ErdDiagramEditorPreferencePage_5;
	public static String ErdDiagramEditorPreferencePage_6;
	public static String ErdDiagramEditorPreferencePage_7;
	public static String ErdDiagramEditorPreferencePage_8;
	public static String ErdDiagramOtherPreferencePage_10;
	public static String ErdDiagramOtherPreferencePage_8;
	public static String ErdDiagramOtherPreferencePage_9;
	public static String ErdDiagramPreferencePage_0;
	public static String ErdDiagramPreferencePage_1;
	public static String ErdDiagramPreferencePage_2;
	public static String ErdDiagramPreferencePage_3;
	public static String ErdDiagramPreferencePage_4;
	public static String ErdDiagramPreferencePage_5;
	public static String ErdDiagramPreferencePage_6;
	public static String ErdDiagramPreferencePage_7;
	public static String ErdDiagramSection_0;
	public static String ErdDiagramSection_1;
	public static String ErdDiagramSection_10;
	public static String ErdDiagramSection_11;
	public static String ErdDiagramSection_16;
	public static String ErdDiagramSection_17;
	public static String ErdDiagramSection_19;
	public static String ErdDiagramSection_20;
	public static String ErdDiagramSection_3;
	public static String ErdDiagramSection_5;
	public static String ErdDiagramSection_7;
	public static String ErdDiagramSection_8;
	public static String ErdDiagramUserPreferencePage_12;
	public static String ErdDiagramUserPreferencePage_13;
	public static String ErdDiagramUserPreferencePage_14;
	public static String ErdDiagramUserPreferencePage_15;
	public static String ErdEntitySection_0;
	public static String ErdEntitySection_1;
	public static String ErdEntitySection_10;
	public static String ErdEntitySection_11;
	public static String ErdEntitySection_12;
	public static String ErdEntitySection_14;
	public static String ErdEntitySection_15;
	public static String ErdEntitySection_16;
	public static String ErdEntitySection_17;
	public static String ErdEntitySection_4;
	public static String ErdEntitySection_5;
	public static String ErdEntitySection_6;
	public static String ErdEntitySection_7;
	public static String ErdEntitySection_8;
	public static String ErdEntitySection_9;
	public static String ErdReferenceSection_1;
	public static String ErdReferenceSection_3;
	public static String ErdReferenceSection_4;
	public static String ErdReferenceSection_6;
	public static String ErdReferenceSection_7;
	/**
	 * ErdUIUtil.loadConnectionVO throws an ErdException with this text when no current server is
	 * returned. It uses _1 when the server yields no connector. It uses _2 when the connector has
	 * no current company, and only after disconnecting that connector.
	 */
	public static String ErdUIUtil_0;
	public static String ErdUIUtil_1;
	public static String ErdUIUtil_2;
	/**
	 * The values are ordinary mutable statics, so any code can reassign one at runtime. Every
	 * later reader in the same class loader then sees the new text.
	 */
	public static String FeatureProvider_0;
	public static String FeatureProvider_1;
	public static String FeatureProvider_10;
	public static String FeatureProvider_11;
	public static String FeatureProvider_12;
	public static String FeatureProvider_13;
	public static String FeatureProvider_14;
	public static String FeatureProvider_15;
	public static String FeatureProvider_16;
	public static String FeatureProvider_17;
	public static String FeatureProvider_2;
	public static String FeatureProvider_3;
	public static String FeatureProvider_4;
	public static String FeatureProvider_5;
	public static String FeatureProvider_6;
	public static String FeatureProvider_7;
	public static String FeatureProvider_8;
	public static String FeatureProvider_9;
	public static String NewERDDiagramWizard_0;
	public static String NewERDDiagramWizard_1;
	public static String RefreshErdEntityChangesDialog_0;
	public static String RefreshErdEntityChangesDialog_1;
	public static String RefreshErdEntityChangesDialog_2;
	public static String RefreshErdEntityChangesDialog_3;
	public static String RefreshErdEntityChangesDialog_4;
	public static String RefreshErdEntityChangesDialog_5;
	public static String RefreshErdEntityChangesDialog_6;
	public static String RefreshErdEntityChangesDialog_7;
	public static String RefreshErdEntityChangesDialog_8;
	public static String RefreshErdEntityFeature_0;
	public static String RefreshErdEntityFeature_1;
	public static String RenameErdEntityFeature_0;
	public static String RenameErdEntityFeature_1;
	public static String SearchErdReferenceFeature_0;
	public static String SearchErdReferenceFeature_1;
	public static String SelectTablePage_0;
	public static String SelectTablePage_1;
	public static String SelectTablePage_2;
	public static String SelectTablePage_3;
	public static String SelectTablePage_4;
	public static String ShowAttributeFeature_0;
	public static String ShowAttributeFeature_1;
	public static String ShowAttributeFeature_2;
	public static String ShowAttributeFeature_3;
	public static String ShowAttributeFeature_4;
	public static String ShowAttributeFeature_5;
	public static String TableSelectionDialog_0;
	public static String TableSelectionDialog_1;
	public static String TableSelectionDialog_2;
	public static String TableSelectionDialog_3;
	public static String TableSelectionDialog_4;
	public static String TableSelectionDialog_5;
	public static String TableSelectionDialog_7;
	public static String ToolBehaviorProvider_0;
	public static String ToolBehaviorProvider_1;
	public static String ToolBehaviorProvider_10;
	public static String ToolBehaviorProvider_2;
	public static String ToolBehaviorProvider_3;
	public static String ToolBehaviorProvider_4;
	public static String ToolBehaviorProvider_5;
	public static String ToolBehaviorProvider_6;
	public static String ToolBehaviorProvider_7;
	public static String ToolBehaviorProvider_9;
	public static String TypeUtil_0;
	public static String TypeUtil_1;
	public static String TypeUtil_2;
	public static String TypeUtil_3;
	public static String TypeUtil_4;
	public static String UpdateErdEntityFeature_0;
	public static String UpdateErdEntityFeature_1;
	public static String UpdateErdEntityFeature_2;
	public static String UpdateErdReferenceFeature_0;
	public static String UpdateErdReferenceFeature_1;

	public static String UpdateErdReferenceFeature_2;

	/**
	 * Last field before the loading block. Static initialization runs in textual order, and no
	 * field here has an initializer, so nothing overwrites the loaded values. A field given an
	 * initializer below the block would replace its bundle text with that constant.
	 */
	public static String Util_1;
	static {
		// initialize resource bundle
		NLS.initializeMessages(BUNDLE_NAME, Messages.class);
	}

	/**
	 * Private and empty so the class is never instantiated. The first access to any static field
	 * triggers the loading block above.
	 */
	private Messages() {
	}
}
