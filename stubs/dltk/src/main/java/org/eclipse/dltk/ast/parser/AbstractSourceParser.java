// Stand-in for DLTK: org.eclipse.dltk.ast.parser.AbstractSourceParser, the base of the languages' source parsers.
package org.eclipse.dltk.ast.parser;

public abstract class AbstractSourceParser implements ISourceParser {

	/** The nature whose sources the parser reads. */
	public String getNatureId() {
		return null;
	}
}
