/*
 * Builds the configuration tab of the multi-page editor as two titled columns stacked in one
 * column layout. The general section goes into the first column. The advanced, audit trail and
 * per-database sections go into the second, in the order they are created.
 * PageConfigSectionFactory creates the sections and keeps them. prepareSave walks that list before
 * saving, and the sections reach the server through validConnection and getDbaServerIni.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.DBAMultiPageEditor;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.AbstractConfigPageSection;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.IPageDatabaseSection;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.IPageSection;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.PageConfigSectionFactory;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.io.IOException;

import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

public class PageConfig extends AbstractServerPage {

	private static final String ID = PageConfig.class.getName();
	private FormToolkit toolkit;
	/**
	 * Set only in createFormContent; prepareSave throws NullPointerException if it runs before the
	 * form content exists.
	 */
	private PageConfigSectionFactory sectionFactory;

	public PageConfig(FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, Messages.PageConfig_0);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		setupScrolledForm(this.getPartName(), null, null);
		final ScrolledForm scrolledFormMain = this.getScrolledForm();

		final Composite body = scrolledFormMain.getBody();
		final ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 10;
		// With one column at most, the two column sections appear one below the other.
		layout.maxNumColumns = 1;
		layout.minNumColumns = 1;
		body.setLayout(layout);

		this.toolkit = getToolkit();
		toolkit.decorateFormHeading(scrolledFormMain.getForm());

		Composite compColumn1 = createColumn(body, Messages.PageConfig_1);
		Composite compColumn2 = createColumn(body, Messages.PageConfig_2);

		sectionFactory = new PageConfigSectionFactory(this, toolkit);
		sectionFactory.createSectionGeneral(scrolledFormMain, compColumn1);
		// Everything after the general section goes into the second column, and the call order
		// here is the order shown on screen.
		sectionFactory.createSectionAdvanced(scrolledFormMain, compColumn2);
		sectionFactory.createSectionAuditTrail(scrolledFormMain, compColumn2);
		sectionFactory.createSectionMicrosoftSQL(scrolledFormMain, compColumn2);
		sectionFactory.createSectionOracle(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionIBMDB2(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionInformix(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionSybase(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionPostgres(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionMySql(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionODBC(scrolledFormMain, compColumn2);
	    sectionFactory.createSectionUnknown(scrolledFormMain, compColumn2);
	}

	private Composite createColumn(Composite body, String title) {
		Section column1 = toolkit.createSection(body, Section.TITLE_BAR);
		Composite compColumn1 = getToolkit().createComposite(column1, 64);
		compColumn1.setLayout(new GridLayout(1, false));
		column1.setClient(compColumn1);
		column1.setText(title);
		column1.setExpanded(true);
		final GridLayout layoutColumn1 = new GridLayout();
		layoutColumn1.marginHeight = 0;
		layoutColumn1.marginWidth = 0;
		layoutColumn1.numColumns = 1;
		column1.setLayout(layoutColumn1);
		return compColumn1;
	}

	private IDbaServerConnector getDbaConnector() {
		DBAMultiPageEditor dbAccessMultiPageEditor = getDbAccessMultiPageEditor();
		return dbAccessMultiPageEditor.getCurrentServerConnector();
	}

	public boolean validConnection(String database, String environment, boolean isAdvpl) throws IOException {
		IDbaServerConnector dbaConnector = getDbaConnector();
		// Delegates to the editor's current connector; any IOException reaches the caller.
		return dbaConnector.validConnection(database, environment, isAdvpl);
	}

	public IDbaServerIni getDbaServerIni() throws IOException, InterruptedException {
		// The editor input must be a DBAIniEditorInput. Its cached ini is returned, which is null
		// when the server is not connected or the fetch failed. Any other exception is printed and
		// turns into a null return.
		DBAIniEditorInput editorInput = (DBAIniEditorInput) this.getEditorInput();
		try {
			return editorInput.getServerIni();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	private DBAMultiPageEditor getDbAccessMultiPageEditor() {
		return (DBAMultiPageEditor) super.getServerMultiPageEditorPart();
	}

	/**
	 * Before the ini is written: each database section drops the environments removed from its
	 * tree, then every section still holding edits checks its fields; the first invalid field
	 * stops the save with its message.
	 */
	public void prepareSave() throws InvalidFieldException {
		// Every section in the list is also cast to AbstractConfigPageSection below, so each
		// section the factory registers must extend that class.
		for (final IPageSection section : sectionFactory.getSections()) {
			if (section instanceof IPageDatabaseSection) {
				((IPageDatabaseSection) section).removeSelectedSections();
			}
			// Sections with no pending edits are skipped. The first section whose validation
			// throws ends the loop, so later sections are not checked.
			if (((AbstractConfigPageSection) section).isDirty()) {
				section.validateFields();
			}
		}
	}

	/**
	 * Intentionally empty; this page keeps no fields of its own to refresh.
	 */
	public void updateFields() {

	}

	@Override
	public FormToolkit getToolkit() {
		// Takes the toolkit from the managed form when it is not stored yet. This lets callers get
		// one even before createFormContent assigns the field.
		if (toolkit == null) {
			toolkit = getManagedForm().getToolkit();
		}
		return toolkit;
	}
}
