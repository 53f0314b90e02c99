/*
 * Joins an Eclipse delete refactoring for one resource and contributes the change that deletes it.
 * createChange builds a DeleteResourceChange from the resource given to the constructor and from
 * the RemoveModel passed to setRemoveModel, so the model must be set before the change is created
 * for its flags to apply. isWelmerenProject checks the project nature to decide whether the change
 * starts enabled.
 */
package br.com.welmeren.tds.sdk.ui.participants;

import br.com.welmeren.tds.sdk.vo.RemoveModel;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;
import org.eclipse.ltk.core.refactoring.resource.DeleteResourceChange;

public class TdsDeleteParticipant extends DeleteParticipant {

	private IResource resource;
	private RemoveModel removeModel;

	public TdsDeleteParticipant() {
		super();
	}
	
	public TdsDeleteParticipant(IResource resource) {
		super();
		this.resource = resource;
	}

	@Override
	protected boolean initialize(Object element) {
		// Elements that are not resources are accepted; a resource is accepted only while it still
		// exists.
		boolean accept = true;
		
		if (element instanceof IResource) {
			IResource resource = (IResource)element;
			accept = resource.exists();
		}

		return accept;
	}

	@Override
	public String getName() {
		return Messages.TdsDeleteParticipant_0;
	}

	@Override
	public RefactoringStatus checkConditions(IProgressMonitor pm,
			CheckConditionsContext context) throws OperationCanceledException {
		return null;
	}

	@Override
	public Change createChange(IProgressMonitor pm) throws CoreException,
			OperationCanceledException {

		// Stays null when no resource was given to the constructor, so no change is contributed.
		DeleteResourceChange deleteChange = null;
		
		if (resource != null) {
			// The second argument forces deletion of out-of-sync resources; project contents are
			// deleted only when a model is set and asks for it.
			deleteChange = new DeleteResourceChange(resource.getFullPath(), true,
					removeModel != null && removeModel.isDeleteProjectContents());
			
			if (removeModel != null) {
				// Enabled when the model allows deletion or the project lacks the WELMEREN nature;
				// without a model the change keeps its default state.
				deleteChange.setEnabled(removeModel.isDeleteResourceEnabled() || !isWelmerenProject());
			} 
			
		}
		
		return deleteChange;
	}
	
	/**
	 * If the nature lookup throws, the project counts as non-WELMEREN.
	 */
	private final boolean isWelmerenProject() {
		boolean isWelmerenProject = false;

		if (this.resource != null) {
			try {
				IProject project = resource.getProject();
				isWelmerenProject = project.hasNature("br.com.welmeren.tds.WelmerenNature");
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
		return isWelmerenProject;
	}		
	

	public void setRemoveModel(RemoveModel removeModel) {
		this.removeModel = removeModel;
	}
}
