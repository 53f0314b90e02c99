package br.com.welmeren.tds.debug.coverage;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.DebugUtil;
import br.com.welmeren.tds.debug.coverage.event.CoveregeTerminationEvent;
import br.com.welmeren.tds.debug.coverage.event.ICoverageEvent;
import br.com.welmeren.tds.debug.coverage.model.CoverageSession;
import br.com.welmeren.tds.debug.coverage.runnable.AbstractCoverageRunnable;
import br.com.welmeren.tds.debug.listener.ICoverageJobListener;
import br.com.welmeren.tds.debug.model.AdvPLDebugTarget;
import br.com.welmeren.tds.io.DebugHelper;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Este job é responsável por desempilhar os pacotes de coverage vindos do servidor de aplicação/inspecão.
 */
public class CoverageDispatchJob extends Job {
	/**
	 * Filled by producers through addToQueue and drained by the job thread. Its monitor is also
	 * the wake-up signal for waitForQueue.
	 */
	private LinkedList<AbstractCoverageRunnable> queue;
	private boolean isCanceled;
	private List<ICoverageJobListener> coverageListenerList;

	/**
	 * Construtor padrão.
	 * 
	 * @param name Some name for the coverage client.
	 */
	CoverageDispatchJob(final String name) {
		super(name);
		queue = new LinkedList<AbstractCoverageRunnable>();
		isCanceled = false;
		coverageListenerList = new ArrayList<ICoverageJobListener>();
	}

	/**
	 * Adiciona um objeto do tipo {@link AbstractCoverageRunnable} para processamento.
	 * 
	 * @param runnable {@link AbstractCoverageRunnable}
	 */
	public final void addToQueue(final AbstractCoverageRunnable runnable) {
		// notifyAll must be called while holding the queue lock. It wakes a waitForQueue that is
		// blocked on an empty queue.
		synchronized (queue) {
			queue.add(runnable);
			queue.notifyAll();
		}
	}

	/**
	 * Runs items in FIFO order until a terminate item has run or the job is canceled.
	 */
	@Override
	protected final IStatus run(final IProgressMonitor monitor) {
		monitor.beginTask(Messages.CoverageDispatchJob_0, IProgressMonitor.UNKNOWN);

		TdsLogging.getDefault().logInformation(Messages.CoverageDispatchJob_1);

		boolean terminateProcess = false;
		Date begin = new Date();
		IStatus status = Status.OK_STATUS;
		try {
			monitor.setTaskName(Messages.CoverageDispatchJob_2);
			while (!isCanceled && !terminateProcess && !monitor.isCanceled()) {
				DebugHelper.log("Espiando elemento da lista");
				// The item is peeked rather than removed, so it stays pending while it runs. If
				// run throws, the finally block clears it.
				AbstractCoverageRunnable runnable;
				synchronized (queue) {
					runnable = queue.peekFirst();
				}

				if (runnable != null) {
					runnable.setMonitor(monitor);

					DebugHelper.log("Rodando: " + runnable.toString() + " Tamanho: " + queue.size());

					// verifica se o processamento deve ser terminado.
					terminateProcess = runnable.isTerminateProcess();

					DebugHelper.log("Chamando runnable");
					monitor.subTask(Messages.CoverageDispatchJob_4);
					runnable.run();
					
					// Removes the first element equal to runnable. If clearQueue ran during run,
					// this removes nothing.
					synchronized (queue) {
						queue.remove(runnable);
					}

					DebugHelper.log("Finalizado execução -> verificar o proximo item da fila");
					DebugHelper.log("isDebuggin: " + DebugActivator.getDefault().isDebugging());
					DebugHelper.log("isQueueEmpty: " + queue.isEmpty());

					// o coverage tem que efetuar o commit.
					verifyCommit(runnable);

				} else {
					// Blocks until an item arrives or the job is canceled.
					waitForQueue(monitor);
				}
			}
		} finally {
			// Runs however the loop ends, including when a runnable throws, so the connection is
			// always closed.
			CoverageCore.getInstance().closeDbConnection();
			//Limpa a queue caso a execução tenha sido interrompida sem processar / remover todos os itens
			//Em situações normais a queue estará vazia neste ponto.
			synchronized (queue) {
				if (!queue.isEmpty()) {
					DebugHelper.log("Limpando a lista");
					queue.clear();
				}
			}

			// A canceled monitor also terminates the active debug target and turns the status into
			// CANCEL_STATUS.
			status = verifyCancelation(monitor);

			// Listeners are called on the job thread, also when a runnable throws.
			fireTerminationEvent(status);
		}

		// tempo da aplicacao rodando
		String execTime = calculateExecutionTime(begin);

		showTerminationMessages(terminateProcess, execTime, monitor);

		return status;
	}

	/**
	 * Limpa a fila de processamento do coverage.
	 */
	public final void clearQueue() {
		synchronized (queue) {
			if (queue != null && !queue.isEmpty()) {
				queue.clear();
			}
		}
	}

	/**
	 * Fica aguardando até que um item seja adicionado a fila de processamento.
	 * 
	 * @param monitor {@link IProgressMonitor} Monitor de status do processamento.
	 */
	private void waitForQueue(IProgressMonitor monitor) {
		synchronized (queue) {
			while (queue.isEmpty() && !isCanceled && !monitor.isCanceled()) {
				try {
					monitor.subTask(Messages.CoverageDispatchJob_5);
					// Wakes every 5000 ms even without a notify, and leaves the loop once the queue
					// is non-empty or the job is canceled.
					queue.wait(5000);
				} catch (InterruptedException e) {
					// An interrupt does not end the wait; the loop goes on waiting for an item.
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Caso tenha de ser efetuado o commit na fila de processamento.
	 * 
	 * @param runnable {@link AbstractCoverageRunnable} que pode indicar a necessidade do
	 *            commit.
	 */
	private void verifyCommit(AbstractCoverageRunnable runnable) {
		// o coverage tem que efetuar o commit.
		if (runnable.mustDoCommit()) {
			// A failed commit is logged and the loop moves on to the next item.
			try {
				DebugHelper.log("Commiting");
				DebugHelper.log("CoverageCore instance: " + CoverageCore.getInstance().toString());
				CoverageCore.getInstance().commit();
				DebugHelper.log("Commit OK!");
			} catch (IOException e) {
				DebugHelper.log("Commit NOT OK!");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Verifica se o job de coverage foi cancelado.
	 * 
	 * @param monitor Monitor de status do processamento.
	 * @return {@link IStatus} referente ao cancelamento.
	 */
	private IStatus verifyCancelation(final IProgressMonitor monitor) {
		IStatus status = Status.OK_STATUS;
		if (monitor.isCanceled()) {
			AdvPLDebugTarget debugTarget = DebugUtil.getAdvPLDebugTarget();
			if (debugTarget != null) {
				debugTarget.terminate();
			}

			status = Status.CANCEL_STATUS;
		}

		return status;
	}

	/**
	 * Apresenta mensagens relativas ao termino (com sucesso ou falha) da fila de
	 * processamento.
	 * 
	 * @param terminateProcess se o processo foi indicado como devendo ser terminado.
	 * @param execTimeAsString tempo de execuçãodos itens em fila de processamento.
	 * @param monitor Monitor de status do processamento.
	 */
	private void showTerminationMessages(boolean terminateProcess, String execTimeAsString, IProgressMonitor monitor) {
		DebugHelper.log("Processamento do coverage finalizado.");

		// A terminate item takes precedence over cancellation in the logged message.
		if (terminateProcess) {
			TdsLogging.getDefault().logInformation(Messages.CoverageDispatchJob_8);
		} else if (isCanceled || monitor.isCanceled()) {
			TdsLogging.getDefault().logInformation(Messages.CoverageDispatchJob_9);
		}

		TdsLogging.getDefault().logInformation(String.format(Messages.CoverageDispatchJob_10, execTimeAsString));
	}

	/**
	 * Calcula o tempo de execução da fila de processamento.
	 * 
	 * @param begin data de inicio.
	 * @return Tempo em formato de String.
	 */
	private String calculateExecutionTime(Date begin) {
		Date end = new Date();
		CoverageSession currentSession = CoverageCore.getInstance().getCurrentSession();
		// When the session has an end date, it is used as the end. For example, a start of
		// 10:00:00 and a session end of 10:02:30 report 150 seconds, however late the job stops.
		if (currentSession != null && currentSession.getEndDate() != null) {
			end = currentSession.getEndDate();
		}

		return StartupUtil.getExecutionTime(begin, end);
	}

	/**
	 * Adiciona um ouvinte para que seja notificado quando houver algum evento
	 * relativo ao ciclo de vida do processamento do coverage.
	 * 
	 * @param listener {@link ICoverageJobListener} Ouvinte para o ciclo de vida do
	 *        coverage.
	 */
	public final void addCoverageJobListener(final ICoverageJobListener listener) {

		// Duplicates are ignored, so each listener receives every event once.
		if (!coverageListenerList.contains(listener)) {
			coverageListenerList.add(listener);
		}

	}

	/**
	 * Remove um ouvinte para que seja notificado quando houver algum evento
	 * relativo ao ciclo de vida do processamento do coverage.
	 * 
	 * @param listener
	 */
	public final void removeCoverageJobListener(final ICoverageJobListener listener) {
		coverageListenerList.remove(listener);
	}

	/**
	 * Notifica adicionados como ouvintes quando houver algum evento para que
	 * seja notificado quando ocorre na fila de processamento.
	 * 
	 * @param status Status de finalização.
	 */
	private void fireTerminationEvent(IStatus status) {
		ICoverageEvent event = new CoveregeTerminationEvent(status);
		fireEvent(event);
	}

	/**
	 * Envia o evento informado para os ouvintes.
	 * 
	 * @param event Evento para ser informado aos ouvintes.
	 */
	private void fireEvent(final ICoverageEvent event) {
		if (coverageListenerList != null) {
			// Listeners are called in registration order; one that throws stops the rest.
			for (ICoverageJobListener listener : coverageListenerList) {
				listener.handleEvent(event);
			}
		} else {
			return;
		}
	}

}
