/*
 * Command handler that toggles a fixed nature id on the selected project. It adds the id when the
 * project lacks it and removes it when present. execute reads the "selection" variable, accepts a
 * DLTK script project or a plain project, and applies the change through the project's wrapper
 * from WrapperUtil. The handler is always enabled and always returns null.
 */
package br.com.welmeren.tds.sdk.ui.nature;

import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.WrapperUtil;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.core.IScriptProject;
import org.eclipse.jface.viewers.TreeSelection;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Adiciona ou remove a natureza WELMEREN do projeto selecionado.
 */

public class ToggleNatureHandler extends AbstractHandler implements IHandler {

	public ToggleNatureHandler() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.core.commands.AbstractHandler#isEnabled()
	 */
	public final boolean isEnabled() {
		// Enabled whatever the selection is. execute does nothing when the first element is not a
		// project.
		return true;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.core.commands.IHandler#execute(org.eclipse.core.commands.
	 * ExecutionEvent)
	 */
	public final Object execute(ExecutionEvent event) throws ExecutionException {

		IProject project = null;

		// Only a TreeSelection is handled, and only its first element is toggled.
		Object selection = HandlerUtil.getVariable(event, "selection");
		Object firstElement = selection instanceof TreeSelection ? ((TreeSelection) selection).getFirstElement() : null;

		if (firstElement instanceof IScriptProject) {
			// A script project is mapped to its underlying workspace project.
			project = ((IScriptProject) firstElement).getProject();
		} else if (firstElement instanceof IProject) {
			project = (IProject) firstElement;
		}

		if (project != null) {
			try {
				IProjectWrapper wrappedProject = WrapperUtil.getWrapper(project);
				// Running the command twice on one project returns it to its first state.
				if (wrappedProject.getNatureIds().contains(getNature())) {
					wrappedProject.removeNature(getNature());
				} else {
					wrappedProject.addNature(getNature());
				}
			} catch (CoreException e) {
				// The failure is printed and swallowed, and execute still returns null.
				e.printStackTrace();
			}
		}
		return null;
	}

	private String getNature() {
		// The same id that the participants check with hasNature.
		return "br.com.welmeren.tds.WelmerenNature";
	}

}
