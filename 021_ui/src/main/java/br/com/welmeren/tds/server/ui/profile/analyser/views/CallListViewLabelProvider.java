/*
 * Supplies the text of each tree column for two row kinds. CallFunction rows show function,
 * source, include file, call count, an empty cell, total time and slowest time. FromCall rows show
 * calling function, source file, include file, call count, line number, total time and maximum
 * time. The provider returns no images and keeps no listeners, so the viewer is never told that
 * labels changed.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.FromCall;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class CallListViewLabelProvider implements ITableLabelProvider {

	@Override
	public void addListener(ILabelProviderListener listener) {
	}

	@Override
	public void dispose() {
	}

	@Override
	public boolean isLabelProperty(Object element, String property) {
		return false;
	}

	@Override
	public void removeListener(ILabelProviderListener listener) {
	}

	@Override
	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

	@Override
	public String getColumnText(Object element, int columnIndex) {
		
		if (element instanceof CallFunction) {
			CallFunction cf = (CallFunction)element;
			
			switch (columnIndex) {
			case 0:
				return cf.getFunction();
			case 1:
				return cf.getSource();
			case 2:
				return cf.getIncludeFile();
			case 3:
				return cf.getCountCall().toString();
			case 4:
				// Function rows leave the line-number column empty, since only caller rows carry a
				// line.
				return "";
			case 5:
				return cf.getTotalTime().toString();
			case 6:
				return cf.getSlowestTime().toString();
			}
		} else if (element instanceof FromCall) {
			FromCall fromCall = (FromCall)element;
			switch (columnIndex) {
			case 0:
				return fromCall.getSourceFunction();
			case 1:
				return fromCall.getSourceFile();
			case 2:
				return fromCall.getIncludeFile();
			case 3:
				return fromCall.getCountCall().toString();
			case 4:
				return fromCall.getLineNumber().toString();
			case 5:
				return fromCall.getTotalTime().toString();
			case 6:
				return fromCall.getMaxTime().toString();
			}
		}
		
		// Other element types, and column indexes outside 0 to 6, get null.
		return null;
	}

}
