/*
 * Draws one table of the query diagram as a framed box holding a scrollable list of check boxes,
 * one per column, and keeps those boxes, the table's selected-column list and the query model in
 * step. createTable builds every child figure and must run before any other method that reads
 * attributes or innerFigure, which stay null until then. Ticking a box, picking columns in the
 * double-click dialog, or selecting or deselecting all updates the Table entity and then calls
 * changedFieldsSelection on the query model. select and removeSelection swap border and background
 * to show the diagram's current selection.
 */
package br.com.welmeren.tds.sql.components.diagram;

import br.com.welmeren.tds.sql.component.entity.Column;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.model.Selectable;
import br.com.welmeren.tds.sql.dataset.dialog.ColumnsSearchDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.TableFrameBorder;
import org.eclipse.draw2d.ActionEvent;
import org.eclipse.draw2d.ActionListener;
import org.eclipse.draw2d.CheckBox;
import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.FocusBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MouseEvent;
import org.eclipse.draw2d.MouseListener;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class TableFigure extends Figure implements Selectable {
	private final static int HEIGHT = 150;
	private final static int WIDTH = 125;
	/**
	 * Background colours for innerFigure, the first while this figure is the diagram's selection
	 * and the second otherwise.
	 */
	final static Color BG_SELECTED = new Color(null, 242, 240, 255);
	final static Color BG_COMMON = new Color(null, 253, 253, 253);
	private final Table table;

	private Figure attributes;
	private IFigure innerFigure;
	/**
	 * Pointer location recorded by the diagram's drag listener on press and after each drag step,
	 * used to compute the next move.
	 */
	private Point lastPosition;
	/**
	 * Position without the scroll offset, while the figure's bounds hold the on-screen position.
	 */
	private Rectangle actualPosition;

	private final QueryModel queryModel;

	public TableFigure(final Table table, final QueryModel queryModel) {
		this.table = table;
		this.queryModel = queryModel;
	}

	public void createTable(int x, int y) {
		innerFigure = new Figure();

		TableFrameBorder tb = new TableFrameBorder();
		tb.setLabel(this.table.getNome());
		innerFigure.setBorder(tb);

		// create a toolbar layout in the table
		innerFigure.setLayoutManager(new ToolbarLayout());

		ScrollPane pane = new ScrollPane();
		pane.setHorizontalScrollBarVisibility(ScrollPane.AUTOMATIC);
		pane.setVerticalScrollBarVisibility(ScrollPane.AUTOMATIC);

		// add list of attribute
		attributes = new Figure();
		ToolbarLayout layout = null;
		attributes.setLayoutManager(layout = new ToolbarLayout());
		// Keeps each check box at its own width instead of stretching it across the pane.
		layout.setStretchMinorAxis(false);

		for (Column column : this.table.getColumns()) {
			addColumn(column.getName());
		}

		// Must follow the loop above, because selectColumn looks up a check box that addColumn has
		// already added, and a selected column with no box would make that lookup return null.
		for (Column selectedColumn : this.table.getSelectedColumns()) {
			selectColumn(selectedColumn.getName());
		}

		pane.setContents(attributes);
		innerFigure.add(pane);

		innerFigure.setOpaque(true);
		innerFigure.setBackgroundColor(BG_COMMON);

		innerFigure.setBounds(new Rectangle(x, y, WIDTH, HEIGHT));

		this.addMouseListener(new MouseListener() {

			public void mouseReleased(MouseEvent me) {
			}

			public void mousePressed(MouseEvent me) {
			}

			// On OK each Column in the dialog result ticks its box, is added to the table's
			// selected columns, and the query model is notified once per column.
			public void mouseDoubleClicked(MouseEvent me) {
				Shell actualShell = Display.getDefault().getActiveShell();
				ColumnsSearchDialog dialog = new ColumnsSearchDialog(actualShell, TableFigure.this.getTable()
						.getColumns());
				if (dialog.open() == Window.OK) {
					List<Column> columnsList = getColumnsList(dialog.getResult());
					for (Column column : columnsList) {
						TableFigure.this.selectColumn(column.getName());
						TableFigure.this.table.addSelectedColumn(column);
						TableFigure.this.queryModel.changedFieldsSelection();
					}
				}
			}

			// Drops any result entry that is not a Column.
			private List<Column> getColumnsList(Object[] result) {
				List<Column> columns = new ArrayList<Column>();
				for (Object object : result) {
					if (object instanceof Column) {
						columns.add((Column) object);
					}
				}
				return columns;
			}
		});

		// Tool tip reads name, dash, full alias with a space at each end, e.g. name ORDERS and
		// alias O give " ORDERS - O ".
		this.setToolTip(new StickyNote(new StringBuilder(" ").append(getTable().getNome()).append(" - ")
				.append(getTable().getFullAlias()).append(" ").toString()));

		// Here the unscrolled position equals the bounds; the three-argument overload replaces it
		// afterwards.
		this.setActualPosition(new Rectangle(x, y, WIDTH, HEIGHT));
		this.setBounds(new Rectangle(x, y, WIDTH, HEIGHT));
		add(innerFigure);
	}

	public void createTable(final int x, final int y, final Point origin) {
		this.createTable(x, y);
		// Removing the scroll offset: with origin (-50, 0) and x 100, the stored x becomes 150,
		// the place the box sits on the whole form.
		this.setActualPosition(new Rectangle(x - origin.x, y - origin.y, WIDTH, HEIGHT));
	}

	/**
	 * Compares only Label children of each check box, trimming and ignoring case, so " Id " finds
	 * a box labelled "ID"; returns null when nothing matches.
	 */
	protected CheckBox getTableColumn(String nome) {
		for (Object child : this.attributes.getChildren()) {
			if (child instanceof CheckBox) {
				for (Object text : ((CheckBox) child).getChildren()) {
					if (text instanceof Label
							&& ((Label) text).getText().trim().equalsIgnoreCase(nome.trim())) {
						return (CheckBox) child;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Every child can be cast because addColumn is the only code adding to attributes.
	 */
	public void selectAllColumns() {

		for (Object child : this.attributes.getChildren()) {
			((CheckBox) child).setSelected(true);
		}

		this.table.selectAllColumns();

		this.queryModel.changedFieldsSelection();
	}

	public void deselectAllColumns() {
		for (Object child : this.attributes.getChildren()) {
			((CheckBox) child).setSelected(false);
		}

		this.table.deselectAllColumns();

		this.queryModel.changedFieldsSelection();
	}

	/**
	 * Clicking the box finds the column by exact, case-sensitive name and adds it to or removes it
	 * from the table's selected columns to match the box, then notifies the query model.
	 */
	private void addColumn(final String nome) {
		final CheckBox figure = new CheckBox(nome);
		figure.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent arg0) {
				for (Column column : TableFigure.this.getTable().getColumns()) {
					if (column.getName().equals(nome)) {
						if (figure.isSelected()) {
							TableFigure.this.table.addSelectedColumn(column);							
						} else {
							TableFigure.this.table.removeSelectedColumn(column);
						}
					}
				}

				TableFigure.this.queryModel.changedFieldsSelection();
			}
		});
		attributes.add(figure);
	}

	/**
	 * The name must match an existing box; otherwise the lookup returns null and setSelected
	 * throws a NullPointerException.
	 */
	public void selectColumn(String nome) {
		CheckBox column = this.getTableColumn(nome);
		column.setSelected(true);
	}

	public void select() {
		this.setBorder(new InFocusBorder());
		innerFigure.setBackgroundColor(BG_SELECTED);
	}

	public void removeSelection() {
		this.setBorder(null);
		innerFigure.setBackgroundColor(BG_COMMON);
	}

	/**
	 * Paints a focus rectangle one pixel inside the paint area in XOR mode, so a 125 by 150 area
	 * at (10, 20) becomes 123 by 148 at (11, 21).
	 */
	class InFocusBorder extends FocusBorder {
		public void paint(IFigure figure, Graphics g, Insets insets) {
			tempRect.setBounds(getPaintRectangle(figure, insets));
			Point loc = tempRect.getLocation();
			tempRect.setLocation(loc.x + 1, loc.y + 1);
			tempRect.width -= 2;
			tempRect.height -= 2;
			g.setXORMode(true);
			g.setForegroundColor(ColorConstants.white);
			g.setBackgroundColor(ColorConstants.blue);
			g.drawFocus(tempRect);
		}
	}

	protected Point getLastPosition() {
		return lastPosition;
	}

	protected void setLastPosition(final Point pointTemp) {
		this.lastPosition = pointTemp;
	}

	public Table getTable() {
		return table;
	}

	public Rectangle getActualPosition() {
		return actualPosition;
	}

	/**
	 * The diagram's resize listener places the figure at this position plus the current scroll
	 * origin.
	 */
	public void setActualPosition(Rectangle actualPosition) {
		this.actualPosition = actualPosition;
	}
}
