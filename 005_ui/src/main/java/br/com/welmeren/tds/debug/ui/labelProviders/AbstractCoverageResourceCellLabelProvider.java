/*
 * Base for coverage tree columns: update fills a cell only when its element is a
 * CoverageDetailsNode, taking text and image from subclasses and a tooltip that flags an invalid
 * hash.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public abstract class AbstractCoverageResourceCellLabelProvider extends CellLabelProvider {

    @Override
    public final void update(final ViewerCell cell) {

        final Object nodeElement = cell.getElement();

        if (nodeElement instanceof CoverageDetailsNode) {
            final CoverageDetailsNode node = (CoverageDetailsNode) nodeElement;
            cell.setText(getText(node, cell));
            cell.setImage(getImage(node, cell));
            // The tooltip is set on the whole control, not on the cell, so it reflects whichever
            // node was updated last.
            cell.getControl().setToolTipText(getToolTipText(node));
        }

    }

    public abstract String getText(CoverageDetailsNode node, ViewerCell cell);

    public abstract Image getImage(CoverageDetailsNode node, ViewerCell cell);

    public String getToolTipText(CoverageDetailsNode node) {

        if (node.isValidHash()) {
            return "";
        } else {
            return Messages.AbstractCoverageResourceCellLabelProvider_1;
        }
    }

}
