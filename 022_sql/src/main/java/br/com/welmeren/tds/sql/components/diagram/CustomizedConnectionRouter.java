package br.com.welmeren.tds.sql.components.diagram;

import org.eclipse.draw2d.AbstractRouter;
import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Routes a join line with a short flat stretch out of the table edge at each end, so that the line
 * leaves a table level with its column.
 */
public class CustomizedConnectionRouter extends AbstractRouter {
	private static final int FLAT_END = 12;

	public void route(Connection connection) {
		Point start = getStartPoint(connection).getCopy();
		Point end = getEndPoint(connection).getCopy();
		PointList points = new PointList();
		points.addPoint(start);
		points.addPoint(start.x + FLAT_END * side(connection.getSourceAnchor(), start), start.y);
		points.addPoint(end.x + FLAT_END * side(connection.getTargetAnchor(), end), end.y);
		points.addPoint(end);
		connection.translateToRelative(points);
		connection.setPoints(points);
	}

	/**
	 * @return -1 when the point (absolute) is left of the anchor's column, else 1
	 */
	private int side(ConnectionAnchor anchor, Point point) {
		Rectangle owner = anchor.getOwner().getBounds().getCopy();
		anchor.getOwner().translateToAbsolute(owner);
		return point.x < owner.getCenter().x ? -1 : 1;
	}
}
