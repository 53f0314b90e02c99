/*
 * Supplies DLTK with AdvPL parsers. Each call returns a new AdvplSourceParser whose severities are
 * loaded by its default constructor.
 */
package br.com.welmeren.tds.sdk.advpl.parser.source;

import org.eclipse.dltk.ast.parser.ISourceParser;
import org.eclipse.dltk.ast.parser.ISourceParserFactory;

/**
 * Classe factory para instanciar um SourceParser.
 *
 */
public final class AdvplSourceParserFactory implements ISourceParserFactory {
	@Override
	public ISourceParser createSourceParser() {
		return new AdvplSourceParser();
	}
}
