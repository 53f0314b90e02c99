/*
 * Evaluates a debugger variable for a watch and reports the outcome to an Eclipse watch listener.
 * doEvaluation stores the listener and result in shared fields and, only if the variable's thread
 * is suspended, not terminated and not stepping, queues a runnable on that thread. The runnable
 * copies those fields when it is built, then takes a one-permit semaphore so only one evaluation
 * body runs at a time. If the thread check fails, nothing is queued and the listener is never
 * called.
 */
package br.com.welmeren.tds.debug.support;

import br.com.welmeren.tds.debug.model.AdvPLThread;
import br.com.welmeren.tds.debug.model.AdvPLVariable;

import java.util.concurrent.Semaphore;

import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionListener;

/**
 * This is a singleton. Each queued runnable keeps the listener and result current when it was
 * queued, so a later doEvaluation does not change what it reports.
 */
public class TDSExpressionSupport {

	private static TDSExpressionSupport	instance			= new TDSExpressionSupport();
	private IWatchExpressionListener	fListener;
	/**
	 * One permit for the single instance, so evaluations queued on different threads still run one
	 * at a time.
	 */
	private Semaphore					semaphore			= new Semaphore(1);
	private TDSWatchResult				fResult;

	private TDSExpressionSupport() {}

	public static TDSExpressionSupport getInstance() {
		return instance;
	}

	public void doEvaluation(AdvPLVariable variable, IWatchExpressionListener listener, TDSWatchResult result) {
		this.fListener = listener;

		variable.getVarType();
		// With no result passed, a new one is named after the variable, but the text sent to
		// evaluation stays empty.
		if (result == null) {
			fResult = new TDSWatchResult(variable.getName());
		} else {
			fResult = result;
		}
		String expression = "";
		if (result != null) {
			expression = result.getExpression();
		}
		AdvPLThread tdsThread = variable.getStackFrame().getfThread();
		if (preEvaluationCheck(tdsThread)) {
			// The fields set above must already hold this call's values, because the runnable's
			// field initializers copy them during construction.
			tdsThread.queueRunnable(new EvaluationRunnable(variable, expression));
		}
	}

	private boolean preEvaluationCheck(AdvPLThread tdsThread) {
		if (tdsThread == null) {
			return false;
		}
		if (!tdsThread.isSuspended() || tdsThread.isTerminated() || tdsThread.isStepping()) {
			return false;
		}
		return true;
	}

	private final class EvaluationRunnable implements Runnable {

		private AdvPLVariable	variable;
		private String			fExpressionText;
		/**
		 * Captured at construction, not read again when run.
		 */
		private final IWatchExpressionListener	fRunListener	= fListener;
		private final TDSWatchResult			fRunResult		= fResult;

		public EvaluationRunnable(AdvPLVariable variable, String expressionText) {
			this.variable = variable;
			this.fExpressionText = expressionText;
		}

		@Override
		public void run() {
			boolean acquired = false;
			try {
				semaphore.acquire();
				acquired = true;
				IValue value;
				// Type "U", matched in any case, is evaluated from the expression text; any other
				// type reports the variable's stored value.
				if ("U".equalsIgnoreCase(variable.getVarType())) {
					value = variable.evaluate(fExpressionText, 1);
				} else {
					value = variable.getValue();
				}
				if (fRunResult != null) {
					fRunResult.value = value;
				}
				if (fRunListener != null) {
					fRunListener.watchEvaluationFinished(fRunResult);
				}
			} catch (DebugException e) {
				e.printStackTrace();
				// A failed evaluation is reported too, its exception marking the result as an error.
				if (fRunResult != null) {
					fRunResult.exception = e;
				}
				if (fRunListener != null) {
					fRunListener.watchEvaluationFinished(fRunResult);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} finally {
				// Releasing without a successful acquire would add a second permit and let two
				// evaluations overlap.
				if (acquired) {
					semaphore.release();
				}
			}
		}
	}
}
