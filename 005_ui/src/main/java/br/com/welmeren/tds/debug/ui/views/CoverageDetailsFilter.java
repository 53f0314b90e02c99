package br.com.welmeren.tds.debug.ui.views;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * Hides source processes whose name does not match the expression stored on the viewer under
 * filterDataKey.
 */
public class CoverageDetailsFilter extends ViewerFilter {

	private final String filterDataKey = "filterDataKey";

	public CoverageDetailsFilter() {

	}

	/*
	 *  Called by the viewer, after a change on the filter data, to verify if the element 
	 *  is selected or not.
	 */
	@Override
	public boolean select(Viewer viewer, Object parentElement, Object element) {
		Object data = viewer.getData(filterDataKey);
		// With no String data, or an empty string, every element stays visible.
		boolean select = true; // true-> all the elements are displayed, false-> None of the elements are displayed
		if ((data != null) && (data instanceof String)) {
			String filterExpression = (String) data;
			// Elements other than CoverageSourceProcess always pass.
			if (!filterExpression.isEmpty() && (element instanceof CoverageSourceProcess)) { // TODO: Include more filter
																								// criteria
				select = filterBySourceProcessName((CoverageSourceProcess) element, filterExpression);
			}
		}
		return select;
	}

	private boolean filterBySourceProcessName(CoverageSourceProcess sourceProcess, String filterExpression) {
		String name = sourceProcess.getName(); // TODO: Fill with name SOURCE
		// The expression works as a prefix because String.matches must match the whole name:
		// "FAT*" becomes "FAT.*.*" and matches "FATA010". Characters other than '*' keep their
		// regex meaning, unless the expression is not a valid regex; then they are taken literally.
		boolean matches;
		try {
			matches = name.matches(filterExpression.replaceAll("\\*", ".*") + ".*");
		} catch (PatternSyntaxException e) {
			matches = name.matches(Pattern.quote(filterExpression).replace("*", "\\E.*\\Q") + ".*");
		}
		return matches;
	}

	public final String getFilterDataKey() {
		return filterDataKey;
	}
}
