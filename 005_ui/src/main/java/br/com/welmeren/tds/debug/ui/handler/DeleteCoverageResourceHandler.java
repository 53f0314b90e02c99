/*
 * Deletes the selected coverage sessions and the source data behind the selected detail nodes
 * after the user confirms, then commits and fires a delete refresh event through the selection.
 * The count from CoverageViewHandlerUtil picks between a warning for nothing selected and a
 * singular or plural confirmation. Each deletion is made without commit, and one CoverageCore
 * commit follows all of them.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageDetailsNode;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.debug.events.DeleteCoverageEvent;
import br.com.welmeren.tds.debug.events.ICoverageRefreshEvent;
import br.com.welmeren.tds.debug.ui.views.CoverageViewSelection;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collection;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

/**
 * Command Handler for command execution, that requests to delete the selected
 * code coverage data
 *
 */
public class DeleteCoverageResourceHandler extends AbstractHandler {

	public DeleteCoverageResourceHandler() {
	}

	@Override
	public final Object execute(ExecutionEvent executionEvent) throws ExecutionException {
		CoverageViewHandlerUtil handlerUtil = new CoverageViewHandlerUtil(executionEvent);
		CoverageViewSelection coverageSelection = handlerUtil.getSelection();
		// Detail nodes are counted, and later deleted, only under the last selected session.
		CoverageSession session = coverageSelection != null ? coverageSelection.getLastSessionSelected() : null;
		// A null selection counts as zero, so the else branch always has a non-null selection.
		if (handlerUtil.getNumberOfItemsSelected(session) == 0) {
			handlerUtil.openWarningMessage(Messages.DeleteCoverageResourceHandler_0);
		} else {
			// Exactly one item picks the singular message; e.g. one session plus one node gives 2
			// and picks the plural.
			String confirmationMessage = handlerUtil.getNumberOfItemsSelected(session) == 1 ? Messages.DeleteCoverageResourceHandler_1 : Messages.DeleteCoverageResourceHandler_2;
			boolean isOk = handlerUtil.openConfirmationMessage(confirmationMessage);
			if (isOk) {
				deleteSelected(coverageSelection);
				commitAllOperations();
				DeleteCoverageEvent refreshEvent = new DeleteCoverageEvent(ICoverageRefreshEvent.RefreshEventType.DELETE, coverageSelection);
				coverageSelection.fireRefreshRequest(refreshEvent);
			}

		}
		return null;
	}

	private void deleteSelected(CoverageViewSelection coverageSelection) {
		deleteSession(coverageSelection);
		deleteSource(coverageSelection);
	}

	private void commitAllOperations() {
		try {
			CoverageCore.getInstance().commit();
		} catch (IOException e) {
			// A failed commit ends the command unchecked before the refresh event is fired.
			throw new UncheckedIOException(e);
		}
	}

	private void deleteSource(CoverageViewSelection coverageSelection) {
		CoverageSession session = coverageSelection.getLastSessionSelected();
		Collection<CoverageDetailsNode> allDetailsNodeSelected = coverageSelection.getAllDetailsNodeSelected(session);
		for (CoverageDetailsNode node : allDetailsNodeSelected) {
			try {
				CoverageSourceProcess sourceProcess = node.getSourceProcess();
				// Nodes without a source process are skipped; an IOException on one node is
				// printed and the loop continues.
				if (sourceProcess != null) {
					sourceProcess.deleteWithoutCommit();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void deleteSession(CoverageViewSelection coverageSelection) {
		Collection<CoverageSession> allSessionsSelected = coverageSelection.getAllCurrentSelectedSessions();
		for (CoverageSession coverageSession : allSessionsSelected) {
			try {
				// Same rule for sessions: a failure is printed and the remaining sessions are
				// still deleted.
				coverageSession.deleteWithoutCommit();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
