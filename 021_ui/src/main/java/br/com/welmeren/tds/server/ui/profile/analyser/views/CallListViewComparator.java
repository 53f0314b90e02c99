package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

/**
 * Sorts CallFunction rows by the key given to setColumn. Any other element type compares equal, so
 * its order is left as is.
 */
public class CallListViewComparator extends ViewerComparator {

	/**
	 * column sorted index
	 */
	private int propertyIndex;
	private static final int DESCENDING = 1;
	private int direction = DESCENDING;

	/**
	 * Comparator of elements
	 */
	public CallListViewComparator() {
		this.propertyIndex = 0;
		direction = DESCENDING;
	}

	/**
	 * Return column direction
	 * 
	 * @return SWT.UP or SWT.DOWN
	 */
	public int getDirection() {
		// Internal direction 1 is descending, shown as SWT.DOWN; 0 is ascending, shown as SWT.UP.
		return this.direction == 1 ? SWT.DOWN : SWT.UP;
	}

	/**
	 * Change sort column and the direction
	 * 
	 * @param column
	 *            clicked
	 */
	public void setColumn(int column) {
		if (column == this.propertyIndex) {
			// Same column as last sort; toggle the direction
			direction = 1 - direction;
		} else {
			// New column; do a descending sort
			this.propertyIndex = column;
			direction = DESCENDING;
		}
	}

	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		int ret = 0;

		if (!(e1 instanceof CallFunction)) {
			return 0;
		}

		CallFunction f1 = (CallFunction) e1;
		CallFunction f2 = (CallFunction) e2;

		switch (propertyIndex) {
			case 0 :
				ret = f1.getFunction().compareTo(f2.getFunction());
				break;
			case 1 :
				ret = f1.getSource().compareTo(f2.getSource());
				break;
			case 2 :
				ret = f1.getCountCall().compareTo(f2.getCountCall());
				break;
			case 4 :
				ret = f1.getTotalTime().compareTo(f2.getTotalTime());
				break;
			case 5 :
				ret = f1.getSlowestTime().compareTo(f2.getSlowestTime());
				break;
			case 6 :
				ret = f1.getIncludeFile().compareTo(f2.getIncludeFile());
				break;
			// Keys with no case leave the order unchanged.
			default :
				ret = 0;
		}

		// Descending is the negated natural order of the values.
		if (direction == DESCENDING) {
			ret = -ret;
		}

		return ret;
	}

}
