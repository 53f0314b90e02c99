// Stand-in for DLTK: org.eclipse.dltk.ast.parser.ISourceParserFactory, contributed through org.eclipse.dltk.core.sourceParsers.
package org.eclipse.dltk.ast.parser;

public interface ISourceParserFactory {
	ISourceParser createSourceParser();
}
