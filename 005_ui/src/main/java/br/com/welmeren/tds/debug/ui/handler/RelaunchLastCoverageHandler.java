/*
 * Relaunches the last coverage run recorded by CoverageCore by passing its launch information to
 * LastLauncherProcessor; when nothing has been recorded, it only logs an information message and
 * launches nothing.
 */
package br.com.welmeren.tds.debug.ui.handler;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.debug.ui.launcher.LastLauncherProcessor;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;

/**
 * 
 * Command Handler for command execution that requests to relaunch the last code
 * coverage
 * 
 */
public class RelaunchLastCoverageHandler extends AbstractHandler implements IHandler {

	public RelaunchLastCoverageHandler() {
	}

	@Override
	public final Object execute(ExecutionEvent event) throws ExecutionException {
		final LauncherSupport lastLaunchInfo = CoverageCore.getInstance().getLastCoverageLaunchedInfo();
		// The check keeps LastLauncherProcessor from being built with null launch information.
		if (lastLaunchInfo != null) {
			LastLauncherProcessor delegate = new LastLauncherProcessor(lastLaunchInfo);
			delegate.launchLastExecution();
		} else {
			TdsLogging.getDefault().logInformation(Messages.RelaunchLastCoverageHandler_0);
		}
		return null;
	}

}
