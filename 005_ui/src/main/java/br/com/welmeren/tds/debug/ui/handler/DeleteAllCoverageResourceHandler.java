package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.dao.SessionDao;
import br.com.welmeren.tds.debug.events.DeleteCoverageEvent;
import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;
import br.com.welmeren.tds.debug.ui.views.CoverageViewSelection;

import java.io.IOException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * 
 * Command Handler for command execution that requests to delete all code
 * coverage data
 * 
 */
public class DeleteAllCoverageResourceHandler extends AbstractHandler{

	public DeleteAllCoverageResourceHandler() {
	}

	@Override
	public final Object execute(ExecutionEvent executionEvent) throws ExecutionException {

		CoverageViewHandlerUtil handlerUtil = new CoverageViewHandlerUtil(executionEvent);
		// The selection is read before the dialog and passed in the event. It may be null.
		CoverageViewSelection selection = handlerUtil.getSelection();
		boolean isOk = handlerUtil.openConfirmationMessage(Messages.DeleteAllCoverageResourceHandler_0);
		if(isOk){
			// An IOException from the DAO ends the command before the view is refreshed. No
			// explicit commit follows, unlike the other delete handlers.
			deleteAllCoverageSessions();
			DeleteCoverageEvent refreshEvent = new DeleteCoverageEvent(ICoverageRefreshEvent.RefreshEventType.DELETE_ALL, selection);
			handlerUtil.fireRefreshRequest(refreshEvent);
		}
		return null;
	}

	private void deleteAllCoverageSessions() {
		SessionDao sessionDao = CoverageCore.getInstance().getSessionDao();
		try {
			sessionDao.deleteAll();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

}
