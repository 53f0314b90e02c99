/*
 * Lets the diagram property section apply only when the selected pictogram element is a Diagram.
 */
package br.com.welmeren.tds.erd.ui.property;

import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.platform.AbstractPropertySectionFilter;

/**
 * Filtro para herdar do componente de sessao de propriedades
 */
public class ErdDiagramSectionFilter extends AbstractPropertySectionFilter {

  @Override
  protected boolean accept(final PictogramElement pe) {
    // Any other element type, or null, is rejected.
    if (pe instanceof Diagram) {
      return true;
    }
    return false;
  }

}
