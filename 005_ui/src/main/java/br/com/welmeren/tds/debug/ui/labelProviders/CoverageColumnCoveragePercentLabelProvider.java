/*
 * Owner-drawn coverage column that paints a percentage bar for the source process behind each
 * node. measure stores the width of column 1 in a field that paint then reads, so the bar's size
 * follows the column width as of the latest measure call. The two colors are owned here and
 * released in dispose.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.ui.components.PercentageBar;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.OwnerDrawLabelProvider;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.Widget;

public class CoverageColumnCoveragePercentLabelProvider extends OwnerDrawLabelProvider {

    /**
     * Both colors are created on the default device (null) and passed to PercentageBar as the bar
     * background and the ok-part color.
     */
    private Color coverageBarBackground = new Color(null, 252, 133, 133);
    private Color okPartBgColor = new Color(null, 145, 252, 133);

    /**
     * Width of column 1 from the latest measure call, and zero if the widget was neither a Table
     * nor a Tree.
     */
    private int width;

    @Override
    protected final void measure(final Event event, final Object element) {

        final Widget widget = event.widget;

        if (widget != null) {
            width = 0;

            if (widget instanceof Table) {

                final Table table = (Table) widget;
                final TableColumn column = table.getColumn(1);
                width = column.getWidth();

            } else if (widget instanceof Tree) {

                final Tree tree = (Tree) widget;
                final TreeColumn column = tree.getColumn(1);
                width = column.getWidth();

            }

            event.setBounds(new Rectangle(event.x, event.y, width, event.height));
        }

    }

    @Override
    protected void erase(final Event event, final Object element) {
    }

    @Override
    public void dispose() {
        coverageBarBackground.dispose();
        okPartBgColor.dispose();
        super.dispose();
    }

    @Override
    protected final void paint(final Event event, final Object nodeElement) {

        // A resource node uses its attached source process, and any other node element is taken to
        // be the source process itself. A null result draws nothing.
        CoverageSourceProcess sourceProcess = null;
        Object element = null;

        if (nodeElement instanceof CoverageDetailsNode) {
            final CoverageDetailsNode node = (CoverageDetailsNode) nodeElement;
            element = node.getElement();
            if (element instanceof IResource) {
                sourceProcess = node.getSourceProcess();
            } else {
                sourceProcess = (CoverageSourceProcess) element;
            }
        }

        if (sourceProcess != null) {

            final Rectangle bounds = event.getBounds();

            final int barInitialXPos = bounds.x + 5;

            // The bar starts 5 px in and 5 px down, and is width minus 55 px wide and 10 px tall;
            // with width 200 it spans x+5 to x+150.
            final Rectangle rectMain = new Rectangle(barInitialXPos, bounds.y + 5, width - 55, 10);

            final PercentageBar bar = new PercentageBar();
            bar.setMainRectangle(rectMain);

            // The percentage text starts 10 px past the bar's right end; with width 200 it sits at
            // x+160, 2 px above the bar's top.
            final int textXPos = barInitialXPos + width - 45;

            bar.setTextPosition(new Point(textXPos, bounds.y + 3));

            bar.setBackgroundColor(coverageBarBackground);

            bar.setOkPartBgColor(okPartBgColor);

            bar.setLineWidth(2);
            bar.drawBar(event.gc, sourceProcess.getCoveragePercent(), true);

        }

    }

}
