/*
 * Rename participant that takes part only for resources in projects with the WELMEREN nature, and
 * only while a current server is connected. At createChange it builds a RemoveModel from three
 * rename-related preference flags and the selected resource's name. It then passes the model to
 * ChangeFactory.createRemoveFromRPOChange. getSelectedResource takes the first element of the
 * refactoring processor, and both getName and getRemoveModel depend on it. The flags are only
 * passed along here; this class does not read them again.
 */
package br.com.welmeren.tds.sdk.ui.participants;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.ui.refactor.ChangeFactory;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.TDSUIActivator;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.core.refactoring.RefactoringStatus;
import org.eclipse.ltk.core.refactoring.participants.CheckConditionsContext;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

/**
 * Implementação do participant para da resource atualizada excluir o fonte
 * antigo do RPO, se estiver setado a opcao.
 *
 */
public class RemoveOldSourceFromParticipant extends RenameParticipant {

	public RemoveOldSourceFromParticipant() {
		super();
	}

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ltk.core.refactoring.participants.ParticipantDescriptor#
	 * initialize(java.lang.Object)
	 */
	protected boolean initialize(Object element) {
		// Same conditions as the compile participant: WELMEREN nature plus a connected current
		// server. Otherwise false.
		boolean initialize = false;

		if (element instanceof IResource) {
			IResource resource = (IResource) element;

			try {
				initialize = resource.getProject().hasNature("br.com.welmeren.tds.WelmerenNature");

				if (initialize) {
					IAppServerInfo currentServer = SdkUtil.getCurrentServer();
					initialize = ((currentServer != null) && currentServer.isConnected());
				}
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}

		return initialize;
	}

	/**
	 * Retorna o recurso selecionado
	 *
	 * @return {@link IResource}
	 */
	private IResource getSelectedResource() {
		IResource resource = null;
		// Later elements are ignored. The result is null when there are no elements or the first
		// one is not a resource.
		RefactoringProcessor processor = getProcessor();

		Object[] elements = processor.getElements();

		if ((elements.length > 0) && (elements[0] instanceof IResource)) {
			resource = (IResource) elements[0];
		}

		return resource;
	}

	public String getName() {
		String name = null;
		// Without a selected resource, getName returns null.
		IResource currentResource = getSelectedResource();

		if (currentResource != null) {
			name = Messages.RemoveOldSourceFromParticipant_0;
			// remove caminho raiz.
			String resourcePath = currentResource.getName();

			if (resourcePath.startsWith("/")) {
				resourcePath = resourcePath.replaceFirst("/", "");
			}

			// Example: message M and name "a.prw" give "M: 'a.prw'".
			name = String.format(name + ": '%s'", resourcePath);
		}

		return name;
	}

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		return null;
	}

	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		// Built here, so the preference values current at change creation are used.
		RemoveModel removeModel = getRemoveModel();
		CompositeChange compositeChange = null;

		try {
			// If ChangeFactory throws, the error is shown to the user and null is returned, so the
			// rename goes on without the removal.
			compositeChange = ChangeFactory.createRemoveFromRPOChange(getName(), SdkUtil.getCurrentServer(),
					removeModel);
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
		}

		return compositeChange;
	}

	private RemoveModel getRemoveModel() {
		RemoveModel model = new RemoveModel();
		IPreferenceStore preferenceStore = TDSUIActivator.getDefault().getPreferenceStore();
		// These keys are the rename-operation variants. The compile participant reads its own
		// compile-operation keys.
		model.setRemoveFromRPOEnabled(preferenceStore.getBoolean("NAME_DELFROMRPO_OPER_RENAME"));
		model.setRemoveFromSelectedEnvOnly(preferenceStore.getBoolean("NAME_SELECTEDONLY_OPER_RENAME"));
		model.setRemoveFromAllEnvs(preferenceStore.getBoolean("NAME_ALLENVS_OPER_RENAME"));
		// lista de caminhos onde os recursos iniciam.

		IResource selectedResource = getSelectedResource();

		if (selectedResource != null) {
			// Only the name is added. With no selected resource the list stays empty.
			model.getListFile().add(selectedResource.getName());
		}

		return model;
	}
}
