/*
 * Connects the 4GL outline to DLTK parsing: the base parser walks each module with the visitor
 * made here, and the nature id binds the parser to that project nature.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.outline;

import org.eclipse.dltk.compiler.SourceElementRequestVisitor;
import org.eclipse.dltk.core.AbstractSourceElementParser;
import org.eclipse.dltk.core.ISourceElementParser;

/**
 * <p>
 * Este parser define os elementos que serão visualizados.
 * </p>
 * 
 */
public final class FourglSourceElementParser extends AbstractSourceElementParser implements ISourceElementParser {

	protected SourceElementRequestVisitor createVisitor() {
		// Each visitor reports to the requestor held by this parser.
		return new FourglSourceElementRequestor(getRequestor());
	}

	protected String getNatureId() {
		return "br.com.welmeren.tds.sdk.nature.FourglNature";
	}

}
