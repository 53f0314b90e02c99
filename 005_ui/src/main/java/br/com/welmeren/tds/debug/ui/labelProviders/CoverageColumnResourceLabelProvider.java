/*
 * Fills the resource column: a source process node shows its resource's trimmed full name, a plain
 * resource shows its name, and the icon marks whether the node's hash is valid. The two icons are
 * created lazily on first use, reused for every cell and disposed with the provider.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageResource;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.ui.DebugUIIcons;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class CoverageColumnResourceLabelProvider extends AbstractCoverageResourceCellLabelProvider {

    private Image fileImage;

    private Image invalidHashImage;

    @Override
    public final String getText(CoverageDetailsNode node, ViewerCell cell) {

        final Object element = node.getElement();

        // Any other element type leaves the cell text empty.
        String text = ""; //$NON-NLS-1$

        if (element instanceof CoverageSourceProcess) {
            text = getSourceProcessText((CoverageSourceProcess) element);
        }

        else if (element instanceof IResource) {
            text = ((IResource) element).getName();
        }

        return text;
    }

    private String getSourceProcessText(CoverageSourceProcess sourceProcess) {

        // This stays as the shown text when reading the resource or its name throws IOException.
        String text = "<error>"; //$NON-NLS-1$

        CoverageResource resource;

        try {
            resource = sourceProcess.getResource();
            text = resource.getFullName().trim();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return text;

    }

    @Override
    public final Image getImage(CoverageDetailsNode node, ViewerCell cell) {

        if (node.isValidHash()) {
            if (fileImage == null) {
                fileImage = DebugUIIcons.getImgFile().createImage();
            }
            return fileImage;
        } else {
            if (invalidHashImage == null) {
                invalidHashImage = DebugUIIcons.getImgInvalidHash().createImage();
            }
            return invalidHashImage;
        }
    }

    @Override
    public void dispose() {
        if (fileImage != null) {
            fileImage.dispose();
            // Clearing the fields lets getImage create fresh images if the provider is used again
            // after dispose.
            fileImage = null;
        }
        if (invalidHashImage != null) {
            invalidHashImage.dispose();
            invalidHashImage = null;
        }
        super.dispose();
    }

}
