/*
 * Builds the assistants tab of the multi-page editor. Three titled sections are stacked inside one
 * untitled parent section: an index monitor, a virtual index section and a diagnose section. The
 * index monitor reads its fields right after it is built. It is then given the virtual index
 * section, so that section must exist first. Server info and the parsed ini come straight from the
 * current connector of the owning DBAMultiPageEditor, with no caching on this page.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages;

import br.com.welmeren.tds.server.dba.connector.IDbaServerConnector;
import br.com.welmeren.tds.server.dba.ini.IDbaServerInfo;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.DBAMultiPageEditor;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.AssistantPageSectionDiagnose;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.AssistantPageSectionIndexMonitor;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections.AssistantPageSectionVirtualIndex;
import br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage;

import java.io.IOException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Pagina da aba Assistantes do DBAMultiPageEditor
 *
 */
public class PageAssistants extends AbstractServerPage {

	/**
	 * The fully qualified class name serves as the page id.
	 */
	private static final String ID = PageAssistants.class.getName();
	private FormToolkit toolkit;
	private AssistantPageSectionIndexMonitor sectionIndexMonitor;
	private AssistantPageSectionVirtualIndex sectionVirtualIndex;

	public PageAssistants(FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, Messages.PageAssistants_0);
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		setupScrolledForm(this.getPartName(), null, null);
		final ScrolledForm scrolledFormMain = this.getScrolledForm();

		final Composite body = scrolledFormMain.getBody();
		// The body only receives the parent section created below; all other sections sit inside
		// that parent.
		final ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 5;
		layout.verticalSpacing = 10;
		layout.maxNumColumns = 4;
		layout.minNumColumns = 1;
		body.setLayout(layout);

		// Stored before the helpers run, because createParentComposite uses this field.
		this.toolkit = getToolkit();
		this.toolkit.decorateFormHeading(getScrolledForm().getForm());

		Composite parent = createParentComposite(body);

		Composite compMonitor = createSection(parent, this.toolkit , Messages.PageAssistants_1, Messages.PageAssistants_2);
		this.sectionIndexMonitor = new AssistantPageSectionIndexMonitor(this, compMonitor, this.toolkit);
		try {
			// A read failure only prints its stack trace, and the rest of the page is still built.
			this.sectionIndexMonitor.readInfoFields();
		} catch (IOException | InterruptedException e) {
			e.printStackTrace();
		}

		Composite compIndicesVirtuais = createSection(parent, this.toolkit, Messages.PageAssistants_3, Messages.PageAssistants_4);
		this.sectionVirtualIndex = new AssistantPageSectionVirtualIndex(this, compIndicesVirtuais, this.toolkit);

		Composite compDiagAmbiente = createSection(parent, this.toolkit, Messages.PageAssistants_5, Messages.PageAssistants_6);
		// Only the constructor side effects are needed; no reference to this section is kept.
		new AssistantPageSectionDiagnose(this, compDiagAmbiente, this.toolkit);

		// Runs last, after both sections exist, so the monitor receives a built virtual index
		// section.
		this.sectionIndexMonitor.setSectionVirtualIndex(this.sectionVirtualIndex);
	}

	private Composite createParentComposite(final Composite body) {
		Section sectionParent = toolkit.createSection(body, Section.NO_TITLE);
		Composite compParent = getToolkit().createComposite(sectionParent, 64);
		compParent.setLayout(new GridLayout(1, false));
		// The composite becomes the section's client, so the three titled sections placed in it
		// are shown inside this section.
		sectionParent.setClient(compParent);
		sectionParent.setExpanded(true);
		final GridLayout layoutSectionParent = new GridLayout();
		layoutSectionParent.marginHeight = 0;
		layoutSectionParent.marginWidth = 0;
		layoutSectionParent.numColumns = 1;
		sectionParent.setLayout(layoutSectionParent);
		return compParent;
	}

	/**
	 * Intentionally empty; this page keeps no fields of its own to refresh.
	 */
	public void updateFields() {

	}

	private Composite createSection(Composite parent, FormToolkit toolkit, String text, String description) {
		Section section = toolkit.createSection(parent, Section.TITLE_BAR | Section.DESCRIPTION);
		Composite compSection = toolkit.createComposite(section, SWT.NONE);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		// A new Color is made for each titled section.
		Color bgColor = new Color(null, new RGB(200, 210, 253));
		section.setExpanded(true);
		section.setText(text);
		section.setDescription(description);
		section.setClient(compSection);
		section.setLayoutData(layoutData);
		section.setTitleBarBackground(bgColor);
		GridLayout layout = new GridLayout();
		layout.numColumns = 1;
		compSection.setLayout(layout);
		return compSection;
	}

	public IDbaServerInfo getSelectedServer() {
		// The cast requires the connector's server info to be an IDbaServerInfo.
		return (IDbaServerInfo) getDbaConnector().getServerInfo();
	}

	public IDbaServerIni getSelectedServerIni() throws IOException, InterruptedException {
		// Fetches the ini from the connector on every call, rather than through the cached copy in
		// DBAIniEditorInput.
		return getDbaConnector().getDbaServerIni();
	}

	private IDbaServerConnector getDbaConnector() {
		DBAMultiPageEditor dbAccessMultiPageEditor = getDbAccessMultiPageEditor();
		return dbAccessMultiPageEditor.getCurrentServerConnector();
	}

	private DBAMultiPageEditor getDbAccessMultiPageEditor() {
		// The host editor must be a DBAMultiPageEditor, or the cast throws ClassCastException.
		return (DBAMultiPageEditor) super.getServerMultiPageEditorPart();
	}

}
