/*
 * Export wizard page built on Eclipse's resource export page: it shows the workspace resource tree
 * plus a destination folder, a template name, an extension choice and a save-descriptor option,
 * and copies them into a TemplateExportVO. createDestinationGroup and createOptionsGroupButtons
 * are hooks the inherited page calls while building its controls, and each custom widget sends its
 * events to handleEvent. Selected resources are narrowed to template source extensions. isValid
 * runs whenever the wizard asks whether Next is allowed; it reports the first missing input and,
 * when all inputs are present, stores the sources, target file path and descriptor flag in the VO.
 */
package br.com.welmeren.tds.template.ui.exportWizards;

import br.com.welmeren.tds.sdk.ui.wizard.DialogUserDirectory;
import br.com.welmeren.tds.template.TemplateExportVO;
import br.com.welmeren.tds.template.TemplateUtil;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.filesystem.URIUtil;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Widget;
import org.eclipse.ui.dialogs.WizardExportResourcesPage;

@SuppressWarnings("restriction")
public class TemplateExportResourcesWizardPage extends WizardExportResourcesPage {
	private Text fDestinationDir;
	private Button fDestinationBrowseButton;
	private Text fNameText;
	private Combo fExtensionCombo;
	private Button saveDescriptorCheckBox;

	/**
	 * Filled by isValid and performFinish with sources, template path and descriptor flag.
	 */
	private TemplateExportVO vo;

	public TemplateExportResourcesWizardPage(final TemplateExportVO vo, final IStructuredSelection selection) {
		super("ExportTemplateResourcesWizardPage", selection); //$NON-NLS-1$

		setTitle(Messages.TemplateExportResourcesWizardPage_4);
		setDescription(Messages.TemplateExportResourcesWizardPage_5);
		this.vo = vo;
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	protected List getSelectedResources() {
		final List<String> extensions = Arrays.asList(TemplateUtil.TEMPLATESOURCEEXTENSIONS);
		final List selected = super.getSelectedResources();
		final List<Object> templateSources = new ArrayList<Object>();
		for (final Object object : selected) {
			String extension = object.toString().substring(object.toString().lastIndexOf(".") + 1);
			if (extensions.contains(extension.toUpperCase())) {
				templateSources.add(object);
			}
		}

		return templateSources;
	}

	@Override
	protected List getTypesToExport() {
		return Arrays.asList(TemplateUtil.TEMPLATESOURCEEXTENSIONS);
	}

	@Override
	public boolean canFlipToNextPage() {
		return isValid();
	}

	/**
	 * Checks sources, destination, name and extension in that order and stops at the first gap, so
	 * only one message shows; e.g. with sources chosen and an empty destination, the message is
	 * FIELD_REQUIRED formatted with TemplateExportResourcesWizardPage_7, and name and extension
	 * are not checked. A null message clears any earlier error.
	 */
	private boolean isValid() {
		boolean bRet = true;
		String message = null;

		if (getSelectedResources().size() == 0) {
			message = Messages.TemplateExportResourcesWizardPage_6;
			bRet = false;
		}

		if (bRet && fDestinationDir.getText().isEmpty()) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateExportResourcesWizardPage_7);

			bRet = false;
		}

		if (bRet && fNameText.getText().isEmpty()) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateExportResourcesWizardPage_8);
			bRet = false;
		}

		if (bRet && fExtensionCombo.getText().isEmpty()) {
			message = String.format(TemplateUtil.FIELD_REQUIRED, Messages.TemplateExportResourcesWizardPage_9);
			bRet = false;
		}

		if (bRet) {
			vo.setSources(getSelectedResources());
			// The extension is appended as is with no dot added, e.g. /out, report and a combo
			// showing .ext give /out/report.ext.
			vo.setTemplateFile(fDestinationDir.getText() + File.separator + fNameText.getText() + fExtensionCombo.getText());
			vo.setSaveDescriptor(saveDescriptorCheckBox.getSelection());
		}

		setErrorMessage(message);
		return bRet;
	}

	@SuppressWarnings("unchecked")
	public boolean performFinish() {
		saveDirtyEditors();

		saveWidgetValues();

		vo.setSources(getSelectedResources());

		vo.setTemplateFile(fDestinationDir.getText() + File.separator + fNameText.getText() + fExtensionCombo.getText());
		vo.setSaveDescriptor(saveDescriptorCheckBox.getSelection());

		return true;
	}

	@Override
	public void handleEvent(final Event event) {
		final Widget source = event.widget;

		if (source == fDestinationBrowseButton) {
			handleDestinationBrowseButtonPressed();
		}

		updateWidgetEnablements();
		updatePageCompletion();
		setPageComplete(getErrorMessage() == null);
	}

	@Override
	protected void createDestinationGroup(final Composite parent) {
		initializeDialogUnits(parent);

		final Composite destinationSelectionGroup = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// Three columns: label, destination text and browse button on the first row; name label
		// and a nested two-column name and extension group on the second.
		layout.numColumns = 3;
		destinationSelectionGroup.setLayout(layout);
		destinationSelectionGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		final Label destinationLabel = new Label(destinationSelectionGroup, SWT.NONE);

		destinationLabel.setText(Messages.TemplateExportResourcesWizardPage_10);

		// export destination entry field
		this.fDestinationDir = new Text(destinationSelectionGroup, SWT.SINGLE | SWT.BORDER);
		// Modify also fires on the setText done after browsing, so completion is re-evaluated once
		// a folder is picked.
		this.fDestinationDir.addListener(SWT.Modify, this);
		this.fDestinationDir.addListener(SWT.Selection, this);
		this.fDestinationDir.addListener(SWT.KeyDown, this);

		// Disabled, so the destination can only be set through the browse button.
		this.fDestinationDir.setEnabled(false);

		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.widthHint = 250;
		data.horizontalSpan = 1;
		this.fDestinationDir.setLayoutData(data);

		this.fDestinationBrowseButton = new Button(destinationSelectionGroup, SWT.PUSH);
		this.fDestinationBrowseButton.setText("..."); //$NON-NLS-1$
		this.fDestinationBrowseButton.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));

		this.fDestinationBrowseButton.addListener(SWT.Selection, this);

		final Label nameLabel = new Label(destinationSelectionGroup, SWT.NONE);

		nameLabel.setText(Messages.TemplateExportResourcesWizardPage_12);

		final Composite templateNameGroup = new Composite(destinationSelectionGroup, SWT.NONE);
		layout = new GridLayout();
		layout.numColumns = 2;
		templateNameGroup.setLayout(layout);
		templateNameGroup.setLayoutData(new GridData(GridData.VERTICAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_FILL));

		// template name entry field
		this.fNameText = new Text(templateNameGroup, SWT.SINGLE | SWT.BORDER);
		this.fNameText.addListener(SWT.Modify, this);
		this.fNameText.addListener(SWT.Selection, this);
		this.fNameText.addListener(SWT.KeyDown, this);
		// Uses the same settings as the destination field, including its 250 width hint.
		GridData nameData = new GridData(GridData.FILL_HORIZONTAL);
		nameData.widthHint = 250;
		nameData.horizontalSpan = 1;
		this.fNameText.setLayoutData(nameData);

		// Read-only, so the extension can only be one of TEMPLATES_EXTENSIONS; the combo starts
		// with no selection, which isValid reports as a missing extension.
		this.fExtensionCombo = new Combo(templateNameGroup, SWT.BORDER | SWT.DROP_DOWN | SWT.READ_ONLY);
		this.fExtensionCombo.addListener(SWT.Modify, this);
		this.fExtensionCombo.addListener(SWT.Selection, this);
		this.fExtensionCombo.addListener(SWT.KeyDown, this);
		this.fExtensionCombo.setItems(TemplateUtil.TEMPLATES_EXTENSIONS);

	}

	@Override
	protected void createOptionsGroupButtons(final Group optionsGroup) {
		optionsGroup.setText(Messages.TemplateExportResourcesWizardPage_13);
		// Its state is read into the VO by isValid and performFinish.
		this.saveDescriptorCheckBox = new Button(optionsGroup, SWT.CHECK);
		this.saveDescriptorCheckBox.addListener(SWT.Selection, this);
		this.saveDescriptorCheckBox.setText(Messages.TemplateExportResourcesWizardPage_14);
	}

	private void handleDestinationBrowseButtonPressed() {
		// The dialog opens at the current destination text.
		final DialogUserDirectory dialog = new DialogUserDirectory(getContainer().getShell(), SWT.SAVE);

		final String currentSourceString = this.fDestinationDir.getText();

		dialog.setFilterPath(currentSourceString);
		final String selectedFileName = dialog.open();
		// A cancelled dialog returns null and leaves the destination unchanged; otherwise setText
		// fires Modify, which reaches handleEvent again.
		if (selectedFileName != null) {
			final URI selectedPathURI = URIUtil.toURI(new Path(selectedFileName).makeAbsolute());
			final IContainer[] containers = ResourcesPlugin.getWorkspace().getRoot().findContainersForLocationURI(selectedPathURI);

			this.fDestinationDir.setText(selectedFileName);
		}
	}
}
