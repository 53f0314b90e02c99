/*
 * Decides whether the entity property section appears for a selected pictogram element by looking
 * up the business object linked to it. Only shapes linked to an EClass or an EAttribute qualify.
 */
package br.com.welmeren.tds.erd.ui.property;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Shows the entity section for the shapes of an entity or of its attributes.
 */
public class ErdEntitySectionFilter extends AbstractPropertySectionFilter {

  @Override
  protected boolean accept(final PictogramElement pe) {
    final EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
    // The Diagram is refused outright, so the section stays hidden for the canvas even when the
    // canvas is linked to an entity class.
    return !(pe instanceof Diagram) && (bo instanceof EClass || bo instanceof EAttribute);
  }

}
