/*
 * Console hyperlink that holds the text of one profiler block. Activating it writes that text to a
 * new temporary file and schedules an ImportProfileFileJob to import the file.
 */
package br.com.welmeren.tds.server.ui.log.console;

import br.com.welmeren.tds.server.ui.profile.ImportProfileFileJob;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import org.eclipse.ui.console.IHyperlink;

public class ProfilerLink implements IHyperlink {

	private int startLine;
	private int endLine;
	/**
	 * Text from the begin marker through the end-marker line, as cut by ProfilerMatchListener.
	 */
	private String profiler;

	public ProfilerLink(final int startLine, final int endLine, final String profiler) {
		this.startLine = startLine;
		this.endLine = endLine;
		this.profiler = profiler;
	}

	@Override
	public void linkEntered() {
		// ação não implementada.
	}

	@Override
	public void linkExited() {
		// ação não implementada.
	}

	@Override
	public void linkActivated() {

		File file = null;

		try {
			// If the file cannot be written, the trace is printed and nothing is imported.
			file = new File(createTempFile(profiler));
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		
		ImportProfileFileJob job = new ImportProfileFileJob("ImportProfile", file, false);
		// Runs in the background, so the click returns at once.
		job.schedule();
	}

	private String createTempFile(String content) throws IOException {
	
		// Each activation gets its own uniquely named file inside the temp directory.
		String tempFilePath = File.createTempFile("consoleImport", ".log").getPath();
		// FileWriter uses the platform default charset.
		FileWriter fw = new FileWriter(tempFilePath);
		PrintWriter pw = new PrintWriter(fw);
		pw.print(content);
		// Closing the FileWriter flushes the text that the unbuffered PrintWriter passed to it.
		fw.close();
	
		return tempFilePath;
	}

}
