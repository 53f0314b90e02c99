package br.com.welmeren.tds.debug.ui.adapters;

import org.eclipse.debug.internal.ui.viewers.update.ThreadEventHandler;

/**
 * Thread event handler of the AdvPL debug target proxy.
 */
public class TDSThreadEventHandler extends ThreadEventHandler {

	public TDSThreadEventHandler(final TDSDebugTargetProxy proxy) {
		super(proxy);
	}
}
