/*
 * Labels coverage session rows with the formatted start date and an icon that tells merged
 * sessions from plain ones. Elements that are not a CoverageSession are left untouched. Both icons
 * are created lazily, shared across rows and disposed with the provider.
 */
package br.com.welmeren.tds.debug.ui.labelProviders;

import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.utils.CoverageUtil;
import br.com.welmeren.tds.debug.ui.DebugUIIcons;

import java.util.Date;

import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ViewerCell;
import org.eclipse.swt.graphics.Image;

public class CoverageSessionCellLabelProvider extends CellLabelProvider {

    /**
     * Created on the first merged session and reused until dispose.
     */
    private Image mergeImage;

    /**
     * Created on the first non-merged session and reused until dispose.
     */
    private Image coverageImage;

    @Override
    public void dispose() {
        if (mergeImage != null) {
            mergeImage.dispose();
            // Nulling the field lets getImage recreate the image if it is requested after dispose.
            mergeImage = null;
        }
        if (coverageImage != null) {
            coverageImage.dispose();
            coverageImage = null;
        }
        super.dispose();
    }

    @Override
    public final void update(ViewerCell cell) {

        final Object element = cell.getElement();

        if (element instanceof CoverageSession) {
            CoverageSession session = (CoverageSession) element;

            /* TEXT */
            String text = getText(session);
            cell.setText(text);

            /* IMAGE */
            Image image = getImage(session);
            cell.setImage(image);

        }

    }

    private Image getImage(CoverageSession session) {

        Image image = null;

        if (session.isMerged()) {
            if (mergeImage == null) {
                mergeImage = DebugUIIcons.getImgMerge().createImage();
            }
            image = mergeImage;
        } else {
            if (coverageImage == null) {
                coverageImage = DebugUIIcons.getImgCoverage().createImage();
            }
            image = coverageImage;
        }

        return image;
    }

    private String getText(final CoverageSession session) {

        String text = ""; //$NON-NLS-1$

        final Date startDate = session.getStartDate();
        // A session with no start date gets an empty label rather than a formatted date.
        if (startDate != null) {
            text = CoverageUtil.getDefaultFormatDate(startDate);
        }

        return text;
    }

}
