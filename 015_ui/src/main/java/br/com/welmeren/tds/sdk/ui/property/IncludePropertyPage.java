/*
 * Project property page that shows the project's include search list in the include editor and
 * writes the edited list back on OK. The project wrapper is looked up again from the page's
 * element each time it is needed.
 */
package br.com.welmeren.tds.sdk.ui.property;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

import br.com.welmeren.tds.sdk.ui.widget.IncludeConfigurationComposite;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

/**
 * The include folders a project's sources are compiled with (page id br.com.welmeren.tds.sdk.ui.IncludePropertyPage).
 */
public class IncludePropertyPage extends PropertyPage implements IWorkbenchPropertyPage {

	private IncludeConfigurationComposite includes;

	@Override
	protected Control createContents(final Composite parent) {
		includes = new IncludeConfigurationComposite(parent, SWT.NONE);
		// Joined with ";" because the editor parses one semicolon-separated string.
		includes.setIncludeSelection(String.join(";", wrapper().getIncludeSearchList())); //$NON-NLS-1$
		return includes;
	}

	@Override
	public boolean performOk() {
		wrapper().setIncludeSearchList(includes.getIncludeSelection());
		return true;
	}

	private IProjectWrapper wrapper() {
		try {
			return (IProjectWrapper) WrapperManager.getInstance().getWrapper(getElement());
		} catch (CoreException e) {
			// A failed wrapper lookup surfaces as an unchecked exception, so neither
			// createContents nor performOk returns normally without a wrapper.
			throw new IllegalStateException(e);
		}
	}
}
