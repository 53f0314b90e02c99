package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.dltk.core.index2.IIndexingParser;
import org.eclipse.dltk.core.index2.IIndexingRequestor;

/**
 * Reports the declarations of an AdvPL module to the index, walking its AST with {@link AdvplIndexingVisitor}.
 */
public class AdvplIndexingParser implements IIndexingParser {

	public void parseSourceModule(ISourceModule module, IIndexingRequestor requestor) {
		ModuleDeclaration declaration = SourceParserUtil.getModuleDeclaration(module);
		if (declaration == null) {
			return;
		}
		try {
			declaration.traverse(new AdvplIndexingVisitor(requestor));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
