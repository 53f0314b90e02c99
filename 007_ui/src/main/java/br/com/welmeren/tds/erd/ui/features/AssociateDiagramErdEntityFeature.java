/*
 * Provides a custom Graphiti action that links the current diagram to the business objects of the
 * selected elements. canExecute enables the action only when at least one element is selected and
 * every selected element maps to an EClass. execute then collects those EClasses in selection
 * order and links the diagram to them.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Feature para associar diagrama.
 * 
 *
 */
public class AssociateDiagramErdEntityFeature extends AbstractCustomFeature {

	public AssociateDiagramErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public String getName() {
		return Messages.AssociateDiagramErdEntityFeature_0;
	}

	@Override
	public String getDescription() {
		return Messages.AssociateDiagramErdEntityFeature_1;
	}

	@Override
	public boolean canExecute(ICustomContext context) {
		boolean ret = false;
		PictogramElement[] pes = context.getPictogramElements();
		// A null or empty selection leaves ret false, so the action stays disabled.
		if (pes != null && pes.length >= 1) {
			// Get EClasses
			ret = true;
			for (PictogramElement pe : pes) {
				Object bo = getBusinessObjectForPictogramElement(pe);
				if (!(bo instanceof EClass)) {
					ret = false;
				}
			}
		}
		return ret;
	}

	@Override
	public void execute(ICustomContext context) {
		PictogramElement[] pes = context.getPictogramElements();
		EClass[] erdEntities = new EClass[pes.length];
		for (int i = 0; i < erdEntities.length; i++) {
			// The unchecked cast relies on canExecute having accepted only EClass business
			// objects.
			erdEntities[i] = (EClass) getBusinessObjectForPictogramElement(pes[i]);
		}
		link(getDiagram(), erdEntities);
	}

}
