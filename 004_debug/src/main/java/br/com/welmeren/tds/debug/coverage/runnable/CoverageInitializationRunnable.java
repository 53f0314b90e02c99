package br.com.welmeren.tds.debug.coverage.runnable;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.startup.log.TdsLogging;

/**
 * First item of a coverage run: (re)opens the database, creates the tables that are missing and
 * stores the session, which then gets its id.
 */
public class CoverageInitializationRunnable extends AbstractCoverageRunnable {

	@Override
	protected final void doProcess(final CoverageSession currentSession) {
		try {
			CoverageCore.getInstance().initializeDatabase();
			if (currentSession != null) {
				currentSession.insertWithoutCommit();
			}
		} catch (final Exception e) {
			TdsLogging.getDefault().logError(e);
		}
	}

	@Override
	public final boolean mustDoCommit() {
		return true;
	}
}
