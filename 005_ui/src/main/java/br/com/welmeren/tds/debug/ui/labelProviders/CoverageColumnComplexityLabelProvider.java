/*
 * Column provider that returns null text and a null image for every node, so of the base class's
 * output only the control tooltip depends on the node.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;

import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class CoverageColumnComplexityLabelProvider extends AbstractCoverageResourceCellLabelProvider {

    @Override
    public final String getText(CoverageDetailsNode node, ViewerCell cell) {
        return null;
    }

    @Override
    public final Image getImage(CoverageDetailsNode node, ViewerCell cell) {
        return null;
    }

}
