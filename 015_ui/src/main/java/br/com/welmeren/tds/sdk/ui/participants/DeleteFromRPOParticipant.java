/*
 * Delete participant that contributes a change built by ChangeFactory.createRemoveFromRPOChange
 * from the server and RemoveModel held in its fields. The no-argument constructor takes the
 * current server, an empty model and no resource. The three-argument constructor takes all three
 * from the caller. createChange keeps its result in a field that getCompositeChange returns later.
 */
package br.com.welmeren.tds.sdk.ui.participants;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.ui.refactor.ChangeFactory;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.DeleteParticipant;

/**
 * Implementacao do participant de delete, que remove o recurso do RPO.
 */
public class DeleteFromRPOParticipant extends DeleteParticipant {
	private IAppServerInfo server;
	/**
	 * Replaced by the model passed to the three-argument constructor.
	 */
	private RemoveModel removeModel = new RemoveModel();
	private CompositeChange compositeChange;
	/**
	 * Set only by the three-argument constructor. When it is null, getName returns the generic
	 * label.
	 */
	private IResource currentResource;

	public DeleteFromRPOParticipant() {
		super();
		// The server is captured once, at construction, not when the change is created.
		server = SdkUtil.getCurrentServer();
	}

	/**
	 * Remover do rpo
	 *
	 * @param server
	 * @param removeVO
	 * @param currentResource
	 */
	public DeleteFromRPOParticipant(IAppServerInfo server, RemoveModel removeVO, IResource currentResource) {
		this.server = server;
		removeModel = removeVO;
		this.currentResource = currentResource;
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ltk.core.refactoring.participants.ParticipantDescriptor#
	 * initialize(java.lang.Object)
	 */
	protected boolean initialize(Object element) {

		boolean initialize = false;

		if (element instanceof IResource) {
			IResource resource = (IResource) element;
			try {
				// Only the project nature is checked here. Unlike the rename participants, no
				// server connection is required.
				initialize = resource.getProject().hasNature("br.com.welmeren.tds.WelmerenNature");
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		return initialize;
	}

	public String getName() {
		String name = Messages.DeleteFromRPOParticipant_0;

		if (currentResource != null) {
			// remove caminho raiz.
			String resourcePath = currentResource.getFullPath().toString();
			if (resourcePath.startsWith("/")) {
				// Example: "/proj/src/a.prw" becomes "proj/src/a.prw" before it is put into the
				// message.
				resourcePath = resourcePath.replaceFirst("/", "");
			}

			name = String.format(Messages.DeleteFromRPOParticipant_4, resourcePath);
		}

		return name;
	}

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		return null;
	}

	public Change createChange(IProgressMonitor monitor) throws CoreException, OperationCanceledException {
		try {
			// On an exception the field keeps its previous value, which is null the first time,
			// and that value is returned.
			compositeChange = ChangeFactory.createRemoveFromRPOChange(getName(), server, removeModel);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return compositeChange;
	}

	public CompositeChange getCompositeChange() {
		// Null until createChange has produced a change.
		return compositeChange;
	}
}
