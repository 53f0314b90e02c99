/*
 * Creates ERD entities either from the data dictionary or as blank entities named by the user,
 * depending on the dataDictionary flag given at construction. In dictionary mode, create loads the
 * saved connection and checks that its server has TDS integration. It then lets the user pick
 * tables in TableSelectionDialog and hands them to DdsUtil to build the classes. Otherwise it asks
 * for a name, builds an annotated EClass and adds its shape to the diagram. hasDoneChanges records
 * whether anything was created, so a caller can tell a cancelled run from a real one.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.factory.FactoryDataDictionaryVO;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.dialogs.TableSelectionDialog;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.DdsUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.ui.util.Util;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICreateContext;
import org.eclipse.graphiti.features.impl.AbstractCreateFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.PlatformUI;

/**
 * Feature padrão para criar Entidades do ERD
 * 
 *
 */
public class CreateErdEntityFeature extends AbstractCreateFeature {

	/**
	 * Set to true only after a create call has produced entities. Nothing resets it, so a reused
	 * instance keeps reporting true.
	 */
	private boolean hasDoneChanges = false;
	/**
	 * Defaults to false, so an instance built with the three-argument constructor always creates a
	 * blank entity.
	 */
	private boolean dataDictionary;

	public CreateErdEntityFeature(IFeatureProvider fp, String name, String description, boolean dataDictionary) {
		this(fp, name, description);
		this.dataDictionary = dataDictionary;
	}

	public CreateErdEntityFeature(IFeatureProvider fp, String name, String description) {
		super(fp, name, description);
	}

	public boolean hasDoneChanges() {
		return this.hasDoneChanges;
	}

	@Override
	public boolean canCreate(ICreateContext context) {
		// Entities can be created only directly on the diagram, not inside another shape.
		return context.getTargetContainer() instanceof Diagram;
	}

	@Override
	public Object[] create(ICreateContext context) {
		List<EClass> createList = new ArrayList<EClass>();

		if (dataDictionary) {
			DataConectionVO connectionVO = null;
			try {
				connectionVO = ErdUIUtil.loadConnectionVO();
			} catch (ErdException e1) {
				TdsLogging.getDefault().logError(e1);
			}
			// Without a saved connection the user is told so in an information dialog, and nothing
			// is created.
			if (connectionVO != null) {
				IAppServerInfo server = connectionVO.getServer();
				// When the server lacks integration or the check fails, no table dialog is shown
				// and create returns an empty array.
				if (this.checkIntegration(server)) {
					TableSelectionDialog dialog = new TableSelectionDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell());
					dialog.open();

					if (dialog.getReturnCode() == TableSelectionDialog.OK) {
						// Unlike the blank-entity branch, this one does not call
						// addGraphicalRepresentation itself. DdsUtil receives the selected tables,
						// the context and the feature provider instead.
						createList.addAll(DdsUtil.createDDClasses(dialog.getSelectedTableAndAdditionalInfo(), context, this.getFeatureProvider()));
						this.hasDoneChanges = true;
					}
				}
			} else {
				MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.CreateErdEntityFeature_0, Messages.CreateErdEntityFeature_1);
			}
		} else {
			EClass newClass = this.userNewClass();
			if (newClass != null) {
				createList.add(newClass);
				// add the graphical representation of the newly created business object
				this.addGraphicalRepresentation(context, newClass);
				this.hasDoneChanges = true;
			}
		}
		// Returns the created classes, or an empty array when the user cancelled or nothing could
		// be created.
		return createList.toArray(new Object[createList.size()]);
	}

	/**
	 * A DdsException counts as no integration. Its message is shown later on the display thread
	 * through asyncExec, not during the current call.
	 */
	private boolean checkIntegration(final IAppServerInfo server) {
		boolean hasIntegration = false;
		try {
			hasIntegration = FactoryDataDictionaryVO.hasTDSIntegration(server);
		} catch (DdsException e) {
			Display.getDefault().asyncExec(new Runnable() {
				@Override
				public void run() {
					MessageDialog.openInformation(Display.getDefault().getActiveShell(), Messages.CreateErdEntityFeature_2, e.getMessage());
					e.printStackTrace();
				}
			});

			hasIntegration = false;

		}

		return hasIntegration;
	}

	private EClass userNewClass() {
		EClass newClass = null;
		// A null or blank answer, such as three spaces, creates no class and leaves hasDoneChanges
		// false.
		String newClassName = Util.askString(Messages.CreateErdEntityFeature_3, Messages.CreateErdEntityFeature_4, ""); //$NON-NLS-1$
		if ((newClassName != null) && !newClassName.trim().isEmpty()) {
			newClass = EcoreFactory.eINSTANCE.createEClass();
			// Marks the class as an entity that is not from the data dictionary and copies the
			// diagram's notation type onto it.
			AnnotationUtil.setTypeEntity(newClass);
			AnnotationUtil.setDataDictionary(newClass, false);
			AnnotationUtil.setNotationType(newClass, PictogramElementPropertyUtil.getNotationType(this.getDiagram()));
			// The name is stored as typed, untrimmed, so an answer of " Client " keeps its spaces.
			newClass.setName(newClassName);
		}
		return newClass;
	}

}
