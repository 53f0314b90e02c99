package br.com.welmeren.tds.debug.listener;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.model.AdvPLDebugServer;
import br.com.welmeren.tds.debug.model.DebugActionWrapper;
import br.com.welmeren.tds.debug.model.DebugGetActionEventWrapper;

import java.util.List;

import org.eclipse.debug.core.ILaunch;

/**
 * Esta classe foi feita para parar na primeira linha do código fonte assim
 * que a configuração está ativa.
 * 
 * "Stop on first line" está ativo.
 */
public class StopFirstLineListener implements IDebugActionListener {

	/**
	 * Verifica se na primeira declaração do programa. <br>
	 * Se o valor for "true" você está na primeira declaração.
	 */
	private boolean suspended = false;

	/**
	 * Retorna como SUSPENDED se suspended for false e o fonte foi encontrado.<br>
	 * Caso contrário retorna STEPOVER.
	 */
	@Override
	public final int execute(final DebugActionWrapper debugActionWrapper) {
		// The flag is never reset in this class, so one instance suspends at most once. Stopping
		// at the first line again needs a new instance.
		final DebugGetActionEventWrapper debugGetActionEventWrapper = debugActionWrapper.getDbgGetActionEvent();
		// Events without a recognised source are stepped over and do not use up the single stop.
		if ((!suspended) && debugGetActionEventWrapper.isSourceFound()) {
			suspended = true;
			return IDebugActionListener.SUSPENDED;
		} else {
			return IDebugActionListener.STEPOVER;
		}
	}

	/**
	 * Verificar se "Stop first Line" está na preferência do usuário.<br>
	 * Verificar se você está na primeira declaração do programa.
	 */
	@Override
	public final boolean isEnabled() {
		// Once the flag is set this returns false, so the listener is skipped for the rest of the
		// instance's life even if the preference stays on.
		if ((!suspended) && DebugActivator.getDefault().isStopFirstLine()) {
			return true;
		}
		return false;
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
		// The first-line stop asks for a UI refresh.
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
		return null;
	}
}
