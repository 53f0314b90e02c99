/*
 * Plugs AdvPL into DLTK's source element parsing: the base parser walks each module with the
 * requestor visitor built here, which reports outline elements to the parser's requestor.
 */
package br.com.welmeren.tds.sdk.advpl.ui.outline;

import org.eclipse.dltk.compiler.SourceElementRequestVisitor;
import org.eclipse.dltk.core.AbstractSourceElementParser;
import org.eclipse.dltk.core.ISourceElementParser;

public final class AdvplSourceElementParser extends AbstractSourceElementParser implements ISourceElementParser {

	@Override
	protected SourceElementRequestVisitor createVisitor() {
		return new AdvplSourceElementRequestor(getRequestor());

	}

	@Override
	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.AdvplNature";
	}

}
