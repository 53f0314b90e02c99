// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.AbstractConfigurationBlockPropertyAndPreferencePage, a page that
// is both a preference page (instance scope) and a project property page (project scope) around an options block.
package org.eclipse.dltk.ui.preferences;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.dltk.ui.util.IStatusChangeListener;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public abstract class AbstractConfigurationBlockPropertyAndPreferencePage extends PreferencePage
		implements IWorkbenchPreferencePage, IWorkbenchPropertyPage {
	private IAdaptable element;
	private AbstractOptionsBlock block;

	public AbstractConfigurationBlockPropertyAndPreferencePage() {
		setPreferenceStore();
		setDescription();
	}

	protected abstract AbstractOptionsBlock createOptionsBlock(IStatusChangeListener newStatusChangedListener,
			IProject project, IWorkbenchPreferenceContainer container);

	protected abstract String getHelpId();

	protected abstract String getProjectHelpId();

	protected abstract void setDescription();

	protected abstract void setPreferenceStore();

	protected abstract String getPreferencePageId();

	protected abstract String getPropertyPageId();

	protected abstract String getNatureId();

	/** The keys the options block edits. */
	protected PreferenceKey[] getPreferenceKeys() {
		return new PreferenceKey[0];
	}

	protected IProject getProject() {
		return element == null ? null : element.getAdapter(IProject.class);
	}

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	public IAdaptable getElement() {
		return element;
	}

	@Override
	public void setElement(IAdaptable element) {
		this.element = element;
	}

	/**
	 * Always shows the options block, both as a preference page and as a project property page,
	 * with no "Enable project specific settings" control; DLTK's page builds on its
	 * PropertyAndPreferencePage, which adds that checkbox and a link to the workspace settings.
	 */
	@Override
	protected Control createContents(Composite parent) {
		IWorkbenchPreferenceContainer container = getContainer() instanceof IWorkbenchPreferenceContainer
				? (IWorkbenchPreferenceContainer) getContainer()
				: null;
		// In this stub the status listener passed to the block is null, so status changes the
		// block reports never reach the page's message or valid state; DLTK passes a listener from
		// the page that does.
		block = createOptionsBlock(null, getProject(), container);
		return block.createContents(parent);
	}

	@Override
	public boolean performOk() {
		return (block == null || block.performOk()) && super.performOk();
	}

	@Override
	protected void performDefaults() {
		if (block != null) {
			block.performDefaults();
		}
		super.performDefaults();
	}

	@Override
	public void dispose() {
		if (block != null) {
			block.dispose();
		}
		super.dispose();
	}
}
