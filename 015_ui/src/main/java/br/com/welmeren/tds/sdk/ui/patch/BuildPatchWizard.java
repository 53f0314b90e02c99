/*
 * Wizard that builds a patch from one BuildPatchResourceAttributes that every page, built-in or
 * contributed, reads and writes. The constructor creates the server selection page, the
 * comparison, work-area and RPO source pages, and the contributed custom pages; addPages adds them
 * in that order. canFinish requires the server page and at least one source page to be complete,
 * then every custom page that requires completion. performFinish runs a PatchBuildProcess in a
 * forked, non-cancellable progress operation, with output settings taken from the activators.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.wizardProcess.PatchBuildProcess;
import br.com.welmeren.tds.server.ui.ServerUIActivator;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.TdsUtils;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWizard;

public class BuildPatchWizard extends Wizard implements IWorkbenchWizard {

	private BuildPatchResourceAttributes attributes;

	private final PatchSelectServerPage selectServerPage;
	private final PatchComparisonPage comparisonPage;
	private final PatchWorkareaPage workareaPage;
	private final PatchRPOPage rpoPage;
	private final List<BuildPatchCustomWizardPage> customWizardPageList = new ArrayList<BuildPatchCustomWizardPage>();

	public BuildPatchWizard() {
		this(new BuildPatchResourceAttributes());
	}

	public BuildPatchWizard(final BuildPatchResourceAttributes attr) {
		setNeedsProgressMonitor(true);
		setWindowTitle(Messages.BuildPatchWizard_0);

		this.attributes = attr;

		selectServerPage = new PatchSelectServerPage(attributes);
		comparisonPage = new PatchComparisonPage(attributes);
		workareaPage = new PatchWorkareaPage(attributes);
		rpoPage = new PatchRPOPage(attributes);
		
		loadCustomPages();
	}

	
	private void loadCustomPages() {
		// Instantiates each class contributed to the extension point and ignores objects of any
		// other type; a page whose isEnabled is false is dropped after it has received the
		// attributes.
		final List<Object> allExecutableExtensions = TdsUtils.getAllExecutableExtensions("br.com.welmeren.tds.sdk.ui.patch.buildPatchCustomPage", "class", BuildPatchCustomWizardPage.class);
		for (final Object objectPage : allExecutableExtensions) {
			if (objectPage instanceof BuildPatchCustomWizardPage) {
				final BuildPatchCustomWizardPage customPage = (BuildPatchCustomWizardPage)objectPage;
				customPage.setAttributes(attributes);
				if (customPage.isEnabled()) {
					customWizardPageList.add(customPage);
				}
			}
		}
	}
	

	@Override
	public void addPages() {
		addPage(selectServerPage);
		addPage(getComparasionPage());
		addPage(getWorkareaPage());
		addPage(getRpoPage());
		
		for (final WizardPage wizardPage : customWizardPageList) {
			addPage(wizardPage);
		}
	}

	@Override
	public boolean performFinish() {
		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(final IProgressMonitor monitor) throws InvocationTargetException {
				try {
					doFinish(monitor);
				} catch (Exception e) {
					// Wrapping lets the container rethrow the failure as an
					// InvocationTargetException; monitor.done runs either way.
					throw new InvocationTargetException(e);
				} finally {
					monitor.done();
				}
			}
		};
		try {
			getContainer().run(true, false, op);
		} catch (InterruptedException e) {
			return false;
		} catch (InvocationTargetException e) {
			// The wrapped cause is shown, and false keeps the wizard open.
			Throwable realException = e.getTargetException();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", realException);
			
			return false;
		}

		return true;
	}

	@Override
	public boolean canFinish() {
		boolean pageCompleted = selectServerPage.isPageComplete() && (comparisonPage.isPageComplete() || workareaPage.isPageComplete() || rpoPage.isPageComplete());
		if (pageCompleted) {
			pageCompleted = avaliateCustomPages(pageCompleted);
		}
		
		return pageCompleted;
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<BuildPatchCustomWizardPage> getCustomWizardPageList() {
		return customWizardPageList;
	}


	
	/**
	 * Returns the input unchanged when no page requires completion; otherwise the result is false
	 * at the first required page that is incomplete, or true when all required pages are complete.
	 * Example: required pages that are complete, incomplete and complete give false, and the loop
	 * stops at the second one.
	 */
	private  boolean avaliateCustomPages(boolean fPageCompleted) {
		boolean pageCompleted = fPageCompleted;
		for (BuildPatchCustomWizardPage customWizardPage : this.customWizardPageList) {
			if (customWizardPage.isCompletionRequired()) {
				pageCompleted = customWizardPage.isPageComplete();
				
				if (pageCompleted) {
					continue;
				}
				
				break;
			}
		}
		return pageCompleted;
	}
	

	public void init(IWorkbench workbench, IStructuredSelection selection) {
	}

	protected void doFinish(final IProgressMonitor monitor) throws Exception {
		final PatchBuildProcess patchBuildProcess = new PatchBuildProcess(attributes);
		// Output level and file come from the SDK UI plugin, and the prior-velocity flag comes
		// from the server UI plugin, all read when finishing.
		final int outputLevel = SdkUIActivator.getDefault().getOutputLevel();
		final String outputFile = SdkUIActivator.getDefault().getOutputFile();
		final boolean isPriorVelocity = ServerUIActivator.getDefault().isPriorVelocity();

		patchBuildProcess.run(outputLevel, outputFile, isPriorVelocity, monitor);
	}

	public PatchComparisonPage getComparasionPage() {
		return comparisonPage;
	}

	public PatchWorkareaPage getWorkareaPage() {
		return workareaPage;
	}

	public PatchRPOPage getRpoPage() {
		return rpoPage;
	}

}
