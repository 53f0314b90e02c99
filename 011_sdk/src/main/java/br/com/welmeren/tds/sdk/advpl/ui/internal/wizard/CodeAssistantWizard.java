/*
 * Entry wizard of the code assistant: one selection page where the user chooses which code wizard
 * to run, backed by a shared CodeAssistantVO. A "sequence" counter kept in the plugin's dialog
 * settings gives each new source a distinct default name, and the selected resource sets the
 * default source folder.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.CodeSelectionWizardPage;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IPath;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

/**
 * Wizard do assistente de código.
 */
public final class CodeAssistantWizard extends Wizard implements IWorkbenchWizard {

	private CodeSelectionWizardPage codeSelectionPage;
	/**
	 * Created once and passed to the selection page, which hands it on to the chosen code wizard.
	 */
	private final CodeAssistantVO attributes = new CodeAssistantVO();

	public CodeAssistantWizard() {
		initDialogSettings();
	}

	private void initDialogSettings() {

		final IDialogSettings dialogSettings = SdkUIActivator.getDefault().getDialogSettings();
		IDialogSettings ss = dialogSettings.getSection("codeAssistantWizard");
		if (ss == null) {
			// On first use the section is created with the counter at 0.
			ss = dialogSettings.addNewSection("codeAssistantWizard");
			ss.put("sequence", 0);
		}

		setDialogSettings(ss);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.wizard.Wizard#addPages()
	 */
	@Override
	public void addPages() {
		// basicCRUD , axCadastro, export text
		codeSelectionPage = new CodeSelectionWizardPage(this.attributes);
		addPage(codeSelectionPage);

		// Força a existencia de botões avançar/voltar mesmo quando apenas uma página contem.
		setForcePreviousAndNextButtons(true);
	}

	@Override
	public boolean performFinish() {
		final IDialogSettings ds = getDialogSettings();
		int sequence = ds.getInt("sequence");

		sequence++;

		// The incremented counter is stored in the dialog settings, so the next default name moves
		// on.
		ds.put("sequence", sequence);

		// Returning false tells JFace that finish was not performed, so the dialog stays open.
		return false;
	}

	@Override
	public void init(final IWorkbench workbench, final IStructuredSelection selection) {
		final IDialogSettings ds = getDialogSettings();
		int sequence = ds.getInt("sequence");

		// Counter 0 yields "new_source"; counter 2 yields "new_source3", since the value is
		// incremented before use and that increment is not stored.
		if (sequence != 0) {
			this.attributes.sourceName = "new_source" + Integer.toString(++sequence);
		} else {
			this.attributes.sourceName = "new_source";
		}

		// A selected file contributes its parent folder; any other resource is taken as the folder
		// itself.
		if ((selection != null) && (selection.getFirstElement() != null)) {
			final Object firstElement = selection.getFirstElement();
			IPath fullPath = null;

			if (firstElement instanceof IFile) {
				final IContainer parent = ((IFile) firstElement).getParent();
				fullPath = parent.getFullPath();
			} else if (firstElement instanceof IResource) {
				fullPath = ((IResource) firstElement).getFullPath();
			}

			if (fullPath != null) {
				// Stored as an OS path string, which AbstractCodeWizard later turns back into a
				// Path.
				attributes.sourcePath = fullPath.toOSString();
			}
		}
	}

	@Override
	public boolean canFinish() {
		// Finishing depends only on the selection page being complete.
		return codeSelectionPage.isPageComplete();
	}

	@Override
	public String getWindowTitle() {
		return CodeAssistantVO.WIZARD_TITLE;
	}

}
