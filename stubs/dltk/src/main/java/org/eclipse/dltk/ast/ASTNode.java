// Stand-in for DLTK: org.eclipse.dltk.ast.ASTNode, the base of the AST the project's parsers build.
package org.eclipse.dltk.ast;

/** A node of a source file's AST, with its source range (offsets of the parsed text). */
public abstract class ASTNode {
	private int sourceStart;
	private int sourceEnd;

	protected ASTNode() {
		this(0, 0);
	}

	protected ASTNode(int start, int end) {
		this.sourceStart = start;
		this.sourceEnd = end;
	}

	public int sourceStart() {
		return sourceStart;
	}

	public int sourceEnd() {
		return sourceEnd;
	}

	public int start() {
		return sourceStart;
	}

	public int end() {
		return sourceEnd;
	}

	public void setStart(int start) {
		this.sourceStart = start;
	}

	public void setEnd(int end) {
		this.sourceEnd = end;
	}

	public int matchStart() {
		return sourceStart;
	}

	public int matchLength() {
		return sourceEnd - sourceStart;
	}

	/** A kind code for the node; subclasses give their own. */
	public int getKind() {
		return 0;
	}

	/** Visits this node; nodes with children visit them between visit and endvisit. */
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			visitor.endvisit(this);
		}
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[" + sourceStart + ".." + sourceEnd + "]";
	}
}
