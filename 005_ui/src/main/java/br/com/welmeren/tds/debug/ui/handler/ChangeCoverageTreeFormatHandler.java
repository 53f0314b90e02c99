/*
 * Switches how the coverage tree is shown by flipping the command's toggle state and then asking
 * the coverage view to refresh with a tree-format event.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.events.ChangeCoverageTreeFormatEvent;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Command handler to change the code coverage tree representation.
 */
public class ChangeCoverageTreeFormatHandler extends AbstractHandler implements IHandler {

	public ChangeCoverageTreeFormatHandler() {
	}

	@Override
	public final Object execute(ExecutionEvent event) throws ExecutionException {
		CoverageViewHandlerUtil handlerUtil = new CoverageViewHandlerUtil(event);
		HandlerUtil.toggleCommandState(event.getCommand());
		// Built after the toggle flip; the event wraps the execution event and gets null as its
		// second argument.
		ChangeCoverageTreeFormatEvent treeFormatEvent = new ChangeCoverageTreeFormatEvent(event, null);
		handlerUtil.fireRefreshRequest(treeFormatEvent);
		return null;
	}
}
