/*
 * Pushes one breakpoint add or remove to the debug server, as a Runnable meant to run on its own
 * thread. After a 100 ms pause it forwards the source name, line and create flag, but only while
 * the activator reports a debug session.
 */
package br.com.welmeren.tds.debug.support;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;

public class TDSToggleBreakpointSupport implements Runnable {
	
	private String sourceName;
	private int lineNumber;
	private boolean create;
	private AdvPLDebugServer debugServer;

	public TDSToggleBreakpointSupport(AdvPLDebugServer debugServer, String sourceName, int lineNumber, boolean create) {
		this.sourceName = sourceName;
		this.lineNumber = lineNumber;
		this.create = create;
		this.debugServer = debugServer;
	}

	@Override
	public void run() {
		try {
			// If interrupted, the stack trace is printed and the sync still goes ahead.
			Thread.sleep(100);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Outside a debug session the change is dropped, not kept for later.
		if (DebugActivator.getDefault().isDebugging()) {
			debugServer.synchronizeBreakPoint(sourceName, lineNumber, create);
		}
	}
}
