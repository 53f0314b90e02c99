package br.com.welmeren.tds.debug.coverage.runnable;

import br.com.welmeren.tds.debug.coverage.CoverageCore;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.io.DebugHelper;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Interface que determina a estrutura de todos elementos que compõe o processo de gravação de cobertura
 *
 */
public abstract class AbstractCoverageRunnable implements Runnable {
	/**
	 * Indica se o processamento é a finalização do processo de cobertura e irá terminar a execução do pacote
	 * de execução
	 */
	private boolean terminateProcess = false;
	/** interface que recebe mensagens de progresso */
	private IProgressMonitor monitor;

	/**
	 * Recupera a sessão atual da coverageCore e chama o método {@link AbstractCoverageRunnable#doProcess(CoverageSession)}
	 */
	@Override
	public final void run() {
		// obtém a sessão atual do coverage core e a processa
		final CoverageCore coreCoverage = CoverageCore.getInstance();
		// Without a CoverageCore instance nothing is processed and the case is only logged, so
		// subclasses never see it.
		if (coreCoverage != null) {
			final CoverageSession currentSession = coreCoverage.getCurrentSession();
			DebugHelper.log("Processando coverage "); //$NON-NLS-1$

			// The session is handed on exactly as CoverageCore returns it, with no check here.
			doProcess(currentSession);
		} else {
			DebugHelper.log("CoveraCore == nulo "); //$NON-NLS-1$
		}
	}

	/**
	 * Realiza o processamento específico da classe filha sobre a sessão atual
	 * @param currentSession sessão atual de cobertura
	 */
	protected abstract void doProcess(CoverageSession currentSession);

	/**
	 * Mostra se este shouldProcess precisa dar commit ao finalizar ou não
	 *
	 * @return true se precisa do comit
	 */
	public abstract boolean mustDoCommit();

	/**
	 * Indica se o processamento é a terminação do pacote de execução
	 * @return terminateProcess Indica se o processamento é a terminação do pacote de execução
	 */
	public final boolean isTerminateProcess() {
		return terminateProcess;
	}

	/**
	 * Define se o processamento é a terminação do pacote de execução
	 * @param terminateProcess Indica se o processamento é a terminação do pacote de execução
	 */
	public final void setTerminateProcess(final boolean terminateProcess) {
		this.terminateProcess = terminateProcess;
	}

	/**
	 * Define uma implementação da interface monitor de progresso.
	 * 
	 * @param monitor implementação da interface
	 */
	public final void setMonitor(final IProgressMonitor monitor) {
		this.monitor = monitor;
	}

	/**
	 * Define o nome da tarefa atual.
	 * 
	 * @param name nome da tarefa atual.
	 */
	public final void setTaskName(final String name) {
		// The monitor is optional. Without one, task and subtask names are silently dropped.
		if (monitor != null) {
			monitor.setTaskName(name);
		}
	}

	/**
	 * Define o nome da sub-tarefa atual.
	 * 
	 * @param name nome da sub-tarefa atual.
	 */
	public final void setSubTaskName(final String name) {
		if (monitor != null) {
			monitor.subTask(name);
		}
	}
}
