// Stand-in for DLTK: org.eclipse.dltk.core.AbstractSourceElementParser, the base of the languages' source element parsers: it parses the module with
// the nature's source parser and walks the AST with the language's visitor.
package org.eclipse.dltk.core;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.compiler.ISourceElementRequestor;
import org.eclipse.dltk.compiler.SourceElementRequestVisitor;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.internal.core.SourceModule;

public abstract class AbstractSourceElementParser implements ISourceElementParser {
	private ISourceElementRequestor requestor;

	@Override
	public void setRequestor(ISourceElementRequestor requestor) {
		this.requestor = requestor;
	}

	protected ISourceElementRequestor getRequestor() {
		return requestor;
	}

	/** The nature whose source parser builds the AST this parser walks. */
	protected abstract String getNatureId();

	/** The visitor reporting the AST's structure to {@link #getRequestor()}. */
	protected SourceElementRequestVisitor createVisitor() {
		return new SourceElementRequestVisitor(getRequestor());
	}

	@Override
	public void parseSourceModule(IModuleSource module) {
		ModuleDeclaration declaration = null;
		if (module instanceof SourceModule) {
			// the module keeps the AST of its current text; it is reused when it comes from this nature's parser
			IDLTKLanguageToolkit toolkit = ((SourceModule) module).getLanguageToolkit();
			if (toolkit != null && toolkit.getNatureId().equals(getNatureId())) {
				declaration = ((SourceModule) module).getModuleDeclaration();
			}
		}
		if (declaration == null) {
			declaration = SourceParserUtil.parse(module, getNatureId(), null);
		}
		if (declaration == null) {
			return;
		}
		try {
			declaration.traverse(createVisitor());
		} catch (Exception e) {
			DLTKCore.error("Walking the structure of " + module.getFileName(), e); //$NON-NLS-1$
		}
	}
}
