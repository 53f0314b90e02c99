// Stand-in for DLTK: org.eclipse.dltk.ast.Modifiers, the modifier bits of declarations and model members.
package org.eclipse.dltk.ast;

public interface Modifiers {
}
