/*
 * Base for TDS command handlers, collecting the helpers they share. These read the workbench
 * selection as resources or item infos, resolve the active editor's resource or file, and check
 * that a current server is connected and has an environment before a command runs. The server
 * manager is taken from WorkbenchActivator on first use and cached. The two createThrow overloads
 * behave differently: the String form throws IllegalStateException and stops the caller, while the
 * Exception form only logs and shows an error status and lets the caller continue.
 */
package br.com.welmeren.tds.sdk.ui.commands.iresource;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.server.ConnType;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IItemInfo;
import br.com.welmeren.tds.server.IServerManager;
import br.com.welmeren.tds.server.connector.IServerConnector;
import br.com.welmeren.tds.server.factory.ServerConnectorFactory;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.ISelectionService;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.statushandlers.StatusManager;

public abstract class SdkHandler extends AbstractHandler {
	/**
	 * Filled lazily by getServerManager. It stays null, and is looked up again on the next call,
	 * as long as the activator returns none.
	 */
	private IServerManager serverManager;

	/**
	 * Reads the active window's selection, not the command event's. Only IResource elements of a
	 * structured selection are kept, in selection order, and anything else yields an empty list.
	 * Both operands of & are evaluated, but instanceof is already false for null.
	 */
	protected List<IResource> getSelection() {
		ISelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
		ISelection selection = selectionService.getSelection();
		ArrayList<IResource> list = new ArrayList<>();
		if (selection != null & selection instanceof IStructuredSelection) {
			StructuredSelection ss = (StructuredSelection) selection;
			List<?> selectedItems = ss.toList();
			for (final Object object : selectedItems) {
				if (object instanceof IResource) {
					list.add((IResource) object);
				}
			}
			return list;

		} else {
			return list;
		}
	}

	/**
	 * Returns at most one resource, the one that the active editor's input adapts to. With no
	 * active page the list is empty with no report. With no active editor an error status is also
	 * shown through createThrow(Exception), which does not throw, so the caller still gets the
	 * empty list.
	 */
	protected List<IResource> getActiveEditor() {

		List<IResource> list = new ArrayList<>();
		final IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		if (activePage != null) {
			final IEditorPart activeEditor = activePage.getActiveEditor();
			if (activeEditor != null) {
				IEditorInput editorInput = activeEditor.getEditorInput();
				Object adapter = editorInput.getAdapter(IResource.class);
				if (adapter instanceof IResource) {
					IResource resource = (IResource) adapter;
					list.add(resource);
				}
			} else {
				createThrow(new NullPointerException(Messages.SdkHandler_0));
			}
		}
		return list;
	}

	/**
	 * Does not throw despite its name. The exception is wrapped in an ERROR status for this
	 * plug-in, which StatusManager writes to the log and shows in a blocking dialog.
	 */
	protected void createThrow(final Exception exception) {
		Status status = new Status(IStatus.ERROR, SdkUIActivator.PLUGIN_ID, exception.getMessage(), exception);
		StatusManager.getManager().handle(status, StatusManager.LOG | StatusManager.BLOCK);
	}

	/**
	 * Caches only a non-null manager.
	 */
	protected IServerManager getServerManager() {
		if (serverManager == null) {
			serverManager = WorkbenchActivator.getDefault().getServerManager();
		}
		return serverManager;
	}

	/**
	 * Every element of the structured selection must be an IItemInfo, because toArray into an
	 * IItemInfo array throws ArrayStoreException otherwise. Returns null, not an empty array, when
	 * the selection is missing or not structured.
	 */
	protected IItemInfo[] getSelections() {
		ISelectionService selectionService = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getSelectionService();
		ISelection selection = selectionService.getSelection();
		IItemInfo[] elements = null;
		if (selection != null & selection instanceof IStructuredSelection) {
			List<?> list = ((IStructuredSelection) selection).toList();
			elements = list.toArray(new IItemInfo[list.size()]);
		}
		return elements;
	}

	/**
	 * Checks run in a fixed order: server manager, current server, connection, environment. The
	 * first failure throws IllegalStateException through createThrow(String), so each later check
	 * can rely on the earlier values being non-null. Failures come out as that runtime exception,
	 * not as the declared ExecutionException.
	 */
	protected void validSelection() throws ExecutionException {
		IServerManager sm = getServerManager();
		if (sm == null) {
			createThrow(Messages.SdkHandler_2);
		}

		IAppServerInfo server = sm.getCurrentServer();
		if (server == null) {
			createThrow(Messages.SdkHandler_3);
		}

		// A disconnected server is connected in debug mode. Any exception raised in this block is
		// caught below, printed and reported as an IllegalStateException, so checking stops.
		if (!server.isConnected()) {
			try {
				IServerConnector connector = ServerConnectorFactory.getConnector(server);
				connector.connect(ConnType.DEBUG);
				if (!connector.isConnected()) {
					createThrow(Messages.SdkHandler_4);
				} else {
					server.setConnected(true);
				}
			} catch (final Exception e) {
				e.printStackTrace();
				throw new IllegalStateException(Messages.SdkHandler_4, e);
			}
		}

		String environment = server.getCurrentEnvironment();
		// An empty environment name fails the same way as a missing one.
		if (environment == null || environment.isEmpty()) {
			createThrow(Messages.SdkHandler_5);
		}
	}

	/**
	 * Always throws, so each call acts as an early exit from validSelection.
	 */
	public void createThrow(final String message) {
		throw new IllegalStateException(message);
	}

	protected void showError(final String pluginId, final String message) {
		TdsLogging.getDefault().showError(pluginId, message);
	}

	protected void showError(final String pluginId, final Exception exception) {
		TdsLogging.getDefault().showError(pluginId, exception);
	}

	/**
	 * Read from the SDK UI plug-in store; an unset key reads as false.
	 */
	protected boolean isAutoSave() {
		final IPreferenceStore store = SdkUIActivator.getDefault().getPreferenceStore();
		return store.getBoolean("editor.saveActions.autoSave");
	}

	/**
	 * Returns null when no editor is active. The input is cast to IFileEditorInput, so the active
	 * editor must be file-backed. A file out of sync at depth one is refreshed first; a failed
	 * refresh is ignored and the file is returned anyway.
	 */
	protected IFile getCurrentEditorFile() throws NullPointerException {

		IFile returnFile = null;
		final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		final IEditorPart editor = window.getActivePage().getActiveEditor();

		if (editor != null) {
			returnFile = ((IFileEditorInput) editor.getEditorInput()).getFile();
			if (!returnFile.isSynchronized(IResource.DEPTH_ONE)) {
				try {
					returnFile.refreshLocal(IResource.DEPTH_ONE, null);
				} catch (CoreException e) {
					// Nao faz nada
				}
			}
		}
		return returnFile;
	}
}
