/*
 * Runs the new ERD diagram wizard: a DiagramInfoPage for the folder and name, then a
 * SelectTablePage for the tables, with Finish allowed once both pages report complete. On finish a
 * Graphiti Diagram is built in memory and given grid, snap, connection properties and a background
 * rectangle. It is then added to a new EMF resource at container/name.erd and saved inside a
 * runnable run by the wizard container. After the save, work moves to the UI thread, where the
 * file is revealed and opened in an editor and the selected tables are added as shapes through a
 * recorded command. A save error is shown in a dialog and keeps the wizard open.
 */
package br.com.welmeren.tds.erd.ui.wizard.ui;

import br.com.welmeren.osgi.dds.model.ICompany;
import br.com.welmeren.osgi.dds.model.ISubsidiary;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.DdsUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.mm.algorithms.Rectangle;
import org.eclipse.graphiti.mm.algorithms.styles.LineStyle;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramsFactory;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.editor.DiagramEditor;
import org.eclipse.graphiti.util.IColorConstant;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.wizards.newresource.BasicNewResourceWizard;

@SuppressWarnings("restriction")
public class NewERDDiagramWizard extends Wizard implements INewWizard {

	/**
	 * Background colour of the rectangle that initialize places behind the diagram.
	 */
	public static final IColorConstant DIAGRAM_BACK_COLOR = IColorConstant.WHITE;
	private DiagramInfoPage newDiagramPage;
	private SelectTablePage selectTablePage;

	/**
	 * @wbp.parser.entryPoint
	 */
	public NewERDDiagramWizard() {
		setWindowTitle(Messages.NewERDDiagramWizard_0);
		newDiagramPage = new DiagramInfoPage();
		selectTablePage = new SelectTablePage();
	}

	public void addPages() {
		addPage(newDiagramPage);
		addPage(selectTablePage);
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		// The workbench selection goes only to the first page, where it can fill in the folder
		// field.
		newDiagramPage.setSelection(selection);
	}

	public boolean canFinish() {
		if (newDiagramPage.isPageComplete() && selectTablePage.isPageComplete()) {
			return true;
		}
		return false;
	}

	/**
	 * This is where the business logic (the acutal file creation) takes place
	 */
	public boolean performFinish() {
		return performFinish(newDiagramPage, selectTablePage);
	}

	private boolean performFinish(DiagramInfoPage newDiagramPage, SelectTablePage selectTablePage) {
		String containerName = newDiagramPage.getContainerName();
		String fileName = newDiagramPage.getFileName();

		ResourceSet rs = new ResourceSetImpl();
		// Folder and name are joined as container/name.erd; for example, /proj and model give
		// platform:/resource/proj/model.erd.
		URI uri = URI.createPlatformResourceURI(containerName + "/" + fileName + ".erd",
				true); //$NON-NLS-1$ //$NON-NLS-2$
		final Resource resource = rs.createResource(uri);

		// create a diagram inside the EMF resource
		Diagram diagram = PictogramsFactory.eINSTANCE.createDiagram();
		diagram.setName(fileName);
		// The diagram is initialized before it is added to the resource, so the saved file already
		// carries its settings and background.
		initialize(diagram);

		// store the diagram in the resource
		resource.getContents().add(diagram);

		IRunnableWithProgress op = new IRunnableWithProgress() {
			public void run(IProgressMonitor monitor) throws InvocationTargetException {

				try {
					// Here you get actual saving of the model
					resource.save(Collections.emptyMap());

					// The file handle comes from the same URI, so it names the file that was just
					// saved.
					final IFile file = ResourcesPlugin.getWorkspace().getRoot()
							.getFile(new Path(uri.toPlatformString(true)));

					// Editor work must run on the UI thread, so it is queued with asyncExec.
					// Errors inside it are handled there and never reach performFinish's catch
					// blocks.
					getShell().getDisplay().asyncExec(new Runnable() {
						@Override
						public void run() {

							// Open an editor on file
							BasicNewResourceWizard.selectAndReveal(file,
									PlatformUI.getWorkbench().getActiveWorkbenchWindow());
							IEditorPart openEditor;
							try {
								openEditor = IDE.openEditor(
										PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage(), file,
										true);
								// Table shapes are added only when the opened editor is a Graphiti
								// DiagramEditor; any other editor just shows the file.
								if (openEditor instanceof DiagramEditor) {
									final DiagramEditor editor = (DiagramEditor) openEditor;
									try {
										TransactionalEditingDomain editingDomain = editor.getEditingDomain();
										TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
												.getCommandStack();
										// Changes to the diagram run inside a RecordingCommand on
										// the editor's transactional stack, because EMF
										// Transaction refuses model writes made outside a write
										// transaction.
										stack.execute(new RecordingCommand(editingDomain) {
											@Override
											protected void doExecute() {
												// perform modification within command
												IFeatureProvider featureProvider = editor.getDiagramTypeProvider()
														.getFeatureProvider();

												// Shapes are placed at (100,100) inside the editor's
												// diagram, which is loaded from the file just saved.
												CreateContext context = new CreateContext();
												context.setTargetContainer(editor.getDiagramTypeProvider().getDiagram());
												context.setX(100);
												context.setY(100);
												// The table selection is read from the second page
												// when the command runs, not when Finish was
												// pressed.
												TableAndAdditionalInfoVO table = selectTablePage
														.getSelectedTableAndAdditionalInfo();
												DdsUtil.createDDClasses(table, context, featureProvider);
											}

										});
									} catch (Exception e) {
										// A failure while creating the shapes is printed and shown
										// in an error dialog on the editor's shell.
										e.printStackTrace();
										MessageDialog.openError(editor.getSite().getShell(),
												Messages.NewERDDiagramWizard_1, e.getMessage());
									}
								}
							} catch (PartInitException e) {
								// If the editor fails to open, the error is only printed, and the
								// saved file remains in the workspace.
								e.printStackTrace();
							}
						}
					});

				} catch (IOException e) {
					// A save failure is passed on wrapped, so the wizard shows it and stays open.
					e.printStackTrace();
					throw new InvocationTargetException(e);
				} finally {
					// Runs after success and after failure, so the progress monitor is always
					// closed.
					monitor.done();
				}
			}
		};

		try {
			// Runs op in a separate thread (fork true) without offering cancel, and returns once
			// it has finished.
			getContainer().run(true, false, op);
			// return true to indicate the finish was successfull
			return true;
		} catch (InterruptedException e) {
			// An interrupted run reports failure, so the wizard stays open.
			return false;
		} catch (InvocationTargetException e) {
			// Unwraps the exception from the save so that the dialog shows that exception's own
			// message.
			Throwable realException = e.getTargetException();
			MessageDialog.openError(getShell(), Messages.NewERDDiagramWizard_1, realException.getMessage());
			return false;
		}
	}

	/**
	 * Set some default settings and create an Rectangle at position (0,0) with area
	 * 1000x1000 as background
	 * 
	 * @param diagram
	 */
	private void initialize(Diagram diagram) {
		// ERD as diagram type
		diagram.setDiagramTypeId("ERD"); //$NON-NLS-1$

		// default grid unit size
		int unitGrid = ErdPlugin.getDefault().getPreferenceStore().getInt("GRID_UNIT");
		// Grid unit and snap come from the plugin preference keys GRID_UNIT and SNAP_TO_GRID; an
		// unset int key reads as 0 and an unset boolean as false.
		diagram.setGridUnit(unitGrid);

		boolean toGrid = ErdPlugin.getDefault().getPreferenceStore().getBoolean("SNAP_TO_GRID");
		diagram.setSnapToGrid(toGrid);
		diagram.setVisible(true);

		// The diagram properties are stamped before the background shape is created.
		pictogramConfigure(diagram);
		// add a graphic algorithm to the diagram
		Rectangle r = Graphiti.getGaService().createRectangle(diagram);
		// manageColor finds or adds each colour in the diagram's own colour list, so the colours
		// are saved with the diagram.
		r.setBackground(Graphiti.getGaService().manageColor(diagram, DIAGRAM_BACK_COLOR));
		r.setForeground(Graphiti.getGaService().manageColor(diagram, 249, 238, 227)); // F9EEE3
		r.setFilled(true);
		r.setHeight(1000);
		r.setWidth(1000);
		r.setLineStyle(LineStyle.SOLID);
		r.setLineVisible(true);
		r.setLineWidth(1);
		// UI location of main graphic algorithm of the Diagram plane
		r.setX(0);
		r.setY(0);
	}

	/**
	 * Stamps the diagram with the current time as its last sync, with the NOTATION preference, and
	 * with the server, environment, company and subsidiary. When the connection settings fail to
	 * load or have no company, those four are set to empty strings instead.
	 */
	private void pictogramConfigure(Diagram diagram) {

		DataConectionVO dataConnectionVO = null;
		try {
			dataConnectionVO = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			TdsLogging.getDefault().logError(e1);
		}
		// Date
		Date time = Calendar.getInstance().getTime();
		PictogramElementPropertyUtil.setLastSynchDatetime(diagram, time);

		// Notation
		String notation = ErdPlugin.getDefault().getPreferenceStore().getString("NOTATION");
		PictogramElementPropertyUtil.setNotationType(diagram, notation);

		// Informações de Processamento
		if (dataConnectionVO != null && dataConnectionVO.getCompany() != null) {
			IAppServerInfo server = dataConnectionVO.getServer();
			ICompany currentCompany = dataConnectionVO.getCompany();
			ISubsidiary subsidiary = dataConnectionVO.getSubsidiary();
			PictogramElementPropertyUtil.setApplicationServer(diagram, server.getName());
			PictogramElementPropertyUtil.setActiveEnvironment(diagram, server.getCurrentEnvironment());
			PictogramElementPropertyUtil.setActiveCompany(diagram, currentCompany.getCode());
			PictogramElementPropertyUtil.setActiveSubsidiary(diagram, subsidiary.getCode());
		} else {
			PictogramElementPropertyUtil.setApplicationServer(diagram, "");
			PictogramElementPropertyUtil.setActiveEnvironment(diagram, "");
			PictogramElementPropertyUtil.setActiveCompany(diagram, "");
			PictogramElementPropertyUtil.setActiveSubsidiary(diagram, "");
		}

	}

}
