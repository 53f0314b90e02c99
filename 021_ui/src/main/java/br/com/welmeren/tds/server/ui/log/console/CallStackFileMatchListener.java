/*
 * Turns call-stack lines in the server log console into hyperlinks. The console searches its text
 * with getPattern and getCompilerFlags and calls matchFound for each hit. matchFound reads the hit
 * back, takes the file name and line number from it, and adds a ResourceLink over the matched
 * text.
 */
package br.com.welmeren.tds.server.ui.log.console;

import br.com.welmeren.tds.startup.ui.console.ResourceLink;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.console.IHyperlink;
import org.eclipse.ui.console.IPatternMatchListener;
import org.eclipse.ui.console.MessageConsole;
import org.eclipse.ui.console.PatternMatchEvent;
import org.eclipse.ui.console.TextConsole;

public class CallStackFileMatchListener implements IPatternMatchListener {

	private static final String REGEXP = "([A-Z_][A-Z_|0-9]*)\\((.*)\\).*(line : ([0-9]+))"; //$NON-NLS-1$
	/**
	 * Uses the same flag getCompilerFlags reports, so lowercase names match both here and in the
	 * console.
	 */
	private static final Pattern pattern = Pattern.compile(REGEXP, Pattern.CASE_INSENSITIVE);

	/*
	* (non-Javadoc)
	*
	* @see
	* org.eclipse.ui.console.IPatternMatchListener#connect(org.eclipse.ui.console
	* .TextConsole)
	*/
	@Override
	public void connect(final TextConsole console) {
		// não implementado
	}

	/*
	* (non-Javadoc)
	*
	* @see org.eclipse.ui.console.IPatternMatchListener#disconnect()
	*/
	@Override
	public void disconnect() {
		// não implementado
	}

	/*
	* (non-Javadoc)
	*
	* @see
	* org.eclipse.ui.console.IPatternMatchListener#matchFound(org.eclipse.ui.console
	* .PatternMatchEvent)
	*/
	@Override
	public void matchFound(final PatternMatchEvent event) {
		if (event.getSource() instanceof MessageConsole) {
			MessageConsole console = (MessageConsole) event.getSource();
			IDocument doc = console.getDocument();
			int offset = event.getOffset();
			int length = event.getLength();

			String fileName = null;
			int lineNumber = 1;

			try {
				// The event carries only an offset and length, so the text is read back and
				// matched again to get its groups.
				String text = doc.get(offset, length);
				Matcher m = pattern.matcher(text);

				// matches must cover the whole region; a line number too big for an int makes
				// parseInt throw, and no link is added.
				if (m.matches() && m.groupCount() > 3) {
					fileName = m.group(2);
					lineNumber = Integer.parseInt(m.group(4));

					IHyperlink link = new ResourceLink(fileName, lineNumber);

					console.addHyperlink(link, offset, length);
				}
			} catch (BadLocationException e1) {
				// Both failures only print a stack trace; the match simply gets no link.
				e1.printStackTrace();
			} catch (NumberFormatException e1) {
				e1.printStackTrace();
			}
		}
	}

	/*
	* (non-Javadoc)
	*
	* @see org.eclipse.ui.console.IPatternMatchListener#getPattern()
	*/
	@Override
	public String getPattern() {
		return REGEXP;
	}

	/*
	* (non-Javadoc)
	*
	* @see org.eclipse.ui.console.IPatternMatchListener#getCompilerFlags()
	*/
	@Override
	public int getCompilerFlags() {
		return Pattern.CASE_INSENSITIVE;
	}

	/*
	* (non-Javadoc)
	*
	* @see org.eclipse.ui.console.IPatternMatchListener#getLineQualifier()
	*/
	@Override
	public String getLineQualifier() {
		// No qualifier, so every line is tested against the full pattern.
		return null;
	}
}
