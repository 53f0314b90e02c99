/*
 * Base for extra build-patch wizard pages: BuildPatchWizard gives each one the shared attributes,
 * adds it only when isEnabled is true, and lets pages that require completion gate canFinish.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Composite;

public abstract class BuildPatchCustomWizardPage extends WizardPage {
	protected BuildPatchCustomWizardPage(String pageName) {
		super(pageName);
	}

	@Override
	public abstract void createControl(Composite parent);

	
	public abstract void setAttributes(BuildPatchResourceAttributes attributes);
	
	public abstract boolean isCompletionRequired();
	
	
	public boolean isEnabled() {
		return true;
	}
}
