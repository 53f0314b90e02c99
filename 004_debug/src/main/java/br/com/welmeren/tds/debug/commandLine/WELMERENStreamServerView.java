/*
 * A thread that logs each line of a process stream as information, prefixed with type, until the
 * stream ends.
 */
package br.com.welmeren.tds.debug.commandLine;

import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * The class <code>WELMERENStreamServerView</code> 
 */
public class WELMERENStreamServerView extends Thread
{
	InputStream is;
	String type;

	/**
	 * 
	 * @param is
	 * @param type
	 * void
	 */
	WELMERENStreamServerView(InputStream is, String type)
	{
		this.is = is;
		this.type = type;
	}

	public void run()
	{
		try
		{
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader reader = new BufferedReader(isr);
			String line = null;
			while ((line = reader.readLine()) != null)
			{
        
				TdsLogging.getDefault().logInformation(type + line);

			}
		}

		catch (IOException ioe)
		{
			// A read error ends the loop; the lines logged before it remain in the log.
			ioe.printStackTrace();
		}
	}
}
