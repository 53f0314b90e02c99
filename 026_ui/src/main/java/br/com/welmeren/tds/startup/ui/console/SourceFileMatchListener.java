package br.com.welmeren.tds.startup.ui.console;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;

/**
 * Turns a console text naming a source file and a line, as in <code>MATA010.PRW(123)</code>, into a
 * hyperlink that opens the file at that line.
 */
public class SourceFileMatchListener implements IPatternMatchListener {

	/**
	 * Group 1 is the file name and group 2 the line number.
	 */
	private static final String REGEXP = "([\\w\\-]+\\.\\w+)\\(([0-9]+)\\)"; //$NON-NLS-1$
	private static final Pattern pattern = Pattern.compile(REGEXP, Pattern.CASE_INSENSITIVE);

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
				Matcher m = pattern.matcher(doc.get(offset, length));

				if (m.matches()) {
					IHyperlink link = new ResourceLink(m.group(1), Integer.parseInt(m.group(2)));

					console.addHyperlink(link, offset, length);
				}
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
		}
	}

	@Override
	public String getPattern() {
		return REGEXP;
	}

	@Override
	public int getCompilerFlags() {
		return Pattern.CASE_INSENSITIVE;
	}

	@Override
	public String getLineQualifier() {
		return null;
	}
}
