// Stand-in for DLTK: org.eclipse.dltk.core.search.IMatchLocatorParser, walks a module's AST asking the pattern
// locator which nodes match.
package org.eclipse.dltk.core.search;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;

public interface IMatchLocatorParser {
	void parseBodies(ModuleDeclaration unit);
}
