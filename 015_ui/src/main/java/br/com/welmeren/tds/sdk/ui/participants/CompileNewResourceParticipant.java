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
import org.eclipse.ltk.core.refactoring.participants.RenameArguments;
import org.eclipse.ltk.core.refactoring.participants.RenameParticipant;

/**
 * Implementação do participant para compilar o recurso com o novo nome ao
 * renomear.
 *
 */
public class CompileNewResourceParticipant extends RenameParticipant {

	/*
	 * (non-Javadoc)
	 * @see
	 * org.eclipse.ltk.core.refactoring.participants.ParticipantDescriptor#
	 * initialize(java.lang.Object)
	 */
	protected boolean initialize(Object element) {
		// Takes part only for resources in projects with the WELMEREN nature, and only while a
		// current server exists and is connected. A CoreException leaves the result false.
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

	private String getNewName() {
		RenameArguments arguments = getArguments();
		return arguments.getNewName();
	}

	public String getName() {
		String name = null;
		// Returns null when the processor's first element is not a resource.
		IResource currentResource = getSelectedResource();

		if (currentResource != null) {
			name = Messages.CompileNewResourceParticipant_0;
			// remove caminho raiz.
			String newName = getNewName();

			// Only the first leading "/" is removed. For example, "/proj/a.prw" becomes
			// "proj/a.prw".
			if (newName.startsWith("/")) {
				newName = newName.replaceFirst("/", "");
			}

			name = String.format(name + ": '%s'", newName);
		}

		return name;
	}

	public RefactoringStatus checkConditions(IProgressMonitor pm, CheckConditionsContext context)
			throws OperationCanceledException {
		return null;
	}

	/**
	 * If ChangeFactory throws, the error is shown to the user and null is returned, so the rename
	 * goes on without the compile change.
	 */
	public Change createChange(IProgressMonitor pm) throws CoreException, OperationCanceledException {
		RemoveModel removeModel = getRemoveModel();
		CompositeChange compositeChange = null;

		try {
			compositeChange = ChangeFactory.compileResourceChange(getName(), SdkUtil.getCurrentServer(), removeModel);
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
		}

		return compositeChange;
	}

	/**
	 * Retorna o recurso selecionado
	 *
	 * @return {@link IResource}
	 */
	private IResource getSelectedResource() {
		IResource resource = null;
		RefactoringProcessor processor = getProcessor();

		Object[] elements = processor.getElements();

		if ((elements.length > 0) && (elements[0] instanceof IResource)) {
			resource = (IResource) elements[0];
		}

		return resource;
	}

	private RemoveModel getRemoveModel() {
		RemoveModel model = new RemoveModel();
		IPreferenceStore preferenceStore = TDSUIActivator.getDefault().getPreferenceStore();
		// The COMPILE-suffixed preference keys decide whether to compile and in which environments
		// to act.
		model.setCompileResourceEnabled(preferenceStore.getBoolean("NAME_COMPILERESOURCEWITHNEWNAME"));
		model.setRemoveFromSelectedEnvOnly(preferenceStore.getBoolean("NAME_SELECTEDONLY_OPER_COMPILE"));
		model.setRemoveFromAllEnvs(preferenceStore.getBoolean("NAME_ALLENVS_OPER_COMPILE"));

		// lista de caminhos onde os recursos iniciam.
		RenameArguments arguments = getArguments();
		// The file list holds the new name, not the old path.
		model.getListFile().add(arguments.getNewName());
		model.getResources().add(getSelectedResource());

		model.setNewResourceName(getNewName());

		return model;
	}
}
