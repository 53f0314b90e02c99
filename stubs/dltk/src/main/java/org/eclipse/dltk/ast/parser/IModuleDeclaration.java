// Stand-in for DLTK: org.eclipse.dltk.ast.parser.IModuleDeclaration, what a source parser returns.
package org.eclipse.dltk.ast.parser;

public interface IModuleDeclaration {
}
