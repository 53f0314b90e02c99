/* Stand-in for DTP's org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures.TableConnection (not served by any registry):
   a join line between two tables, with a label at its middle telling the join type. */
package org.eclipse.datatools.sqltools.sqlbuilder.views.graph.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.MidpointLocator;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.swt.SWT;

public class TableConnection extends PolylineConnection {

	/** Label per join type code: 0 inner, 2 left outer, 3 right outer, 4 full outer. */
	private static final String[] JOIN_LABELS = { "=", "", "*=", "=*", "*=*" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private final Label joinIcon = new Label();

	private int antialias = SWT.DEFAULT;

	public TableConnection() {
		joinIcon.setOpaque(true);
		joinIcon.setBackgroundColor(ColorConstants.white);
		add(joinIcon, new MidpointLocator(this, 0));
	}

	public void setJoinType(int joinType) {
		joinIcon.setText(joinType >= 0 && joinType < JOIN_LABELS.length ? JOIN_LABELS[joinType] : ""); //$NON-NLS-1$
	}

	/** Places the join label again on the line as it is now. */
	protected void validateJoinIcon() {
		joinIcon.revalidate();
	}

	/** @param value SWT.ON, SWT.OFF or SWT.DEFAULT, for the line */
	public void setAntialias(int value) {
		antialias = value;
		repaint();
	}

	@Override
	protected void outlineShape(Graphics graphics) {
		graphics.setAntialias(antialias);
		super.outlineShape(graphics);
	}
}
