/*
 * Removes the selected resources from the RPO through a refactoring wizard. execute first checks
 * the server state with the inherited validSelection. It then builds a RemoveModel seeded from UI
 * preferences and attaches the resources taken from the current selection or the active editor.
 * Both go to a RemoveRefactoringProcessor wrapped in a RemoveFromRPOWizard. When the wizard closes
 * with OK, each child of the processor's composite change is logged as a success naming its
 * environment, or as an error carrying its status message. Exceptions are reported through
 * TdsLogging instead of being propagated, and execute returns null.
 */
package br.com.welmeren.tds.sdk.ui.commands.iresource;

import br.com.welmeren.tds.sdk.SdkUtil;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.refactor.RemoveFromRpoChange;
import br.com.welmeren.tds.sdk.ui.wizard.RemoveFromRPOWizard;
import br.com.welmeren.tds.sdk.ui.wizard.refactoring.BasedRefactoring;
import br.com.welmeren.tds.sdk.ui.wizard.refactoring.RemoveRefactoringProcessor;
import br.com.welmeren.tds.sdk.vo.RemoveModel;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.TDSUIActivator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.ITextSelection;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.ltk.core.refactoring.Change;
import org.eclipse.ltk.core.refactoring.CompositeChange;
import org.eclipse.ltk.ui.refactoring.RefactoringWizardOpenOperation;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.handlers.HandlerUtil;

public class RemoveFromRPOHandler extends SdkHandler {

	/**
	 * Replaced on every execute call; it holds the preference flags and resources that the
	 * processor and the wizard share for one run.
	 */
	private RemoveModel removeModel;

	public RemoveFromRPOHandler() {
		super();
	}

	@Override
	public Object execute(final ExecutionEvent event) {

		try {
			// A missing server manager, current server, connection or environment throws
			// IllegalStateException. That lands in the generic Exception catch below, so the
			// wizard never opens.
			this.validSelection();

			removeModel = createRemoveModel();

			List<IResource> allResources = getSelectedResources(event);

			removeModel.setResources(allResources);

			IAppServerInfo currentServer = SdkUtil.getCurrentServer();
			RemoveRefactoringProcessor removeProcessor = new RemoveRefactoringProcessor(currentServer, removeModel);
			removeProcessor.setProcessorName(Messages.RemoveRefactoringProcessor_2);
			RemoveFromRPOWizard wizard = new RemoveFromRPOWizard(new BasedRefactoring(removeProcessor), removeModel);

			RefactoringWizardOpenOperation operation = new RefactoringWizardOpenOperation(wizard);
			try {
				// Display.getCurrent() is non-null only on the UI thread. run blocks until the
				// wizard closes and returns its window code, and only Window.OK leads to the
				// result logging.
				int status = operation.run(Display.getCurrent().getActiveShell(), Messages.RemoveFromRPOHandler_0);
				if (status == Window.OK) {
					showOKMessage(removeProcessor);
				}
			} catch (InterruptedException e) {
				System.err.println(Messages.RemoveFromRPOHandler_1);
				e.printStackTrace();
			}

		} catch (ExecutionException e) {
			// Only an ExecutionException is shown by its message alone; any other exception is
			// shown below with the exception itself.
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e.getMessage());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", e);
		}

		return null;
	}

	/**
	 * A structured selection is expanded by SdkUtil.getAllIResource. A text selection falls back
	 * to the resource behind the active editor. A null or other kind of selection yields an empty
	 * list, which is still set on the model.
	 */
	private List<IResource> getSelectedResources(final ExecutionEvent event) {
		List<IResource> allResources = new ArrayList<>();
		ISelection selection = HandlerUtil.getCurrentSelection(event);
		if (selection != null) {
			if (selection instanceof IStructuredSelection) {
				IStructuredSelection structuredSelection = (IStructuredSelection) selection;

				allResources = SdkUtil.getAllIResource(structuredSelection);
			} else if (selection instanceof ITextSelection) {
				List<IResource> activeEditor = getActiveEditor();
				allResources.addAll(activeEditor);
			}
		}
		return allResources;
	}

	/**
	 * Each flag reads a boolean from the TDS UI plug-in store; a key with no value or default
	 * reads as false.
	 */
	private RemoveModel createRemoveModel() {
		RemoveModel model = new RemoveModel();

		IPreferenceStore preferenceStore = TDSUIActivator.getDefault().getPreferenceStore();

		model.setDeleteResourceEnabled(preferenceStore.getBoolean("NAME_DELRESOURCE_OPER_DELRPO"));
		model.setRemoveFromRPOEnabled(preferenceStore.getBoolean("NAME_DELFROMRPO_OPER_DELRPO"));
		model.setRemoveFromSelectedEnvOnly(preferenceStore.getBoolean("NAME_SELECTEDONLY_OPER_DELRPO"));
		model.setRemoveFromAllEnvs(preferenceStore.getBoolean("NAME_ALLENVS_OPER_DELRPO"));
		return model;
	}

	private void showOKMessage(final RemoveRefactoringProcessor removeProcessor) {
		// When the processor holds no composite change, nothing is logged.
		CompositeChange compositeChange = removeProcessor.getCompositeChange();
		if (compositeChange != null) {
			Change[] affectedObjects = compositeChange.getChildren();
			showEnvMessages(affectedObjects);
		}
	}

	/**
	 * Only enabled RemoveFromRpoChange children are reported; other change types and disabled
	 * changes are skipped. A null status counts as success and is logged as information with the
	 * change's environment, while a non-null status is logged as an error with its message.
	 */
	private String[] showEnvMessages(final Change[] affectedObjects) {
		String[] environments = new String[affectedObjects.length];
		for (int index = 0; index < affectedObjects.length; index++) {
			Change object = affectedObjects[index];
			if (object instanceof RemoveFromRpoChange) {
				RemoveFromRpoChange change = (RemoveFromRpoChange) object;

				if (change.isEnabled()) {
					if (change.getStatus() == null) {
						String environment = change.getEnvironment();
						TdsLogging.getDefault().logInformation(String.format(Messages.RemoveFromRPOHandler_2, environment));
					} else {
						IStatus status = change.getStatus();
						String msg = status.getMessage();
						TdsLogging.getDefault().logError(msg);
					}

				}
			}

		}

		return environments;
	}

}
