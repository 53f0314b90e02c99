package br.com.welmeren.tds.debug.commandLine;

import java.util.EventObject;

/**
 * Event sent to {@link ITDSListener}s when the object of a {@link TDSListenerServiceObject} is set.
 */
public class TDSEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final transient Object object;
	private final transient Object sender;

	public TDSEvent(final Object source, final Object object, final Object sender) {
		super(source);
		this.object = object;
		this.sender = sender;
	}

	public Object getObject() {
		return object;
	}

	public Object getSender() {
		return sender;
	}
}
