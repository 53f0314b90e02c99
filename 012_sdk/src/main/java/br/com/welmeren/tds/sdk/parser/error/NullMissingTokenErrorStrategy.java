package br.com.welmeren.tds.sdk.parser.error;

import org.antlr.v4.runtime.DefaultErrorStrategy;
import org.antlr.v4.runtime.Parser;

/**
 * Classe that overload the standard behavior of ANTLR error strategy to force the empty method to report error.
 * <p>
 * The ProtheusDoc information parser uses ANTLR in error tolerant mode, that is, the compiler automatically corrects
 * the problems, and for the first correction emits the default message as 'Missing token'. Currently, which type of
 * correction was performed is not relevant, but what is interesting is that there is a correction.
 */
public class NullMissingTokenErrorStrategy extends DefaultErrorStrategy {

	/**
	 * Create a new implementation of the error strategy, but don't report anything.
	 */
	public NullMissingTokenErrorStrategy() {

	}

	/**
	 * {@inheritDoc} This locak implementation does not report anything.
	 */
	@Override
	protected void reportMissingToken(final Parser recognizer) {
		// Implements the empty to avoid emit a warning message

	}

	/**
	 * {@inheritDoc} This local implementation does not report anything.
	 */
	@Override
	protected void reportUnwantedToken(final Parser recognizer) {
		// Implements the empty to avoid emit a warning message

	}
}
