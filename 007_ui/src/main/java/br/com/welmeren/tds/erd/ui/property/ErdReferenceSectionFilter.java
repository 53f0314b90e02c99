package br.com.welmeren.tds.erd.ui.property;

import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Shows the reference section for the connections and shapes of a relationship.
 */
public class ErdReferenceSectionFilter extends AbstractPropertySectionFilter {

  @Override
  protected boolean accept(final PictogramElement pe) {
    return Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe) instanceof EReference;
  }

}
