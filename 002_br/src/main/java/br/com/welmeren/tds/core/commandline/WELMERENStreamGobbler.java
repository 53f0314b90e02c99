package br.com.welmeren.tds.core.commandline;

import br.com.welmeren.tds.core.cli.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads one process stream to its end on its own thread, keeping every line and optionally logging
 * it with the type prefix.
 */
public class WELMERENStreamGobbler extends Thread {
	InputStream is;
	String type;
	Boolean displayResult;
	private StringBuffer buffer;

	WELMERENStreamGobbler(InputStream is, String type,Boolean displayResult) {
		this.is = is;
		this.type = type;
		this.displayResult = displayResult;
	}

	@Override
	public void run() {
		try {
			// The buffer exists only once the thread runs, so getBuffer returns null before that.
			this.buffer = new StringBuffer();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);
			String line = null;
			while ( (line = br.readLine()) != null) {
				if(displayResult) {
					Log.println(type + line);
				}
				// Every line is stored with "\n", including a last line that had no terminator.
				this.buffer.append(line);
				this.buffer.append("\n");
			}

			br.close();
			isr.close();

		} catch(IOException ioe) {
			Log.printlnErro( ioe.getMessage() );
			ioe.printStackTrace();
		}
	}

	public StringBuffer getBuffer() {
		return buffer;
	}

	/**
	 * Save the contents of this stream to a file.
	 *
	 * @param filename The file the stream contents will be saved to.
	 * @param saveEmptyBuffer Specifies whether to save the buffer, if the buffer is empty.
	 * @throws IOException
	 */
	public void saveToFile(String filename, boolean saveEmptyBuffer) throws IOException {
		// With saveEmptyBuffer true, a null or empty buffer still creates an empty file, replacing
		// any existing one.
		if(!saveEmptyBuffer && (buffer == null || buffer.length() <= 0))
			return; // nothing to save
		BufferedWriter out = new BufferedWriter(new FileWriter(filename));
		if(buffer == null || buffer.length() == 0) {
			out.write(""); //$NON-NLS-1$
		} else {
			out.write(buffer.toString());
		}
		out.close();
	}

}
