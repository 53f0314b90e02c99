package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.events.RefreshCoverageViewEvent;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * Command Handler for command execution that requests to do the refresh tree
 * data in Code Coverage view.
 * 
 */
public class RefreshCoverageViewHandler extends AbstractHandler implements IHandler {

	public RefreshCoverageViewHandler() {
	}

	/**
	 * Asks the open coverage view to refresh its tree. No selection is read.
	 */
	@Override
	public final Object execute(ExecutionEvent event) throws ExecutionException {
		CoverageViewHandlerUtil handlerUtil = new CoverageViewHandlerUtil(event);
		RefreshCoverageViewEvent refreshEvent = new RefreshCoverageViewEvent(event);
		handlerUtil.fireRefreshRequest(refreshEvent);
		return null;
	}
}
