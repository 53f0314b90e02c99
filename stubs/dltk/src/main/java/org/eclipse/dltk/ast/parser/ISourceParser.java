// Stand-in for DLTK: org.eclipse.dltk.ast.parser.ISourceParser, a language's parser from source text to AST.
package org.eclipse.dltk.ast.parser;

import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.compiler.problem.IProblemReporter;

public interface ISourceParser {
	IModuleDeclaration parse(IModuleSource input, IProblemReporter reporter);
}
