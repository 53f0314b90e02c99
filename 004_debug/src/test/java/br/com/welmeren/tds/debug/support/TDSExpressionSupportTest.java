/*
 * Tests that TDSExpressionSupport.doEvaluation gives each watch callback the result for its own
 * variable. The first test asks for two evaluations while an earlier job on the thread is still
 * waiting, and the second makes reading the variable's value throw. Each test builds a suspended
 * AdvPLThread with one stack frame, waits on a latch until the callbacks have run and then checks
 * the IWatchExpressionResult that was reported.
 */
package br.com.welmeren.tds.debug.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.debug.model.AdvPLStackFrame;
import br.com.welmeren.tds.debug.model.AdvPLThread;
import br.com.welmeren.tds.debug.model.AdvPLValue;
import br.com.welmeren.tds.debug.model.AdvPLVariable;
import br.com.welmeren.tds.server.VariableModifier;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IWatchExpressionResult;
import org.junit.Test;

public class TDSExpressionSupportTest {

	@Test
	public void twoWatchesQueuedTogetherEachReportTheirOwnValue() throws Exception {
		final AdvPLThread thread = new AdvPLThread(null);
		thread.suspend();
		final AdvPLStackFrame frame = new AdvPLStackFrame(thread, 0, "a.prw", "U_A", 1, "");
		final CountDownLatch release = new CountDownLatch(1);
		// This job is queued first and blocks until release is counted down below, so both
		// evaluations are requested while it is still waiting.
		thread.queueRunnable(() -> {
			try {
				release.await();
			} catch (final InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		});

		final Map<String, IWatchExpressionResult> reported = new ConcurrentHashMap<>();
		// There is one count per callback; a callback that fired twice would end the wait with
		// only one name in the map, which the key check below catches.
		final CountDownLatch finished = new CountDownLatch(2);
		for (final String name : new String[] { "cFirst", "cSecond" }) {
			// The value text is the name in double quotes, so for cFirst the expected value is the
			// 8 characters "cFirst", quotes included.
			final AdvPLVariable variable = new AdvPLVariable(frame, name, "C", name, "\"" + name + "\"",
					VariableModifier.LOCAL, 0, 1);
			TDSExpressionSupport.getInstance().doEvaluation(variable, result -> {
				reported.put(name, result);
				finished.countDown();
			}, new TDSWatchResult(name));
		}
		release.countDown();

		// Waits at most 10 seconds; false means fewer than two callbacks ran.
		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertEquals(Set.of("cFirst", "cSecond"), reported.keySet());
		for (final String name : new String[] { "cFirst", "cSecond" }) {
			// Each result is stored under the name its own callback captured, so a result that
			// carries the other watch's text fails here.
			assertEquals(name, reported.get(name).getExpressionText());
			assertEquals("\"" + name + "\"", ((AdvPLValue) reported.get(name).getValue()).getValue());
		}
	}

	@Test
	public void aFailedEvaluationIsReportedAsAnError() throws Exception {
		final AdvPLThread thread = new AdvPLThread(null);
		thread.suspend();
		final AdvPLStackFrame frame = new AdvPLStackFrame(thread, 0, "a.prw", "U_A", 1, "");
		final DebugException failure = new DebugException(new Status(IStatus.ERROR, "test", "no value"));
		final AdvPLVariable variable = new AdvPLVariable(frame, "cName", "C", "cName", "", VariableModifier.LOCAL, 0, 1) {
			@Override
			public IValue getValue() throws DebugException {
				// Throws the prepared instance so that assertSame below can check that the result
				// carries this exact exception.
				throw failure;
			}
		};
		final AtomicReference<IWatchExpressionResult> reported = new AtomicReference<>();
		final CountDownLatch finished = new CountDownLatch(1);
		TDSExpressionSupport.getInstance().doEvaluation(variable, result -> {
			reported.set(result);
			finished.countDown();
		}, new TDSWatchResult("cName"));

		assertTrue(finished.await(10, TimeUnit.SECONDS));
		assertTrue(reported.get().hasErrors());
		assertSame(failure, reported.get().getException());
	}
}
