// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.Declaration, a named declaration with modifiers.
package org.eclipse.dltk.ast.declarations;

import org.eclipse.dltk.ast.statements.Statement;

public abstract class Declaration extends Statement {
	private String name;
	private int nameStart;
	private int nameEnd;
	protected int modifiers;
	private String comments;

	protected Declaration() {
	}

	protected Declaration(int start, int end) {
		super(start, end);
	}

	protected Declaration(String name, int nameStart, int nameEnd, int declStart, int declEnd) {
		super(declStart, declEnd);
		this.name = name;
		this.nameStart = nameStart;
		this.nameEnd = nameEnd;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getNameStart() {
		return nameStart;
	}

	public void setNameStart(int nameStart) {
		this.nameStart = nameStart;
	}

	public int getNameEnd() {
		return nameEnd;
	}

	public void setNameEnd(int nameEnd) {
		this.nameEnd = nameEnd;
	}

	public int getModifiers() {
		return modifiers;
	}

	/** Adds the given modifier bits. */
	public void setModifier(int modifier) {
		this.modifiers |= modifier;
	}

	/** The documentation comment attached to the declaration (the project's pdoc classes use it). */
	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + name + ")";
	}
}
