/*
 * Creates a TDSDebugTargetProxy for AdvPL debug targets shown in the Debug view. Every other
 * element, and every other view, gets null from this factory.
 */
package br.com.welmeren.tds.debug.ui.adapters;

import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;

import org.eclipse.debug.core.model.IDebugTarget;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxy;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IModelProxyFactory;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.ui.IDebugUIConstants;

public class TDSModelProxyFactory implements IModelProxyFactory {

	@Override
	public IModelProxy createModelProxy(Object element, IPresentationContext context) {
		if (IDebugUIConstants.ID_DEBUG_VIEW.equals(context.getId())) {
			if (element instanceof AdvPLDebugTarget) {
				return new TDSDebugTargetProxy((IDebugTarget) element);
			}
		}
		return null;
	}
}
