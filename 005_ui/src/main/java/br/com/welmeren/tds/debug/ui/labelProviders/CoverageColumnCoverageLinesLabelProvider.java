/*
 * Fills a coverage column with the traced line count of a source process, followed by its count of
 * valid coverage lines in parentheses; for example, 12 traced of 40 valid gives "12 (40)".
 * Resource nodes use the node's own source process, and other elements get an empty string.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class CoverageColumnCoverageLinesLabelProvider extends AbstractCoverageResourceCellLabelProvider {

    @Override
    public final String getText(CoverageDetailsNode node, ViewerCell cell) {
        final Object element = node.getElement();

        // Elements that are neither a source process nor a resource keep this empty text.
        String text = ""; //$NON-NLS-1$

        if (element instanceof CoverageSourceProcess) {
            text = getTextFromSourceProcess((CoverageSourceProcess) element);
        } else if (element instanceof IResource) {
            text = getTextFromResourceNode(node);
        }
        return text;
    }

    /**
     * Returns an empty string when the resource node has no source process.
     */
    private String getTextFromResourceNode(CoverageDetailsNode node) {
        String text = ""; //$NON-NLS-1$
        final CoverageSourceProcess sourceProcess = node.getSourceProcess();

        if (sourceProcess != null) {
            text = getTextFromSourceProcess(sourceProcess);
        }
        return text;
    }

    private String getTextFromSourceProcess(CoverageSourceProcess sourceProcess) {
        final StringBuilder builder = new StringBuilder();

        // All three counts are read before any append, so an IOException leaves the builder empty
        // and the cell shows an empty string.
        try {
            final CoverageResource resource = sourceProcess.getResource();
            final int lineCount = resource.getValidCoverageLineCount();
            final int traceCount = sourceProcess.getNumberOfLinesTraced();

            builder.append(traceCount);
            builder.append(" "); //$NON-NLS-1$
            builder.append("("); //$NON-NLS-1$
            builder.append(lineCount);
            builder.append(")"); //$NON-NLS-1$

        } catch (final IOException e) {
            e.printStackTrace();
        }

        return builder.toString();
    }

    @Override
    public final Image getImage(CoverageDetailsNode node, ViewerCell cell) {
        return null;
    }

}
