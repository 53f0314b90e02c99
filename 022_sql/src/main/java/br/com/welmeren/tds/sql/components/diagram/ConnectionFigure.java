/*
 * Draws a join between two table figures in the SQL diagram and keeps it in step with the
 * JoinModel it observes. The join-model constructor installs the custom router, builds a tooltip
 * of the form source = target, and maps the model's connection type onto the base
 * TableConnection's join type. Each model notification repeats that preparation. The anchor
 * setters accept only anchors whose owning table figure matches the join's source or target table.
 * layout routes the line, recomputes its bounds from the points and marks the old area for
 * repaint.
 */
package br.com.welmeren.tds.sql.components.diagram;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.Selectable;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.TableConnection;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.ConnectionRouter;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;

public class ConnectionFigure extends TableConnection implements Selectable, Observer {
	private IFigure fgSourceColumn;
	private IFigure fgTargetColumn;
	private TableFigure tfSourceTable;
	private TableFigure tfTargetTable;
	private JoinModel joinModel;

	/**
	 * This constructor sets only the router; joinModel stays null, so the methods that read the
	 * join need the other constructor.
	 */
	public ConnectionFigure() {
		super();
		ConnectionRouter cr = new CustomizedConnectionRouter();
		super.setConnectionRouter(cr);
	}

	public ConnectionFigure(JoinModel joinModel) {
		ConnectionRouter cr = new CustomizedConnectionRouter();
		super.setConnectionRouter(cr);
		this.joinModel = joinModel;
		this.joinModel.addObserver(this);
		prepareFigure();
		setBackgroundColor(ColorConstants.gray);
		setAntialias(SWT.ON);
	}

	private void prepareFigure() {
		String source;
		String target;
		// Expression joins supply ready-made field texts. Plain joins are written as alias.field,
		// so a source alias T1 with field ID gives T1.ID.
		if (joinModel instanceof ExpressionJoinModel) {
			ExpressionJoinModel model = (ExpressionJoinModel) joinModel;
			source = model.getSourceJoinField();
			target = model.getTargetJoinField();
		} else {
			source = joinModel.getSourceTable().getFullAlias() + "." + joinModel.getSourceFieldName();
			target = joinModel.getTargetTable().getFullAlias() + "." + joinModel.getTargetFieldName();
		}
		String text = " " + source + " = " + target + " ";
		setToolTip(new StickyNote(text));

		// join type codes used by TableConnection
		if (getConnectionType().equals(ConnectionType.INNER_JOIN)) {
			setJoinType(0);
		} else if (getConnectionType().equals(ConnectionType.LEFT_OUTER_JOIN)) {
			setJoinType(2);
		} else if (getConnectionType().equals(ConnectionType.RIGHT_OUTER_JOIN)) {
			setJoinType(3);
		} else {
			setJoinType(4);
		}

		// The table and column figures are set only by the anchor setters, so validation and the
		// join icon update run only once both anchors are in place. Before that, only the tooltip
		// and the join type change.
		if (tfSourceTable != null && fgSourceColumn != null && tfTargetTable != null && fgTargetColumn != null) {
			validate();
			validateJoinIcon();
		}
	}

	@Override
	public void setSourceAnchor(ConnectionAnchor anchor) {
		// The anchor's owner is the column figure. Its table figure is recorded before the check,
		// and an anchor from any table other than the join's source table throws.
		fgSourceColumn = anchor.getOwner();
		tfSourceTable = getTable(fgSourceColumn);
		Table joinSourceTable = joinModel.getSourceTable();
		if (tfSourceTable.getTable().equals(joinSourceTable)) {
			super.setSourceAnchor(anchor);
		} else {
			throw new RuntimeException(Messages.ConnectionFigure_5);
		}
	}

	@Override
	public void setTargetAnchor(ConnectionAnchor anchor) {
		fgTargetColumn = anchor.getOwner();
		tfTargetTable = getTable(fgTargetColumn);
		Table joinTargetTable = joinModel.getTargetTable();
		if (tfTargetTable.getTable().equals(joinTargetTable)) {
			super.setTargetAnchor(anchor);
		} else {
			throw new RuntimeException(Messages.ConnectionFigure_6);
		}
	}

	public TableFigure getTfSourceTable() {
		return tfSourceTable;
	}

	public TableFigure getTfTargetTable() {
		return tfTargetTable;
	}

	public String getSourceFieldName() {
		return joinModel.getSourceFieldName();
	}

	public String getTargetFieldName() {
		return joinModel.getTargetFieldName();
	}

	/**
	 * Assumes that a column figure sits exactly five parents below its TableFigure; any other
	 * nesting makes this cast fail.
	 */
	private TableFigure getTable(IFigure figure) {
		return (TableFigure) figure.getParent().getParent().getParent().getParent().getParent();
	}

	public ConnectionType getConnectionType() {
		return joinModel.getConnectionType();
	}

	public void setConnectionType(ConnectionType connectionType) {
		joinModel.setConnectionType(connectionType);
	}

	public JoinModel getJoinModel() {
		return joinModel;
	}

	/**
	 * Selection and deselection only switch the background colour between two button shades.
	 */
	@Override
	public void select() {
		setBackgroundColor(ColorConstants.buttonDarkest);
	}

	@Override
	public void removeSelection() {
		setBackgroundColor(ColorConstants.buttonDarker);
	}

	@Override
	public PointList getPoints() {
		PointList points = super.getPoints();

		return points;

	}

	/**
	 * The line is rerouted only when both anchors are set, and its bounds are then rebuilt from
	 * the new points.
	 */
	public void layout() {
		if (getSourceAnchor() != null && getTargetAnchor() != null) {
			// Do the routing.
			getConnectionRouter().route(this);
		}
		// recover the original bounds
		Rectangle oldBounds = bounds;
		// Apply the local LayoutManager, if there is one.
		if (getLayoutManager() != null)
			getLayoutManager().layout(this);

		// Clearing the cached bounds makes getBounds recompute them from the routed points, which
		// the comparison below needs.
		bounds = null;

		// If the new bounds do not cover the old ones, the old area, converted to the parent's
		// coordinates, is marked dirty so that no stale line remains.
		if (!getBounds().contains(oldBounds)) {
			// We've moved, so repaint the old area.
			getParent().translateToParent(oldBounds);
			getUpdateManager().addDirtyRegion(getParent(), oldBounds);
		}
		repaint();

		// Listeners are told that the figure moved and that its coordinates changed, so dependent
		// figures can follow the new path.
		fireFigureMoved();
		fireCoordinateSystemChanged();
	}

	/**
	 * Each model change rebuilds the tooltip and the join type through prepareFigure.
	 */
	@Override
	public void update(Observable o, Object arg) {
		prepareFigure();
	}

}
