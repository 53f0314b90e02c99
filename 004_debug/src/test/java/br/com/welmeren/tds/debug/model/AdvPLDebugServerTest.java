/*
 * Tests two behaviours of an AdvPLDebugServer built on a Fakes connector. serverEvent blocks its
 * caller until the debug semaphore is notified, and getTables filters table rows by regular
 * expressions matched against the whole name.
 */
package br.com.welmeren.tds.debug.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.server.connector.events.DebugStartedEvent;
import br.com.welmeren.tds.server.connector.events.IAppServerEvent;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;

public class AdvPLDebugServerTest {

	@After
	public void stopDebugging() {
		DebugActivator.getDefault().setDebugging(false);
	}

	@Test
	public void serverCallbackWaitsUntilTheDispatchTakesTheEvent() throws Exception {
		// Capacity one, so the queue holds just the pushed event.
		final LinkedBlockingDeque<IAppServerEvent> queue = new LinkedBlockingDeque<>(1);
		final AdvPLDebugServer server = new AdvPLDebugServer(Fakes.connector(Map.of()), queue, "U_TEST");
		DebugActivator.getDefault().setDebugging(true);
		final DebugStartedEvent started = new DebugStartedEvent("42");

		final CompletableFuture<Boolean> answer = CompletableFuture.supplyAsync(() -> {
			try {
				return server.serverEvent(started);
			} catch (final InterruptedException e) {
				throw new IllegalStateException(e);
			}
		});
		while (queue.peek() == null) {
			Thread.sleep(10);
		}
		// The extra 100 ms gives serverEvent time to return if it did not wait; it must still be
		// pending.
		Thread.sleep(100);
		assertTrue("the server thread is held while the event is pending", !answer.isDone());

		assertSame(started, queue.poll());
		// Notifying under the semaphore's monitor releases serverEvent, which then answers true.
		synchronized (server.getDebugSemaphore()) {
			server.getDebugSemaphore().notifyAll();
		}
		assertTrue(answer.get(5, TimeUnit.SECONDS));
	}

	@Test
	public void tablesAreFilteredByWholeNameExpressions() throws Exception {
		final List<List<String>> tables = List.of(List.of("SA1", "T", "Clientes"), List.of("SB1", "T", "Produtos"),
				List.of(" ", "T", ""));
		final AdvPLDebugServer server = new AdvPLDebugServer(Fakes.connector(Map.of("getVariables", tables)),
				new LinkedBlockingDeque<>(1), "U_TEST");

		assertEquals(3, server.getTables(1, null).size());
		final List<List<String>> filtered = server.getTables(1, List.of("SA.*"));
		// "SA.*" keeps SA1 but not SB1, and the blank-named row is kept only when no filter is
		// given.
		assertEquals(1, filtered.size());
		assertEquals("SA1", filtered.get(0).get(0));
	}
}
