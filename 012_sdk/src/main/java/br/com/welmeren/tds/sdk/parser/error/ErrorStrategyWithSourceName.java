package br.com.welmeren.tds.sdk.parser.error;

import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.Parser;
import org.antlr.v4.runtime.RecognitionException;
import org.antlr.v4.runtime.Token;

/**
 * Default ANTLR error recovery whose reports name the source file and line of the offending token.
 */
public class ErrorStrategyWithSourceName extends DefaultErrorStrategy {

	private final String fileName;

	public ErrorStrategyWithSourceName(final String fileName) {
		this.fileName = fileName;
	}

	@Override
	public void reportError(final Parser recognizer, final RecognitionException e) {
		if (inErrorRecoveryMode(recognizer)) {
			return;
		}
		beginErrorCondition(recognizer);
		final Token token = e.getOffendingToken();
		recognizer.notifyErrorListeners(token,
				String.format("%s(%d): %s", fileName, token.getLine(), getTokenErrorDisplay(token)), e); //$NON-NLS-1$
	}
}
