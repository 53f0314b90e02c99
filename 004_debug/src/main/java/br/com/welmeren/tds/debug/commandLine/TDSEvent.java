package br.com.welmeren.tds.debug.commandLine;

import java.util.EventObject;

/**
 * Event sent to {@link ITDSListener}s when the object of a {@link TDSListenerServiceObject} is set;
 * its source is that service object.
 */
public class TDSEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public TDSEvent(final Object source, final Object object, final Object sender) {
		super(source);
	}
}
