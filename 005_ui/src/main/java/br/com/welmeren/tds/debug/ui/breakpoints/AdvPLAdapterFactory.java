/*
 * Adapter factory that hands out three adapters: the model proxy factory for AdvPL debug targets,
 * a toggle-breakpoint target and a run-to-line adapter.
 */
package br.com.welmeren.tds.debug.ui.breakpoints;

import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.debug.ui.adapters.TDSModelProxyFactory;

import org.eclipse.core.runtime.IAdapterFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxyFactory;
import org.eclipse.debug.ui.actions.IRunToLineTarget;
import org.eclipse.debug.ui.actions.IToggleBreakpointsTarget;

public class AdvPLAdapterFactory implements IAdapterFactory {

	/**
	 * One proxy factory instance serves every adapted debug target.
	 */
	private IModelProxyFactory fgFactory = new TDSModelProxyFactory();
	private AdvPLToggleBreakpointTarget breakpointTarget;

	public final Object getAdapter(final Object adaptableObject, final Class adapterType) {
		Object result = null;
		if (IModelProxyFactory.class.equals(adapterType)) {
			if (adaptableObject instanceof AdvPLDebugTarget) {
				result = fgFactory;
			}
		}

		if (IToggleBreakpointsTarget.class.equals(adapterType)) {
			// Created lazily on the first request and reused after that. By contrast, a new
			// run-to-line adapter is built on every request.
			if (breakpointTarget == null) {
				breakpointTarget = new AdvPLToggleBreakpointTarget();
			}
			result = breakpointTarget;
		}

		if (IRunToLineTarget.class.equals(adapterType)) {
			result = new AdvPLRunToLineAdapter();
		}

		return result;
	}

	public final Class<?>[] getAdapterList() {
		// Lists the classes this factory declares it can adapt to.
		return new Class[] { AdvPLToggleBreakpointTarget.class, IToggleBreakpointsTarget.class };

	}

}
