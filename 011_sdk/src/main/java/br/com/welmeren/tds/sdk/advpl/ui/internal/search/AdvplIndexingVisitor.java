/*
 * Walks a parsed Advpl tree and reports declarations to an index requestor: the module itself,
 * class declarations, Advpl method declarations and fields that are not local. Each visit builds
 * one DeclarationInfo from the declaration's offset and length, its name range and its name, then
 * hands the node back to the base visitor's visit.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.search;

import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplFieldDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplMethodDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.ClassDeclaration;

import java.util.Iterator;
import java.util.List;

import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.core.index2.IIndexingRequestor;
import org.eclipse.dltk.core.index2.IIndexingRequestor.DeclarationInfo;

public class AdvplIndexingVisitor extends ASTVisitor {
  /**
   * Receives every declaration found; it is set once at construction and used by each visit.
   */
  private final IIndexingRequestor requestor;

  public AdvplIndexingVisitor(final IIndexingRequestor requestor) {
    this.requestor = requestor;
  }

  public boolean visit(final ModuleDeclaration module) throws Exception {
    // The cast requires every module passed in to be an AdvplModuleDeclaration; any other type
    // fails with ClassCastException before anything is indexed.
    final AdvplModuleDeclaration declaration = (AdvplModuleDeclaration) module;
    // 5: source module element type
    this.requestor.addDeclaration(new DeclarationInfo(5, 0,
        declaration.start(), declaration.end() - declaration.start(), 0, 0, declaration.getName(),
        null, null, null, null));

    return super.visit(module);
  }

  public boolean visit(final TypeDeclaration type) throws Exception {
    // ClassDeclaration
    if (type instanceof ClassDeclaration) {
      final ClassDeclaration declaration = (ClassDeclaration) type;
      // 7: type element type
      this.requestor.addDeclaration(new DeclarationInfo(7,
          declaration.getModifiers(), declaration.start(), declaration.end() - declaration.start(),
          declaration.getNameStart(), declaration.getNameEnd() - declaration.getNameStart() + 1,
          declaration.getName(), null, null, null, null));
    }

    return super.visit(type);
  }

  public boolean visit(final MethodDeclaration method) throws Exception {
    if (method instanceof AdvplMethodDeclaration) {
      // MethodDeclaration
      final AdvplMethodDeclaration declaration = (AdvplMethodDeclaration) method;

      // Comma-joined argument names become the method's metadata, and the declaring type name is
      // passed so the index entry names the type that owns the method.
      final String parameters = generateParameterMetadata(method);
      // 9: method element type
      this.requestor
        .addDeclaration(new DeclarationInfo(9, declaration.getModifiers(),
          declaration.start(), declaration.end() - declaration.start(),
          declaration.getNameStart(), declaration.getNameEnd() - declaration.getNameStart() + 1,
          declaration.getName(), parameters, null, null, declaration.getDeclaringTypeName()));

    }

    return super.visit(method);
  }

  public boolean visit(final Statement statement) throws Exception {
    if (statement instanceof AdvplFieldDeclaration) {
      // FieldDeclaration
      final AdvplFieldDeclaration declaration = (AdvplFieldDeclaration) statement;

      // Fields for which isLocal is true are skipped, so only the other fields can be found
      // through index searches.
      if (!declaration.isLocal()) {
        // 8: field element type
        this.requestor.addDeclaration(
            new DeclarationInfo(8, declaration.getModifiers(),
                declaration.start(), declaration.end() - declaration.start(),
                declaration.getNameStart(),
                declaration.getNameEnd() - declaration.getNameStart() + 1, declaration.getName(),
                null, null, null, null));
      }
    }

    return super.visit(statement);
  }

  /**
   * Joins argument names with commas and no spaces, so arguments a and b give "a,b". A null or
   * empty argument list leaves the builder empty, and null is returned instead of an empty string.
   */
  private String generateParameterMetadata(final MethodDeclaration method) {
    final StringBuilder metadata = new StringBuilder();
    final List<Argument> arguments = method.getArguments();
    if (arguments != null) {
      Iterator<Argument> i = arguments.iterator();
      while (i.hasNext()) {
        Argument arg = i.next();
        metadata.append(arg.getName());
        if (i.hasNext()) {
          metadata.append(",");
        }
      }
    }

    String parameters = null;

    if (metadata.length() > 0) {
      parameters = metadata.toString();
    }
    return parameters;
  }

}
