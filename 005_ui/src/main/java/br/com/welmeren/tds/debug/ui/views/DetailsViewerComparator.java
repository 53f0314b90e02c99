/*
 * Orders the rows of a coverage details table by the chosen column: column 0 compares names, 1 the
 * coverage percent and 2 the traced line count, and any other column treats rows as equal. Every
 * element must be a CoverageDetailsNode. Only a CoverageSourceProcess yields a percent or line
 * count, and other elements count as 0; an IResource supplies only its name. setColumn keeps the
 * column and direction, compare negates its result for descending order, and getDirection reports
 * that direction as an SWT sort constant.
 */
package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.io.IOException;

import org.eclipse.core.resources.IResource;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

public class DetailsViewerComparator extends ViewerComparator {
	private int propertyIndex;
	/**
	 * direction is 0 for ascending and 1 for descending; the constructor starts at column 0,
	 * ascending.
	 */
	private final int ascending = 0;
	private final int descendingCode = 1;
	private int direction = descendingCode;

	public DetailsViewerComparator() {
		this.propertyIndex = 0;
		direction = ascending;
	}

	public final int getDirection() {
		return direction == 1 ? SWT.DOWN : SWT.UP;
	}

	public final void setColumn(int column) {
		if (column == this.propertyIndex) {
			// Choosing the same column again flips between 0 and 1, while a new column starts
			// descending. Example: column 1 descending, then column 1 again, gives 1 - 1 = 0,
			// ascending.
			direction = 1 - direction;
		} else {
			this.propertyIndex = column;
			direction = descendingCode;
		}
	}

	@Override
	public final int compare(Viewer viewer, Object e1, Object e2) {
		CoverageDetailsNode node1 = (CoverageDetailsNode) e1;
		CoverageDetailsNode node2 = (CoverageDetailsNode) e2;

		Object element1 = node1.getElement();
		Object element2 = node2.getElement();

		int compareResult = 0;
		switch (propertyIndex) {
		case 0:
			String name1 = getName(element1);
			String name2 = getName(element2);
			compareResult = compareNames(name1, name2);
			break;

		case 1:
			double percent1 = getPercent(element1);
			double percent2 = getPercent(element2);
			compareResult = compareNumbers(percent1, percent2);
			break;

		case 2:
			double lineCount1 = getLinesCount(element1);
			double lineCount2 = getLinesCount(element2);
			compareResult = compareNumbers(lineCount1, lineCount2);
			break;

		default:
			compareResult = 0;
		}

		if (direction == descendingCode) {
			compareResult = -compareResult;
		}
		return compareResult;
	}

	private double getLinesCount(Object element) {
		double percent = 0.0;

		if (element instanceof CoverageSourceProcess) {
			CoverageSourceProcess process = (CoverageSourceProcess) element;

			try {
				percent = process.getNumberOfLinesTraced();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return percent;
	}

	private double getPercent(Object element) {
		double percent = 0.0;

		if (element instanceof CoverageSourceProcess) {
			CoverageSourceProcess process = (CoverageSourceProcess) element;

			percent = process.getCoveragePercent();
		}
		return percent;
	}

	private String getName(Object element) {
		String name = "";

		if (element instanceof CoverageSourceProcess) {
			CoverageSourceProcess process = (CoverageSourceProcess) element;

			name = process.getName();
		} else if (element instanceof IResource) {
			IResource resource = (IResource) element;

			name = resource.getName();
		}

		return name;
	}

	private int compareNames(String name1, String name2) {
		return name1.compareTo(name2);
	}

	private int compareNumbers(double number1, double number2) {
		int compareResult = 0;

		if (number1 == number2) {
			compareResult = 0;
		} else {
			// Only the sign matters: 3.5 against 2 gives 1, and 2 against 3.5 gives -1.
			compareResult = number1 > number2 ? 1 : -1;
		}
		return compareResult;
	}
}
