/*
 * Records line coverage during a debug session. Each time the debug server stops in a recognized
 * source, execute queues a CoverageRegistrationRunnable, stamped with the current time, on the
 * CoverageCore singleton, so the registration work is done by whatever drains that queue and not
 * inside this call. The listener is always enabled and never asks for a UI update. Its lifecycle
 * callbacks are empty.
 */
package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.runnable.CoverageRegistrationRunnable;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.DebugActionWrapper;
import br.com.welmeren.tds.debug.model.DebugGetActionEventWrapper;

import java.util.Date;
import java.util.List;

import org.eclipse.debug.core.ILaunch;

public class CoverageDebugListener implements IDebugActionListener {

	/**
	 * Ativado por padrão.
	 */
	@Override
	public final boolean isEnabled() {
		return true;
	}

	/**
	 * Se o fonte foi encontrado, registra a cobertura da linha e retorna STEPINTO.<br>
	 * Caso contrário retorna STEPOVER.
	 */
	@Override
	public final int execute(final DebugActionWrapper debugActionWrapper) {
		// Recognized sources keep stepping into each line so every line reached is queued for
		// coverage. Unrecognized sources switch to STEPOVER below.
		int resultCode = IDebugActionListener.STEPINTO;

			final DebugGetActionEventWrapper debugGetEventWrapper = debugActionWrapper.getDbgGetActionEvent();
			final boolean isSourceFound = debugGetEventWrapper.isSourceFound();
			if (isSourceFound) {
				final CoverageRegistrationRunnable runnable = new CoverageRegistrationRunnable(new Date(), debugActionWrapper);
				CoverageCore.getInstance().addToQueue(runnable);
			} else {
				resultCode = IDebugActionListener.STEPOVER;
			}

		return resultCode;
	}

	@Override
	public final void debugFinishedBeforeDisconnect(final ILaunch launch) {
	}

	/**
	 * @see br.com.welmeren.tds.debug.listener.IDebugActionListener#debugFinishedAfterDisconnect()
	 */
	@Override
	public void debugFinishedAfterDisconnect() {
	}

	@Override
	public final Boolean mustNotifyUIAboutDebugEvent() {
		// Under the interface contract, false means this per-line processing does not cause the
		// graphical interface to be updated.
		return false;
	}

	@Override
	public void debugStarted(final AdvPLDebugServer debugServer, final String environment) {
	}

	@Override
	public boolean skipDebugProcessing(final DebugGetActionEventWrapper dbgGetActionEvent) {
		return false;
	}

	@Override
	public boolean getSkipFunctionFlagFromListeners(final String src, final String func, final int line) {
		return false;
	}

	@Override
	public List<String> getTableFilterList() {
		return null;
	}
}
