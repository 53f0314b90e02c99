/*
 * Drives deletion of the resources in a RemoveModel through the LTK refactoring flow.
 * checkInitialConditions rejects null or missing resources, and checkFinalConditions flattens the
 * resources into file names appended to the model's file list. loadParticipants builds, for each
 * resource, a delete participant and an RPO participant, keeping the RPO one only if it
 * initializes, and shares the model and server with them. createChange returns null, and
 * getCompositeChange returns the change of the last RPO participant built, so it has a value only
 * after loadParticipants has run.
 */
package br.com.welmeren.tds.sdk.ui.wizard.refactoring;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.participants.DeleteFromRPOParticipant;
import br.com.welmeren.tds.sdk.ui.participants.TdsDeleteParticipant;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.internal.corext.refactoring.RefactoringCoreMessages;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteArguments;
import org.eclipse.ltk.core.refactoring.participants.RefactoringParticipant;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.SharableParticipants;

public class RemoveRefactoringProcessor extends RefactoringProcessor {

	private RemoveModel removeModel;
	/**
	 * Server handed to every DeleteFromRPOParticipant built in loadParticipants.
	 */
	private final IAppServerInfo server;
	private CompositeChange compositeChange;
	/**
	 * Holds only the participant from the last loop pass in loadParticipants, whether or not it
	 * initialized.
	 */
	private DeleteFromRPOParticipant deleteFromRPOParticipant;
	/**
	 * Status of the current checkFinalConditions run, kept as a field so the recursive
	 * prepFileList can report errors into it.
	 */
	private RefactoringStatus finalStatus;

	public RemoveRefactoringProcessor(IAppServerInfo server, RemoveModel removeVO) {
		this.removeModel = removeVO;
		this.server = server;

	}

	public RemoveModel getRemoveModel() {
		return this.removeModel;

	}

	public void setRemoveModel(RemoveModel removeModel) {
		this.removeModel = removeModel;

	}

	private String processorName = null;

	@Override
	public final Object[] getElements() {
		return new Object[0];
	}

	@Override
	public final String getIdentifier() {
		return getClass().getName();
	}

	@Override
	public final boolean isApplicable() throws CoreException {
		return true;
	}

	@Override
	public final RefactoringStatus checkInitialConditions(final IProgressMonitor pm) {
		final RefactoringStatus refactoring = new RefactoringStatus();

		List<IResource> resources = removeModel.getResources();
		for (IResource resource : resources) {
			// Each null or missing resource adds its own fatal error, so two missing resources
			// give two entries.
			if (resource == null || !resource.exists()) {

				refactoring.addFatalError(Messages.RemoveRefactoringProcessor_0);

			}
		}
		return refactoring;

	}

	@Override
	public final RefactoringStatus checkFinalConditions(final IProgressMonitor monitor,
			final CheckConditionsContext context) {
		final RefactoringStatus result = new RefactoringStatus();
		// Must be set before prepFileList runs, because a CoreException during the walk adds its
		// error to this same status object.
		finalStatus = result;
		monitor.beginTask(Messages.RemoveRefactoringProcessor_1, 100);

		List<IResource> resources = removeModel.getResources();
		for (IResource resource : resources) {
			// Files add their name. Any other resource is cast to IContainer and expanded, so
			// folder contents become file names. Results are added to the model list without
			// clearing it, so each call appends again.
			if (resource instanceof IFile) {
				removeModel.getListFile().add(resource.getName());
			} else {
				removeModel.getListFile().addAll(prepFileList((IContainer) resource));
			}
		}

		// Only 50 of the 100 declared units are reported before done closes the task.
		monitor.worked(50);
		monitor.done();
		return result;
	}

	/**
	 * Recursively collects the names of all non-container members under folder. For a folder
	 * holding a.prw and a subfolder with b.prw, the result is [a.prw, b.prw].
	 */
	private List<String> prepFileList(IContainer folder) {
		List<String> result = new ArrayList<>();

		try {
			for (IResource resource : folder.members()) {
				if (resource instanceof IContainer) {
					result.addAll(prepFileList((IContainer) resource));
				} else {
					result.add(resource.getName());
				}
			}
		} catch (CoreException e) {
			// A failed members call loses that folder's names but keeps those already gathered,
			// and the error becomes fatal in finalStatus.
			e.printStackTrace();
			finalStatus.addFatalError(e.getStatus().getMessage());
		}

		return result;
	}

	@Override
	public final Change createChange(final IProgressMonitor monitor) {
		return null;

	}

	@Override
	public final RefactoringParticipant[] loadParticipants(final RefactoringStatus status,
			final SharableParticipants sharedParticipants) {

		List<RefactoringParticipant> participantList = new ArrayList<>();

		List<IResource> resources = removeModel.getResources();
		// A null resource list yields an empty participant array.
		if (resources != null) {

			for (IResource iResource : resources) {
				TdsDeleteParticipant tdsDeleteParticipant = new TdsDeleteParticipant(iResource);
				tdsDeleteParticipant.setRemoveModel(removeModel);
				participantList.add(tdsDeleteParticipant);
			}

			for (IResource iResource : resources) {
				deleteFromRPOParticipant = new DeleteFromRPOParticipant(server, removeModel,
						iResource);
				// The participant is created on every pass, but it is added only when initialize
				// returns true.
				boolean initialize = deleteFromRPOParticipant.initialize(this, iResource, new DeleteArguments());
				if (initialize) {
					participantList.add(deleteFromRPOParticipant);
				}
			}

		}
		return participantList.toArray(new RefactoringParticipant[participantList.size()]);
	}

	@Override
	public final String getProcessorName() {
		// Falls back to the DLTK delete refactoring label only when no name has been set.
		if (this.processorName == null) {
			this.processorName = RefactoringCoreMessages.DeleteRefactoring_7;
		}
		return this.processorName;
	}

	public final void setProcessorName(final String processorName) {
		this.processorName = processorName;
	}

	public final CompositeChange getCompositeChange() {

		// Before loadParticipants has created a participant, this returns the field's current
		// value, which starts as null.
		if (deleteFromRPOParticipant != null) {
			compositeChange = deleteFromRPOParticipant.getCompositeChange();
		}

		return compositeChange;

	}

}
