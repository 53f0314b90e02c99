/* Stand-in for DTP's org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.EdgeChopBoxConnector (not served by any registry):
   anchors a join line on the left or right edge of a table figure, level with one of its columns. */
package org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class EdgeChopBoxConnector extends AbstractConnectionAnchor {

	private final IFigure chopFigure;

	/**
	 * @param owner the column figure the line is level with
	 * @param chopFigure the table figure on whose edge the line ends
	 */
	public EdgeChopBoxConnector(IFigure owner, IFigure chopFigure) {
		super(owner);
		this.chopFigure = chopFigure;
	}

	/** @return the point on the table's edge facing the reference, level with the column (kept inside the table when it is scrolled away) */
	public Point getLocation(Point reference) {
		Rectangle column = getOwner().getBounds().getCopy();
		getOwner().translateToAbsolute(column);
		Rectangle table = chopFigure.getBounds().getCopy();
		chopFigure.translateToAbsolute(table);
		int y = Math.max(table.y, Math.min(table.bottom(), column.getCenter().y));
		return new Point(reference.x < table.getCenter().x ? table.x : table.right(), y);
	}
}
