/*
 * Counting semaphore built on the object's own monitor: up adds a permit and wakes one waiter, and
 * down takes a permit, blocking while none are left.
 */
package br.com.welmeren.tds.core.server.lib_base;

public class Semaphore {

	private int value;

	public Semaphore(int initial) {
		value = initial;
	}

	public synchronized void up() {
		value++;
		this.notify();
	}

	public synchronized boolean down()
	throws InterruptedException {
		while (value == 0)
			wait();
		value--;
		return true;
	}

	/**
	 * A timeout of 0 waits with no limit; otherwise the loop rechecks after each wake and throws
	 * InterruptedException once the millisecond deadline has passed.
	 */
	public synchronized boolean down(int timeout)
	throws InterruptedException {
		long deadline = System.nanoTime() + timeout * 1000000L;
		while (true) {
			if  (value != 0) {
				value--;
				return true;
			}

			long remaining = (deadline - System.nanoTime()) / 1000000L;
			if  (timeout != 0 && remaining <= 0)
				throw new InterruptedException("timeout");
			wait(timeout == 0 ? 0 : remaining);
		}
	}
}
