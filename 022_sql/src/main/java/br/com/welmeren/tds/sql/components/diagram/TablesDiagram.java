/*
 * Hosts the query's draw2d diagram on an SWT canvas: table figures on a fixed 900 by 700 form,
 * join lines between column check boxes, selection, dragging and scrolling. getContents must run
 * before any table or connection is created, since it builds diagram and endPointPanel. Scroll
 * bars set a shared origin; the resize listener then places each table at origin plus its
 * unscrolled actualPosition, and dragging writes the new unscrolled position back into the figure
 * and the Table entity. Double-clicking a join line opens a dialog whose chosen and removed joins
 * are applied to both the diagram and the query model. Tables are matched by full alias.
 */
package br.com.welmeren.tds.sql.components.diagram;

import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.ExpressionJoinModel;
import br.com.welmeren.tds.sql.components.model.JoinModel;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.model.Selectable;
import br.com.welmeren.tds.sql.dataset.dialog.CreateJoinDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.EdgeChopBoxConnector;
import org.eclipse.draw2d.CheckBox;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.MouseMotionListener;
import org.eclipse.draw2d.XYLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Shell;

public class TablesDiagram {

	/**
	 * Limits on a table's top-left corner, applied when a table is created and to the pointer
	 * while dragging.
	 */
	public static final int MIN_Y = 25;
	public static final int MAX_Y = 600;
	public static final int MIN_X = 25;
	public static final int MAX_X = 800;

	private Figure endPointPanel;
	private Set<TableFigure> tableFigures;
	private Set<ConnectionFigure> connectionFigures;
	/**
	 * Reference to this diagram handed to the join dialog from inside the inner listener class.
	 */
	private final TablesDiagram instance;

	protected IFigure contents;

	private Figure diagram;
	private IFigure selectedFigure;

	private QueryModel queryModel;

	/**
	 * Virtual area spanned by the scroll bars and given as bounds to the panel holding the tables.
	 */
	private final Rectangle FORM_SIZE = new Rectangle(0, 0, 900, 700);
	/**
	 * Current scroll offset, holding negated scroll bar selections and added to each table's
	 * unscrolled position.
	 */
	private final Point origin = new Point(0, 0);
	private final Canvas canvas;

	public TablesDiagram(final Canvas canvas, final QueryModel queryModel) {
		this.canvas = canvas;
		this.instance = this;
		this.setQueryModel(queryModel);
		// Insertion-ordered sets, so lookups by alias return the first figure added.
		this.tableFigures = Collections.synchronizedSet(new LinkedHashSet<TableFigure>());
		this.connectionFigures = Collections.synchronizedSet(new LinkedHashSet<ConnectionFigure>());

		final ScrollBar hBar = canvas.getHorizontalBar();
		final ScrollBar vBar = canvas.getVerticalBar();

		// register as a selection listener as scrollbar
		SelectionListener scrollBarListener = new SelectionAdapter() {
			// A horizontal selection of 120 gives origin.x = -120; the Resize event then runs the
			// listener below to move every table.
			public void widgetSelected(SelectionEvent event) {
				int hSelection = hBar.getSelection();
				int vSelection = vBar.getSelection();
				origin.x = -hSelection;
				origin.y = -vSelection;
				canvas.notifyListeners(SWT.Resize, new Event());
			}
		};
		hBar.addSelectionListener(scrollBarListener);
		vBar.addSelectionListener(scrollBarListener);

		// if we click in the diagram area then parent form gains focus
		canvas.addListener(SWT.MouseDown, new Listener() {
			// Walks up from the focused control; if the canvas or one of its descendants already
			// holds focus nothing changes, otherwise the canvas takes it.
			public void handleEvent(Event e) {
				Control control = e.display.getFocusControl();
				while (control != null) {
					if (control == canvas) {
						return;
					}
					control = control.getParent();
				}
				canvas.setFocus();
			}
		});

		// this listener is invoked if scrollbars are offseted or canvas is resized
		canvas.addListener(SWT.Resize, new Listener() {
			public void handleEvent(Event e) {
				// With client width 600 the thumb is 600 and hPage 300; a selection of 300 or more
				// sets origin.x to its negation, and a client of 900 or wider gives hPage 0 or
				// less, so origin.x resets to 0. Below the page limit origin keeps the value the
				// scroll listener set.
				org.eclipse.swt.graphics.Rectangle client = canvas.getClientArea();
				hBar.setMaximum(FORM_SIZE.width);
				vBar.setMaximum(FORM_SIZE.height);
				hBar.setThumb(Math.min(FORM_SIZE.width, client.width));
				vBar.setThumb(Math.min(FORM_SIZE.height, client.height));
				int hPage = FORM_SIZE.width - client.width;
				int vPage = FORM_SIZE.height - client.height;
				int hSelection = hBar.getSelection();
				int vSelection = vBar.getSelection();
				if (hSelection >= hPage) {
					if (hPage <= 0) {
						hSelection = 0;
					}
					origin.x = -hSelection;
				}
				if (vSelection >= vPage) {
					if (vPage <= 0) {
						vSelection = 0;
					}
					origin.y = -vSelection;
				}

				// Each table keeps its size and moves to origin plus its unscrolled position.
				for (TableFigure tableFigure : tableFigures) {
					tableFigure.setBounds(new Rectangle(origin.x + tableFigure.getActualPosition().x, origin.y
							+ tableFigure.getActualPosition().y, tableFigure.getBounds().width, tableFigure
							.getBounds().height));
				}
				// Repaints only one-pixel strips along the four edges of the client area.
				canvas.redraw(0, 0, client.width, 1, false);
				canvas.redraw(0, 0, 1, client.height, false);
				canvas.redraw(0, client.height - 1, client.width, 1, false);
				canvas.redraw(client.width - 1, 0, 1, client.height, false);
			}
		});
		
		canvas.setLayoutData(new GridData(GridData.FILL_VERTICAL));
	}

	public Canvas getCanvas() {
		return this.canvas;
	}

	public IFigure getSelectedFigure() {
		return this.selectedFigure;
	}

	/**
	 * Each call builds a new root, replacing diagram and endPointPanel; tables go into
	 * endPointPanel and connections into diagram directly. A press on empty diagram space clears
	 * the selection and consumes the event.
	 */
	public IFigure getContents() {
		diagram = new Figure();
		diagram.setLayoutManager(new XYLayout());

		endPointPanel = new Figure();
		endPointPanel.setBounds(FORM_SIZE);
		diagram.add(endPointPanel);

		// if event occurs in the diagram region then there is no tables selected,
		// so removeSelection is invoked on current selection
		diagram.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent me) {
			}

			public void mousePressed(MouseEvent me) {
				removeSelection(selectedFigure);
				me.consume();
			}

			public void mouseDoubleClicked(MouseEvent me) {
			}
		});

		return diagram;

	}

	/**
	 * The stored position is clamped, e.g. x 900 becomes 800 and y 10 becomes 25, then passed with
	 * origin so the figure records its unscrolled position.
	 */
	public void createDiagamTable(final Table table) {
		int x = table.getDiagramPositionX();
		int y = table.getDiagramPositionY();

		if (x > MAX_X) {
			x = MAX_X;
		} else if (x < MIN_X) {
			x = MIN_X;
		}

		if (y > MAX_Y) {
			y = MAX_Y;
		} else if (y < MIN_Y) {
			y = MIN_Y;
		}

		TableFigure tableFigure = new TableFigure(table, this.queryModel);
		tableFigure.createTable(x, y, this.origin);
		tableFigure.setParent(diagram);
		// Two separate dragger instances; they share the drag start because mousePressed stores it
		// on the figure itself.
		tableFigure.addMouseListener(new TableDragger());
		tableFigure.addMouseMotionListener(new TableDragger());

		endPointPanel.add(tableFigure);
		tableFigures.add(tableFigure);
	}

	public void setEnabled(boolean enabled) {
		this.diagram.setEnabled(enabled);
	}

	/**
	 * Dispatches on the runtime type, since the overload for each element is otherwise chosen from
	 * the declared type JoinModel.
	 */
	public void createConnection(final Collection<JoinModel> joinModel) {

		for (JoinModel model : joinModel) {
			// A join already drawn (the join dialog returns those too) is not drawn again.
			if (isDrawn(model)) {
				continue;
			}
			if (model instanceof ExpressionJoinModel) {
				createConnection((ExpressionJoinModel) model);
			} else {
				createConnection(model);
			}
		}
	}

	/**
	 * Compares joins with equals against every drawn connection.
	 */
	private boolean isDrawn(final JoinModel joinModel) {
		for (ConnectionFigure connectionFigure : connectionFigures) {
			if (connectionFigure.getJoinModel().equals(joinModel)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Anchors each line end on the check box of the join's column inside its table figure; both
	 * tables must already be in tableFigures, since getInternalTable returns null for an unknown
	 * alias.
	 */
	public void createConnection(final JoinModel joinModel) {
		TableFigure tableA = this.getInternalTable(joinModel.getSourceTable());
		TableFigure tableB = this.getInternalTable(joinModel.getTargetTable());
		ConnectionFigure connectionFigure = new ConnectionFigure(joinModel);

		String tableAName = joinModel.getSourceFieldName();
		CheckBox tableAColumn = tableA.getTableColumn(tableAName);

		EdgeChopBoxConnector tableAConnector = new EdgeChopBoxConnector(tableAColumn, tableA);
		connectionFigure.setSourceAnchor(tableAConnector);

		String tableBName = joinModel.getTargetFieldName();
		CheckBox tableBColumn = tableB.getTableColumn(tableBName);

		EdgeChopBoxConnector tableBConnector = new EdgeChopBoxConnector(tableBColumn, tableB);
		connectionFigure.setTargetAnchor(tableBConnector);

		connectionFigure.addMouseListener(new ConnectionDragger());
		ConnectionMouseListener connectionMouseListener = new ConnectionMouseListener(joinModel);
		connectionFigure.addMouseListener(connectionMouseListener);
		connectionFigures.add(connectionFigure);
		diagram.add(connectionFigure);
	}

	/**
	 * Same as the plain join, except the column names come from getValidSourceField and
	 * getValidTargetField.
	 */
	public void createConnection(final ExpressionJoinModel joinModel) {
		TableFigure tableA = this.getInternalTable(joinModel.getSourceTable());
		TableFigure tableB = this.getInternalTable(joinModel.getTargetTable());
		ConnectionFigure connectionFigure = new ConnectionFigure(joinModel);

		connectionFigure.setSourceAnchor(new EdgeChopBoxConnector(tableA.getTableColumn(joinModel
				.getValidSourceField()), tableA));
		connectionFigure.setTargetAnchor(new EdgeChopBoxConnector(tableB.getTableColumn(joinModel
				.getValidTargetField()), tableB));

		connectionFigure.addMouseListener(new ConnectionDragger());
		connectionFigure.addMouseListener(new ConnectionMouseListener(joinModel));
		connectionFigures.add(connectionFigure);
		diagram.add(connectionFigure);

	}

	private class ConnectionMouseListener implements MouseListener {

		private final JoinModel joinModel;

		public ConnectionMouseListener(final JoinModel joinModel) {
			this.joinModel = joinModel;
		}

		public void mouseReleased(MouseEvent me) {
		}

		public void mousePressed(MouseEvent me) {
		}

		/**
		 * On OK the selected joins are drawn, skipping any already drawn, and added to the query
		 * model; the removed joins are then erased from the diagram and removed from the model.
		 */
		public void mouseDoubleClicked(MouseEvent me) {

			Shell actualShell = Display.getDefault().getActiveShell();

			Table sourceTable = joinModel.getSourceTable();
			Table targetTable = joinModel.getTargetTable();

			CreateJoinDialog dialog = new CreateJoinDialog(actualShell, sourceTable, targetTable, instance);

			if (dialog.open() == Window.OK) {
				TablesDiagram.this.createConnection(dialog.getSelectedConnections());
				TablesDiagram.this.queryModel.addJoin(dialog.getSelectedConnections());

				TablesDiagram.this.deleteConnection(dialog.getRemovedConnections());
				TablesDiagram.this.queryModel.removeJoin(dialog.getRemovedConnections());
			}
		}

	}

	public void deleteConnection(final Collection<JoinModel> models) {
		for (JoinModel joinModel : models) {
			this.deleteConnection(joinModel);
		}
	}

	/**
	 * Returns the join of the figure so the caller can drop it from the model as well.
	 */
	public JoinModel deleteConnection(final ConnectionFigure connectionFigure) {
		this.deleteConnection(connectionFigure.getJoinModel());
		return connectionFigure.getJoinModel();
	}

	/**
	 * Matching figures are collected and removed after the loop, because removing from the set
	 * while iterating it would throw ConcurrentModificationException.
	 */
	public void deleteConnection(final JoinModel joinModel) {

		List<ConnectionFigure> toRemoveObjects = new ArrayList<ConnectionFigure>();

		for (ConnectionFigure connectionFigure : connectionFigures) {
			if (connectionFigure.getJoinModel().equals(joinModel)) {
				connectionFigure.getParent().remove(connectionFigure);
				toRemoveObjects.add(connectionFigure);
			}
		}

		this.connectionFigures.removeAll(toRemoveObjects);
	}

	/**
	 * Returns the first figure, in insertion order, whose table has the same full alias, or null
	 * if none does.
	 */
	private TableFigure getInternalTable(final Table table) {
		for (TableFigure tableFigure : tableFigures) {
			if (table.getFullAlias().equals(tableFigure.getTable().getFullAlias())) {
				return tableFigure;
			}
		}
		return null;
	}

	public void deleteTable(final TableFigure figure) {
		if (figure == null) {
			return;
		}

		this.deleteTable(figure.getTable().getNome(), figure.getTable().getFullAlias());
	}

	/**
	 * Removes lines touching the alias at either end, then table figures with that alias, from
	 * both their parent figures and the tracking sets.
	 */
	public void deleteTable(final String nomeTabela, final String fullAliasTabela) {
		List<ConnectionFigure> toRemoveConnection = new ArrayList<ConnectionFigure>();

		for (ConnectionFigure connectionFigure : connectionFigures) {
			if (connectionFigure.getTfSourceTable().getTable().getFullAlias().equals(fullAliasTabela)
					|| connectionFigure.getTfTargetTable().getTable().getFullAlias().equals(fullAliasTabela)) {
				connectionFigure.getParent().remove(connectionFigure);
				toRemoveConnection.add(connectionFigure);
			}
		}

		List<TableFigure> toRemoveTables = new ArrayList<TableFigure>();
		for (TableFigure tableFigure : tableFigures) {
			if (tableFigure.getTable().getFullAlias().equals(fullAliasTabela)) {
				tableFigure.getParent().remove(tableFigure);
				toRemoveTables.add(tableFigure);
			}
		}

		connectionFigures.removeAll(toRemoveConnection);
		tableFigures.removeAll(toRemoveTables);
	}

	/**
	 * Matches direction: source must equal source and target target, by full alias and alias
	 * addition number; an empty list comes back when either table is null.
	 */
	public List<JoinModel> getConnectionsFromTo(final Table tableSource, final Table tableTarget) {
		List<JoinModel> joinModels = new ArrayList<JoinModel>();

		if (tableTarget == null || tableSource == null) {
			return joinModels;
		}

		for (ConnectionFigure connectionFigure : this.connectionFigures) {
			Table tableTempSource = connectionFigure.getTfSourceTable().getTable();
			Table tableTempTarget = connectionFigure.getTfTargetTable().getTable();

			if (tableTempSource.getFullAlias().equals(tableSource.getFullAlias())
					&& tableTempSource.getAliasAdditionNumber() == tableSource.getAliasAdditionNumber()
					&& tableTempTarget.getFullAlias().equals(tableTarget.getFullAlias())
					&& tableTempTarget.getAliasAdditionNumber() == tableTarget.getAliasAdditionNumber()) {
				joinModels.add(connectionFigure.getJoinModel());
			}
		}

		return joinModels;
	}

	/**
	 * A null or non-selectable figure leaves the selection as it is.
	 */
	private void removeSelection(final IFigure figure) {
		if (figure instanceof Selectable) {
			((Selectable) figure).removeSelection();
			selectedFigure = null;
		}
	}

	private void setSelection(final IFigure figure) {
		if (figure instanceof Selectable) {
			((Selectable) figure).select();
			selectedFigure = figure;
		}
	}

	class TableDragger extends MouseMotionListener.Stub implements MouseListener {
		public void mouseReleased(MouseEvent e) {
		}

		public void mouseClicked(MouseEvent e) {
		}

		public void mouseDoubleClicked(MouseEvent e) {
		}

		/**
		 * Records the press point as drag start, moves the selection to this table and consumes
		 * the event so the diagram's own press listener does not clear it.
		 */
		public void mousePressed(MouseEvent e) {

			((TableFigure) e.getSource()).setLastPosition(e.getLocation());
			removeSelection(selectedFigure);
			setSelection((IFigure) e.getSource());
			e.consume();
		}

		/**
		 * The pointer, not the box, is clamped, so the box stops once the pointer passes a limit.
		 * Last point (100, 100) and pointer (130, 90) move the box by (30, -10).
		 */
		public void mouseDragged(MouseEvent e) {
			Point p = e.getLocation();
			TableFigure source = (TableFigure) e.getSource();

			if (p.x > MAX_X) {
				p.x = MAX_X;
			}

			if (p.x < MIN_X) {
				p.x = MIN_X;
			}

			if (p.y > MAX_Y) {
				p.y = MAX_Y;
			}

			if (p.y < MIN_Y) {
				p.y = MIN_Y;
			}

			if (p != null) {
				Point lastPosition = source.getLastPosition();
				Dimension delta = p.getDifference(lastPosition);
				source.setLastPosition(p);
				source.setBounds(source.getBounds().getTranslated(delta.width, delta.height));

				// The unscrolled top-left (bounds less origin) is what scrolling and a reload place.
				Rectangle bounds = source.getBounds();
				// Bounds x 200 with origin.x -50 gives unscrolled x 250, written to the figure and
				// the table entity alike.
				source.setActualPosition(bounds.getTranslated(-origin.x, -origin.y));
				source.getTable().setDiagramPositionX(bounds.x - origin.x);
				source.getTable().setDiagramPositionY(bounds.y - origin.y);
			}
		}

	}

	class ConnectionDragger extends MouseMotionListener.Stub implements MouseListener {
		public void mouseReleased(MouseEvent me) {
		}

		/**
		 * Selects the clicked line without consuming the event.
		 */
		public void mousePressed(MouseEvent me) {
			removeSelection(selectedFigure);
			setSelection((IFigure) me.getSource());
		}

		public void mouseDoubleClicked(MouseEvent me) {
		}
	}

	/**
	 * Table figures already created keep the model they were built with.
	 */
	public void setQueryModel(QueryModel queryModel) {
		this.queryModel = queryModel;
	}

	public QueryModel getQueryModel() {
		return queryModel;
	}
}
