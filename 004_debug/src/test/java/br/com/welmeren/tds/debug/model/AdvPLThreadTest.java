/*
 * Checks how AdvPLThread.notifyListener settles listeners that answer differently. When one
 * listener answers SUSPENDED and a later one answers STEPINTO, the thread must end up suspended.
 */
package br.com.welmeren.tds.debug.model;

import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.debug.listener.IDebugActionListener;
import br.com.welmeren.tds.server.connector.events.DebugGetActionEvent;

import java.util.Map;

import org.eclipse.debug.core.model.IStackFrame;
import org.junit.Test;

public class AdvPLThreadTest {

	@Test
	public void suspendAnswerWinsOverALaterStepAnswer() throws Exception {
		final AdvPLThread thread = new AdvPLThread(null);
		thread.addDebugActionListener(Fakes.listener(IDebugActionListener.SUSPENDED));
		thread.addDebugActionListener(Fakes.listener(IDebugActionListener.STEPINTO));
		// Built from an empty map, so this frame answers false, 0 or null to every call.
		final IStackFrame frame = Fakes.of(IStackFrame.class, Map.of());

		thread.notifyListener(new DebugActionWrapper(new DebugGetActionEvent("c:\\src\\a.prw", "a.prw", 10), null,
				true, frame, new IStackFrame[] { frame }));

		assertTrue(thread.isSuspended());
	}
}
