/* Stand-in for DTP's org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.TableFrameBorder (not served by any registry):
   a line round a table figure, with the table's name in a title bar. */
package org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.CompoundBorder;
import org.eclipse.draw2d.LineBorder;
import org.eclipse.draw2d.TitleBarBorder;

public class TableFrameBorder extends CompoundBorder {

	public TableFrameBorder() {
		super(new LineBorder(ColorConstants.gray), new TitleBarBorder());
	}

	public void setLabel(String label) {
		((TitleBarBorder) inner).setLabel(label);
	}
}
