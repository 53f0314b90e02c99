/*
 * Lets DLTK's match locator see Advpl-specific nodes during a search. For each statement
 * processed, fields, methods and class declarations are passed to the pattern locator's match
 * together with this parser's node set, where matches are collected; any other node is ignored
 * here.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplFieldDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.core.search.IMatchLocatorParser;
import org.eclipse.dltk.core.search.matching.MatchLocator;
import org.eclipse.dltk.core.search.matching.MatchLocatorParser;
import org.eclipse.dltk.core.search.matching.PatternLocator;

public class AdvplMatchLocatorParser extends MatchLocatorParser implements IMatchLocatorParser {
  public AdvplMatchLocatorParser(MatchLocator locator) {
    super(locator);
  }

  @Override
  protected void processStatement(final ASTNode node, final PatternLocator locator) {
    // The checks run in this order and stop at the first that applies, so a node is handed to the
    // locator at most once per call.
    if (node instanceof AdvplFieldDeclaration) {
      final AdvplFieldDeclaration field = (AdvplFieldDeclaration) node;
      locator.match(field, this.getNodeSet());

    } else if (node instanceof AdvplMethodDeclaration) {
      final AdvplMethodDeclaration method = (AdvplMethodDeclaration) node;
      locator.match(method, this.getNodeSet());

    } else if (node instanceof ClassDeclaration) {
      final ClassDeclaration classDeclaration = (ClassDeclaration) node;
      locator.match(classDeclaration, this.getNodeSet());
    }
  }
}
