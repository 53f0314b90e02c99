/*
 * Extends the Graphiti diagram editor so that, when a diagram is opened, it can be brought in line
 * with the current data connection. init lets the base editor initialise, resolves the diagram,
 * loads the saved connection and, when the SYNCH_RESOURCE preference is on, compares the
 * connection's server, environment, company and subsidiary with the values stored as properties on
 * the diagram. If any of them differs and the user confirms, a refresh feature runs inside a
 * recording command on the editor's transactional command stack. The stored properties and a
 * last-sync timestamp are updated only when that feature reports changes.
 */
package br.com.welmeren.tds.erd.ui.editor;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.features.RefreshErdEntityFeature;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.Calendar;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.ui.editor.DiagramEditorInput;
import org.eclipse.graphiti.ui.internal.services.GraphitiUiInternal;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IFileEditorInput;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Editor de diagramas ERD.
 * 
 */
public class ErdDiagramEditor extends DiagramEditor {

	/**
	 * @see org.eclipse.ui.part.WorkbenchPart#init(org.eclipse.ui.IEditorSite,
	 *      org.eclipse.ui.IEditorInput)
	 * @param site
	 * @param input
	 * @throws PartInitException
	 */
	@Override
	public void init(IEditorSite site, IEditorInput input) throws PartInitException {
		// The base initialisation runs before anything else, because the diagram type provider and
		// editing domain used below are read from the editor after this call.
		super.init(site, input);

		// Yields null for an input that is neither a DiagramEditorInput nor a file input.
		Diagram diagram = getDiagramFromEditorInput(input);

		DataConectionVO dataConnect = null;
		// A failure to load the connection is only logged: dataConnect stays null, synchronization
		// is skipped and the editor still opens.
		try {
			dataConnect = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			TdsLogging.getDefault().logError(e1);
		}

		if (dataConnect != null) {
			final IAppServerInfo server = dataConnect.getServer();
			final ICompany company = dataConnect.getCompany();
			final ISubsidiary subsidiary = dataConnect.getSubsidiary();
			final String environment = dataConnect.getEnvironment();

			// Synchronization is opt-in and runs only when this boolean preference is true; an
			// unset preference reads as false.
			boolean synch = ErdPlugin.getDefault().getPreferenceStore().getBoolean("SYNCH_RESOURCE");

			if (synch) {
				System.err.println(String.format(Messages.ErdDiagramEditor_0, diagram.getName()));

				// These are the server, environment, company and subsidiary the diagram was last
				// synchronized with, read from its properties for comparison with the live
				// connection.
				final String diagramServerName = PictogramElementPropertyUtil.getApplicationServer(diagram);
				final String diagramEnvironment = PictogramElementPropertyUtil.getActiveEnvironment(diagram);
				final String diagramActiveCompany = PictogramElementPropertyUtil.getActiveCompany(diagram);
				final String diagramActiveSubsidiary = PictogramElementPropertyUtil.getActiveSubsidiary(diagram);

				// The server name and environment must be non-empty, otherwise message 1 is
				// printed and nothing is synchronized.
				if (server != null && !server.getName().isEmpty() && environment != null && !environment.isEmpty()) {
					// The company and subsidiary codes must also be non-empty, otherwise message 2
					// is printed instead.
					if (company != null && !company.getCode().isEmpty() && subsidiary != null && !subsidiary.getCode().isEmpty()) {
						boolean sincronizar = false;

						// One difference is enough to prompt: a diagram stored with company 01 and
						// opened under company 02 asks for confirmation even when the server,
						// environment and subsidiary match.
						if (((server.getName() != null && !server.getName().isEmpty() && !server.getName().equals(diagramServerName))
								|| (environment != null && !environment.equals(diagramEnvironment))
								|| (company != null && !company.getCode().equals(diagramActiveCompany))
								|| (subsidiary != null && !subsidiary.getCode().equals(diagramActiveSubsidiary)))) {
							// Synchronization happens only after the user confirms. Cancelling
							// leaves sincronizar false and the diagram untouched.
							if (MessageDialog.openConfirm(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
									Messages.ErdDiagramEditor_3, String.format(Messages.ErdDiagramEditor_4, diagram.getName()))) {
								sincronizar = true;
							}
						}

						if (sincronizar) {
							try {
								// The refresh feature gets a new feature provider built for this
								// diagram by the Graphiti extension manager.
								final RefreshErdEntityFeature feature = new RefreshErdEntityFeature(
										GraphitiUi.getExtensionManager().createFeatureProvider(diagram));

								TransactionalEditingDomain editingDomain = getEditingDomain();
								TransactionalCommandStack stackTransaction = (TransactionalCommandStack) editingDomain.getCommandStack();
								// Wrapping the work in a RecordingCommand runs it as a write
								// transaction of the editor's editing domain and records it on the
								// command stack.
								stackTransaction.execute(new RecordingCommand(editingDomain) {
									@Override
									protected void doExecute() {
										// Runs the refresh with the diagram itself as the only
										// selected element.
										feature.execute(new CustomContext(new PictogramElement[] { diagram }));

										// The stored connection values are rewritten only when the
										// refresh changed something. Each one is written only if
										// it differs from the value read before the command.
										if (feature.hasDoneChanges()) {
											if (server != null && !server.getName().equals(diagramServerName)) {
												PictogramElementPropertyUtil.setApplicationServer(diagram, server.getName());
											}
											if (environment != null && !environment.equals(diagramEnvironment)) {
												PictogramElementPropertyUtil.setActiveEnvironment(diagram, environment);
											}
											if (company != null && !company.getCode().equals(diagramActiveCompany)) {
												PictogramElementPropertyUtil.setActiveCompany(diagram, company.getCode());
											}
											if (subsidiary != null && !subsidiary.getCode().equals(diagramActiveSubsidiary)) {
												PictogramElementPropertyUtil.setActiveSubsidiary(diagram, subsidiary.getCode());
											}

											// Stamps the current time as the moment of the last
											// synchronization.
											PictogramElementPropertyUtil.setLastSynchDatetime(diagram, Calendar.getInstance().getTime());

											System.err.println(String.format(Messages.ErdDiagramEditor_5, diagram.getName()));
										}
									}
								});

								// When the refresh changed nothing, the command just executed is
								// undone at once, so opening the editor leaves no empty step to
								// undo.
								if (!feature.hasDoneChanges()) {
									stackTransaction.undo();
								}
							} catch (Exception e) {
								// A failure during the refresh is reported on standard error with
								// the diagram name and a stack trace, and the editor still opens.
								System.err.println(String.format(Messages.ErdDiagramEditor_6, diagram.getName()));
								e.printStackTrace();
							}
						}
					} else {
						System.err.println(Messages.ErdDiagramEditor_2);
					}
				} else {
					System.err.println(Messages.ErdDiagramEditor_1);
				}
			}
		}
	}

	/**
	 * Both branches take the diagram from the diagram type provider, which the base init has
	 * already set up. A file input yields a diagram only when its file URI can be resolved, and a
	 * null or other input gives null.
	 */
	private Diagram getDiagramFromEditorInput(IEditorInput input) {
		Diagram diagram = null;

		if (input != null && input instanceof DiagramEditorInput) {
			diagram = getDiagramTypeProvider().getDiagram();
		} else {
			if (input != null && input instanceof IFileEditorInput) {
				IFileEditorInput fileEditorInput = (IFileEditorInput) input;
				final IFile file = fileEditorInput.getFile();
				getEditingDomain();
				URI diagramFileUri = GraphitiUiInternal.getEmfService().getFileURI(file);
				if (diagramFileUri != null) {
					// Maps the URI of the diagram file to the URI of the diagram object inside it.
					diagramFileUri = GraphitiUiInternal.getEmfService().mapDiagramFileUriToDiagramUri(diagramFileUri);
					IEditorInput newInput = new DiagramEditorInput(diagramFileUri, null);
					diagram = getDiagramTypeProvider().getDiagram();
				}
			}
		}

		return diagram;
	}

}
