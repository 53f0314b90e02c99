/*
 * Runs a documentation export over the IResource elements of the workbench selection. Both pages
 * edit one shared attributes object, whose options are loaded at init from a section of the
 * plug-in's dialog settings. On finish, all editors are saved and ExportPdocJob runs inside the
 * wizard container on the UI thread, where the user can cancel it. The options are saved only when
 * that run returns normally. Any status that is not OK is shown on the options page and passed to
 * the status manager.
 */
package br.com.welmeren.tds.sdk.ui.wizard.pdoc;

import br.com.welmeren.tds.sdk.pdoc.PDocExportAttributes;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocJob;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.SdkUIUtil;
import br.com.welmeren.tds.sdk.ui.wizard.pdoc.page.ProtheusDocOptionsPage;
import br.com.welmeren.tds.sdk.ui.wizard.pdoc.page.ProtheusDocSelectionPage;

import java.lang.reflect.InvocationTargetException;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.statushandlers.StatusManager;

public class PDocExportWizard extends Wizard implements IExportWizard {

	private PDocExportAttributes attributes;
	/**
	 * Set by the runnable, or by the catch blocks when the run fails; performFinish returns
	 * whether it is OK.
	 */
	private IStatus procStatus;

	public PDocExportWizard() {
		setWindowTitle(Messages.PDocExportWizard_0);
		setNeedsProgressMonitor(true);
		attributes = new PDocExportAttributes();
	}

	@Override
	public IDialogSettings getDialogSettings() {
		IDialogSettings ds = super.getDialogSettings();

		// Finds or creates a section named after this class. setDialogSettings must come before
		// saveDialogSettings, because that method calls this one again and would otherwise
		// recurse.
		if (ds == null) {
			ds = SdkUIActivator.getDefault().getDialogSettings().getSection(PDocExportWizard.class.getCanonicalName());
			if (ds == null) {
				ds = SdkUIActivator.getDefault().getDialogSettings().addNewSection(PDocExportWizard.class.getCanonicalName());
				setDialogSettings(ds);
				saveDialogSettings();
			} else {
				setDialogSettings(ds);
			}
		}

		return (ds);
	}

	@Override
	public void addPages() {
		addPage(new ProtheusDocSelectionPage(attributes));
		addPage(new ProtheusDocOptionsPage(attributes));
	}

	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		for (Object element : selection.toList()) {
			if (element instanceof IResource) {
				attributes.addResource((IResource) element);
			}
		}

		// For a new section, missing keys read as false and as null, so all formats start off and
		// the template and output path start unset.
		loadDialogSettings();
	}

	@Override
	public boolean canFinish() {
		return super.canFinish();
	}

	@Override
	public boolean performFinish() {
		// Starts as cancel, so any path that leaves it unchanged ends as a failed finish.
		procStatus = Status.CANCEL_STATUS;

		SdkUIUtil.saveAllEditors(true);

		IRunnableWithProgress runnable = new IRunnableWithProgress() {

			@Override
			public void run(final IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				ExportPdocJob job = new ExportPdocJob(attributes);
				procStatus = job.run(monitor);
			}
		};

		try {
			// fork false keeps the runnable on the UI thread; true makes the progress monitor
			// cancelable.
			getContainer().run(false, true, runnable);

			// Reached whenever the run returns normally, even if the job's status is not OK.
			saveDialogSettings();
		} catch (InvocationTargetException e) {
			procStatus = SdkUIUtil.createStatus(e, "br.com.welmeren.tds.sdk.ui");
		} catch (InterruptedException e) {
			// A cancelled run also fails the isOK check below, so it is reported like an error.
			procStatus = Status.CANCEL_STATUS;
		}

		// The options page is the second page added, so index 1 is where the message appears.
		if (!procStatus.isOK()) {
			((ProtheusDocOptionsPage) getPages()[1]).setErrorMessage(procStatus.getMessage());
			StatusManager.getManager().handle(procStatus);
		}

		return procStatus.isOK();
	}

	private void saveDialogSettings() {
		IDialogSettings ds = getDialogSettings();

		ds.put("bootstrapFormat", attributes.isBootstrapFormat());
		ds.put("customFormat", attributes.isCustomFormat());
		ds.put("folderByFormat", attributes.isFolderByFormat());
		ds.put("folderByProject", attributes.isFolderByProject());
		ds.put("helpFormat", attributes.isHelpFormat());
		ds.put("htmlFormat", attributes.isHtmlFormat());
		ds.put("invertFolder", attributes.isInvertFolder());
		ds.put("markdownConfluenceFormat", attributes.isMarkdownConfluenceFormat());
		ds.put("markdownFormat", attributes.isMarkdownFormat());
		ds.put("markupFormat", attributes.isMarkupFormat());
		ds.put("overwrite", attributes.isOverwrite());
		ds.put("templateName", attributes.getTemplateName());
		// A missing output path is stored as an empty string, and loading passes that empty string
		// back to setOutputPath.
		if (attributes.getOutputPath() != null) {
			ds.put("outputPath", attributes.getOutputPath().toOSString());
		} else {
			ds.put("outputPath", "");
		}
	}

	private void loadDialogSettings() {
		IDialogSettings ds = getDialogSettings();

		attributes.setMarkupFormat(ds.getBoolean("markupFormat"));
		attributes.setMarkdownFormat(ds.getBoolean("markdownFormat"));
		attributes.setMarkdownConfluenceFormat(ds.getBoolean("markdownConfluenceFormat"));
		attributes.setBootstrapFormat(ds.getBoolean("bootstrapFormat"));
		attributes.setHtmlFormat(ds.getBoolean("htmlFormat"));
		attributes.setHelpFormat(ds.getBoolean("helpFormat"));
		attributes.setCustomFormat(ds.getBoolean("customFormat"));
		attributes.setFolderByFormat(ds.getBoolean("folderByFormat"));
		attributes.setFolderByProject(ds.getBoolean("folderByProject"));
		attributes.setInvertFolder(ds.getBoolean("invertFolder"));
		attributes.setOverwrite(ds.getBoolean("overwrite"));
		attributes.setTemplateName(ds.get("templateName"));
		attributes.setOutputPath(ds.get("outputPath"));
	}
}
