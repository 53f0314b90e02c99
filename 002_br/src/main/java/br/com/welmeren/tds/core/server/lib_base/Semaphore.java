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

	public synchronized boolean down(int timeout)
	throws InterruptedException {
		while (true) {
			if  (value != 0) {
				value--;
				return true;
			}

			wait(timeout);

			if  (value != 0) {
				value--;
				return true;
			}
			throw new InterruptedException("timeout");
		}
	}
}
