/*
 * Builds a Telnet settings form in one section: an enable checkbox, a read-only environment combo
 * filled from the editor input, and text fields for the main program, port and terminal type.
 * createFormContent sets the heading and a two-column body layout, then createTelnet adds the
 * widgets in display order. The editor input is captured into a field when the page object is
 * created, and createTelnet reads the environment list from it.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.ServerUIUtil;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.ColumnLayout;
import org.eclipse.ui.forms.widgets.Form;
import org.eclipse.ui.forms.widgets.Section;

public final class SectionTelnetPage extends AbstractServerPage {
	private Combo cmbEnvironments;
	private Button cbHabilitar;
	private Text txtMainPrg;
	private Text txtPorta;
	private Text txtTerminalType;
	/**
	 * Initialized while the page is constructed, after the superclass constructor returns; the
	 * cast throws ClassCastException if the input is of another type.
	 */
	private ServerIniEditorInput editorInput = (ServerIniEditorInput) this.getEditorInput();

	private static final String ID = SectionTelnetPage.class.getName();
	
	/**
	 * @param serverMultiPageEditor
	 */
	public SectionTelnetPage(FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, "Telnet");
	}

	@Override
	protected void createFormContent(IManagedForm managedForm) {
		getScrolledForm().setText(getPartName());
		getToolkit().decorateFormHeading(getScrolledForm().getForm());

		ColumnLayout layout = new ColumnLayout();
		layout.topMargin = 0;
		layout.bottomMargin = 5;
		layout.leftMargin = 10;
		layout.rightMargin = 10;
		layout.horizontalSpacing = 10;
		layout.verticalSpacing = 10;
		layout.maxNumColumns = 2;
		layout.minNumColumns = 2;
		getScrolledForm().getBody().setLayout(layout);

		Form form = getToolkit().createForm(getScrolledForm().getBody());
		form.getBody().setLayout(new GridLayout(1, false));
		createTelnet(form);
	}
	
	/**
	 * Only builds widgets; it sets no values and adds no listener except the port's verify
	 * listener.
	 */
	private void createTelnet(Form form) {
		Section sectionIndexServer = getToolkit().createSection(form.getBody(),
				Section.DESCRIPTION | Section.TITLE_BAR);

		Composite client = getToolkit().createComposite(sectionIndexServer, SWT.WRAP);
		// A one-column grid, so each label sits above its control rather than beside it.
		client.setLayout(new GridLayout(1, false));

		sectionIndexServer.setClient(client);
		sectionIndexServer.setText(Messages.SectionTelnetPage_1);
		sectionIndexServer.setDescription(Messages.SectionTelnetPage_2);
		sectionIndexServer.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		cbHabilitar = getToolkit().createButton(client, "", SWT.CHECK);
		cbHabilitar.setText(Messages.SectionTelnetPage_3);
		cbHabilitar.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, Messages.SectionTelnetPage_4);
		// Read-only, so only listed environment names can be chosen; an empty array leaves the
		// combo with no choices.
		cmbEnvironments = new Combo(client, SWT.READ_ONLY);
		cmbEnvironments.setItems(editorInput.getEnvironmentListArray());
	
		getToolkit().createLabel(client, Messages.SectionTelnetPage_5);
		txtMainPrg = getToolkit().createText(client, "", SWT.BORDER);
		txtMainPrg.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		getToolkit().createLabel(client, Messages.SectionTelnetPage_6);
		txtPorta = getToolkit().createText(client, "", SWT.BORDER);
		txtPorta.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The SWT.Verify listener runs before each change to the port text and can cancel it, so
		// rejected input never reaches the field.
		txtPorta.addListener(SWT.Verify, ServerUIUtil.verifyNumbersOnlyListener());

		getToolkit().createLabel(client, Messages.SectionTelnetPage_7);
		txtTerminalType = getToolkit().createText(client, "", SWT.BORDER);
		txtTerminalType.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
	}

	/**
	 * @see br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage#updateFields().
	 */
	@Override
	public void updateFields() {

	}

}
