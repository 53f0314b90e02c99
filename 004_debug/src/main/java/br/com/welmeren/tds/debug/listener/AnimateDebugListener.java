package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.DebugActionWrapper;
import br.com.welmeren.tds.debug.model.DebugGetActionEventWrapper;

import java.util.List;

import org.eclipse.debug.core.ILaunch;

/**
 * Classe responsável por implementar o processamento quando o DEBUG DINAMICO está em execução.
 * 
 * A classe está setada no array de listerners do servidor DEBUG, e é chamada a cada ponto de parada do fonte.
 */
public class AnimateDebugListener implements IDebugActionListener {

	/**
	 * Retorna SUSPENDED se o fonte é reconhecido e há um breakpoint na linha.<br>
	 * Caso contrário aguarda o intervalo do Debug Dinamico (se o fonte for
	 * reconhecido) e retorna STEPINTO.
	 */
	@Override
	public final int execute(final DebugActionWrapper debugActionWrapper) {
		final DebugGetActionEventWrapper debugGetActionEventWrapper = debugActionWrapper.getDbgGetActionEvent();
		// Lines whose source is not recognised are stepped into at once, without the animation
		// delay.
		if (debugGetActionEventWrapper.isSourceFound()) {
			// A breakpoint on the line ends the animation there by suspending.
			if (debugGetActionEventWrapper.getBreakpoint() != null) {
				return IDebugActionListener.SUSPENDED;
			} else {
				try {
					// This blocks the calling thread for the configured delay before the next
					// step. An interrupt only ends the wait early, and the line is still stepped
					// into.
					Thread.sleep(DebugActivator.getDefault().getAnimateDebugDelay());
				} catch (final InterruptedException e) {
				}
			}
		}
		return IDebugActionListener.STEPINTO;
	}

	/**
	 * Ativado se o Debug DINAMICO estiver ativo.
	 */
	@Override
	public final boolean isEnabled() {
		return DebugActivator.getDefault().isAnimateDebugRunning();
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
		// Every animated step asks for a UI refresh.
		return true;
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
		// Returns null, not an empty list, when there is no table filter.
		return null;
	}
}
