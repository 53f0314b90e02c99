/*
 * Offers a custom action on a single entity that lets the user pick related data dictionary tables
 * and adds them to the diagram. canExecute and execute both act only when exactly one element is
 * selected. execute opens TableSelectionDialog for the entity's name. On OK with at least one
 * table chosen, it passes the selection to DdsUtil.createDDClasses, placed next to the entity.
 * hasDoneChanges reports whether that happened.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.dialogs.TableSelectionDialog;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.DdsUtil;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

public class SearchErdReferenceFeature extends AbstractCustomFeature {

	/**
	 * Becomes true once tables are added and is never reset by this class.
	 */
	private boolean hasDoneChanges      = false;

	public SearchErdReferenceFeature(IFeatureProvider fp) {
		super(fp);
	}

	public boolean hasDoneChanges() {
		return this.hasDoneChanges;
	}

	@Override
    public String getName() {
		return Messages.SearchErdReferenceFeature_0;
	};

	@Override
    public String getDescription() {
		return Messages.SearchErdReferenceFeature_1;
	};

	/**
	 * Only a single selected entity without the data dictionary annotation is refused; other
	 * selections pass, including several elements at once.
	 */
	@Override
	public boolean canExecute(ICustomContext context) {
		boolean ret = true;
		PictogramElement[] pes = context.getPictogramElements();
		if ((pes != null) && (pes.length == 1)) {
			Object bo = getBusinessObjectForPictogramElement(pes[0]);
			if ((bo instanceof EClass) && (!AnnotationUtil.isDataDictionary((EClass) bo))) {
				return false;
			}
		}

		return ret;
	}

	@Override
	public void execute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();
		if ((pes != null) && (pes.length == 1)) {
			Object bo = getBusinessObjectForPictogramElement(pes[0]);
			if (bo instanceof EClass) {
				EClass eClass = (EClass) bo;
				TableSelectionDialog dialog = new TableSelectionDialog(
						PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), eClass.getName());
				dialog.open();

				// Cancelling, or confirming with no table selected, adds nothing.
				if ((dialog.getReturnCode() == Window.OK) && (dialog.getSelectedTableAndAdditionalInfo().selectedTables.size() > 0)) {
					// The new classes go 300 units to the right of the entity at the same height;
					// for example, an entity at (40, 120) gives a target at (340, 120), sized 100
					// by 50.
					CreateContext areaContext = new CreateContext();
					areaContext.setY(pes[0].getGraphicsAlgorithm().getY());
					areaContext.setX(pes[0].getGraphicsAlgorithm().getX() + 300);
					areaContext.setWidth(100);
					areaContext.setHeight(50);
					areaContext.setTargetContainer(getDiagram());

					DdsUtil.createDDClasses(dialog.getSelectedTableAndAdditionalInfo(), areaContext, getFeatureProvider(), eClass);
					hasDoneChanges = true;
				}
			}
		}
	}
}
