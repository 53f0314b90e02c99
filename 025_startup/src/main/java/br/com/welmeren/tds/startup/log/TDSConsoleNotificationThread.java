/*
 * Daemon thread that delivers batches of log messages to the listeners of its TdsLogging, one
 * batch at a time in queue order. Other threads only enqueue a batch and wake it.
 */
package br.com.welmeren.tds.startup.log;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread exclusive for message notifications.
 */
class TDSConsoleNotificationThread extends Thread {

	private final TdsLogging tdsLogging;
	private Object internalSemaphore = new Object();
	private final Queue<LogMessage[]> messages = new ConcurrentLinkedQueue<LogMessage[]>();

	TDSConsoleNotificationThread(final TdsLogging tdsLogging) {
		this.tdsLogging = tdsLogging;
		setName("TDSConsoleNotificationThread");
		setDaemon(true);
	}

	@Override
	public void run() {
		while (true) {
			holdUntilListIsFilled();

			// The batch is only peeked here and polled after delivery, so it stays in the queue
			// until every listener has received it.
			final LogMessage[] logMessages = messages.peek();

			for (ILoggingListener iLoggingListener : tdsLogging.getListeners()) {
				iLoggingListener.log(logMessages);
			}

			messages.poll();
		}
	}

	public void addMessages(LogMessage[] logMessages) {
		messages.add(logMessages);
		notifySemaphore();
	}

	private void notifySemaphore() {
		synchronized (internalSemaphore) {
			internalSemaphore.notify();
		}
	}

	private void holdUntilListIsFilled() {
		synchronized (internalSemaphore) {
			while (messages.isEmpty()) {
				try {
					// The timed wait also makes the loop recheck the queue every 5 seconds.
					internalSemaphore.wait(5000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
