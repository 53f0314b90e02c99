/*
 * Merges two or more selected coverage sessions into a new session, deletes the originals,
 * commits, and tells the coverage view which sessions the new one replaced. execute runs these
 * steps in that order; a selection that is missing, is not a coverage selection, or holds fewer
 * than two sessions only shows a warning. Deletions are made without commit, so the single
 * CoverageCore commit follows all of them.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.events.SessionMergedEvent;
import br.com.welmeren.tds.debug.ui.views.CoverageViewSelection;

import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * 
 * Command Handler for command execution that requests to do the merge for code
 * coverage
 * 
 */
public class CoverageMergeHandler extends AbstractHandler implements IHandler {

	public CoverageMergeHandler() {
	}

	@Override
	public final Object execute(ExecutionEvent event) throws ExecutionException {
		CoverageViewHandlerUtil handlerUtil = new CoverageViewHandlerUtil(event);
		CoverageViewSelection selection = handlerUtil.getSelection();

		if (selection != null) {
			Collection<CoverageSession> allCurrentSelectedSessions = selection.getAllCurrentSelectedSessions();

			// Two or more sessions are required; e.g. one selected session shows the same warning
			// as no selection.
			if (allCurrentSelectedSessions != null && allCurrentSelectedSessions.size() > 1) {
				final CoverageSession mergedSession = mergeSelectedSessions(allCurrentSelectedSessions);
				deleteSelectedSessions(allCurrentSelectedSessions);
				commitAllOperations();
				sendMergedSessionRefreshEvent(handlerUtil, mergedSession);
			} else {
				showSelectSessionsMessage(handlerUtil);
			}

		} else {
			showSelectSessionsMessage(handlerUtil);
		}

		return null;

	}

	private void showSelectSessionsMessage(CoverageViewHandlerUtil handlerUtil) {
		handlerUtil.openWarningMessage(Messages.CoverageMergeHandler_0);
	}

	/**
	 * An IOException while merging is printed and rethrown unchecked, so the selected sessions
	 * are not deleted.
	 */
	private CoverageSession mergeSelectedSessions(Collection<CoverageSession> allCurrentSelectedSessions) {
		// Starts empty and receives the selected sessions through merge.
		CoverageSession mergedSession = new CoverageSession();
		try {
			mergedSession.merge(allCurrentSelectedSessions);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalStateException(e);
		}
		return mergedSession;
	}

	/**
	 * An IOException on one session is printed and the loop goes on with the rest.
	 */
	private void deleteSelectedSessions(Collection<CoverageSession> allCurrentSelectedSessions) {
		for (CoverageSession session : allCurrentSelectedSessions) {
			try {
				session.deleteWithoutCommit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void commitAllOperations() {
		try {
			CoverageCore.getInstance().commit();
		} catch (IOException e) {
			e.printStackTrace();
			// A failed commit is rethrown unchecked, so the view gets no merge event.
			throw new IllegalStateException(e);
		}
	}

	private void sendMergedSessionRefreshEvent(CoverageViewHandlerUtil handlerUtil, CoverageSession mergedSession) {
		// The selection is read again from the active page; the map keys the new session to the
		// sessions it was merged from.
		CoverageViewSelection selection = handlerUtil.getSelection();
		Collection<CoverageSession> allCurrentSelectedSessions = selection.getAllCurrentSelectedSessions();

		Map<CoverageSession, Collection<CoverageSession>> mergeMap = new HashMap<CoverageSession, Collection<CoverageSession>>();
		mergeMap.put(mergedSession, allCurrentSelectedSessions);

		SessionMergedEvent refreshEvent = new SessionMergedEvent(mergeMap);
		handlerUtil.fireRefreshRequest(refreshEvent);
	}
}
