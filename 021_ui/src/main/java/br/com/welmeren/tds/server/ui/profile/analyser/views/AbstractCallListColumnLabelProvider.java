/*
 * Base label provider for the call list tree that sends each row to a subclass hook by type. Call
 * rows use getCallPropertyValue and caller rows use getFromPropertyValue, so one subclass fills
 * one column at both levels.
 */
package br.com.welmeren.tds.server.ui.profile.analyser.views;

import br.com.welmeren.tds.server.ui.profile.parser.CallFunction;
import br.com.welmeren.tds.server.ui.profile.parser.FromCall;

import org.eclipse.jface.viewers.ColumnLabelProvider;

public abstract class AbstractCallListColumnLabelProvider extends ColumnLabelProvider {
	public String getText(Object element) {
		if (element instanceof CallFunction) {
			return this.getCallPropertyValue((CallFunction) element);
		} else if (element instanceof FromCall) {
			return this.getFromPropertyValue((FromCall) element);
		}
		// Any other element, including null, gets no text.
		return null;
	}

	protected abstract String getFromPropertyValue(FromCall fromCall);

	protected abstract String getCallPropertyValue(CallFunction callFunction);
}
