/*
 * Model proxy for a debug target that puts TDSThreadEventHandler in place for thread events and
 * keeps the standard target and stack-frame handlers.
 */
package br.com.welmeren.tds.debug.ui.adapters;

import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.internal.ui.viewers.update.DebugEventHandler;
import org.eclipse.debug.internal.ui.viewers.update.DebugTargetEventHandler;
import org.eclipse.debug.internal.ui.viewers.update.DebugTargetProxy;
import org.eclipse.debug.internal.ui.viewers.update.StackFrameEventHandler;

public class TDSDebugTargetProxy extends DebugTargetProxy {

	public TDSDebugTargetProxy(IDebugTarget target) {
		super(target);
	}

	@Override
	protected DebugEventHandler[] createEventHandlers() {
		// The same thread handler instance is also passed to the stack-frame handler, so the two
		// share it.
		TDSThreadEventHandler threadEventHandler = new TDSThreadEventHandler(this);

		return new DebugEventHandler[] { new DebugTargetEventHandler(this), threadEventHandler,
				new StackFrameEventHandler(this, threadEventHandler) };
	}
}
