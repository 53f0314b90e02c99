/*
 * Links each profiler block in the server log console. The console reports every begin-marker
 * match. matchFound then scans forward for the first line containing the end marker, cuts the text
 * from the begin marker through that line, and puts a ProfilerLink over the begin marker. A block
 * with no end marker in the document gets no link.
 */
package br.com.welmeren.tds.server.ui.log.console;

import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;

public class ProfilerMatchListener implements IPatternMatchListener {

	/**
	 * Matched case-insensitively by the console, for example "BEGIN APP PROFILER ( THREAD [12] )".
	 */
	private static final String BEGIN_PROFILER_REGEXP = "BEGIN APP PROFILER \\( THREAD \\[[0-9]+\\] \\)"; //$NON-NLS-1$
	/**
	 * Used as plain text with contains, so unlike the begin marker its case must match exactly.
	 */
	private static final String END_PROFILER_REGEXP = "END APP PROFILER"; //$NON-NLS-1$

	@Override
	public void connect(final TextConsole console) {
		// não implementado
	}

	@Override
	public void disconnect() {
		// não implementado
	}

	@Override
	public void matchFound(final PatternMatchEvent event) {
		if (event.getSource() instanceof MessageConsole) {
			MessageConsole console = (MessageConsole) event.getSource();
			IDocument doc = console.getDocument();
			int offset = event.getOffset();
			int length = event.getLength();

			try {
				// Zero-based index of the line holding the begin marker.
				int startLine = doc.getLineOfOffset(offset);

				// Procurar linha em que ocorre o END APP PROFILER
				int endLine = 0;
				// Starts at the begin line itself, so an end marker on that same line counts; the
				// first one found wins.
				for (int line = startLine ; line < doc.getNumberOfLines() ; line++){
					int lineOffset = doc.getLineOffset(line);
					int len = doc.getLineLength(line);
					String strLine = doc.get(lineOffset, len);

					if (strLine.contains(END_PROFILER_REGEXP)){
						endLine = line;
						break;
					}
				}

				// Se o end profiler foi encontrado, cria link
				if (endLine != 0){
					int documentLength = doc.getLineOffset(endLine + 1);
					String profiler = doc.get(offset, documentLength - offset);

					IHyperlink link = new ProfilerLink(startLine, endLine, profiler);

					// The link spans only the begin marker, not the whole block.
					console.addHyperlink(link, offset, length);
				}
			} catch (BadLocationException e) {
				// A bad offset only prints a trace; the match gets no link.
				e.printStackTrace();
			}
		}
	}

	@Override
	public String getPattern() {
		return BEGIN_PROFILER_REGEXP;
	}

	@Override
	public int getCompilerFlags() {
		return Pattern.CASE_INSENSITIVE;
	}

	@Override
	public String getLineQualifier() {
		// No qualifier, so every line is tested against the begin pattern.
		return null;
	}
}
