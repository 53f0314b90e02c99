package br.com.welmeren.tds.debug.commandLine;

import br.com.welmeren.tds.debug.DebugActivator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class <code>WELMERENStreamServerGobbler</code>
 */
public class WELMERENStreamServerGobbler extends Thread {
	public static InputStream is;

	private final InputStream stream;

	/**
	 * 
	 * @param is
	 * void
	 */
	WELMERENStreamServerGobbler(InputStream is) {
		// The stream is kept per instance; the static field holds the most recent stream.
		this.stream = is;
		WELMERENStreamServerGobbler.is = is;
	}

	public void run() {
		try {
			InputStreamReader isr = new InputStreamReader(stream);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			while ((line = reader.readLine()) != null) {
				// Publishes each line as the listener object, with this gobbler as the sender.
				DebugActivator.getDefault().getListenerService().setObject(this, line);

			}
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}
}
