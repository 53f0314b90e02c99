// Stand-in for DLTK: org.eclipse.dltk.ast.declarations.TypeDeclaration, a class with its superclasses and body.
package org.eclipse.dltk.ast.declarations;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTListNode;
import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.references.SimpleReference;
import org.eclipse.dltk.ast.statements.Block;

public class TypeDeclaration extends Declaration {
	protected Block fBody;
	private ASTListNode superClasses;
	private final List<ASTNode> fields = new ArrayList<ASTNode>();
	private final List<ASTNode> methods = new ArrayList<ASTNode>();

	public TypeDeclaration(String name, int nameStart, int nameEnd, int start, int end) {
		super(name, nameStart, nameEnd, start, end);
	}

	public void addSuperClass(ASTNode superClass) {
		if (superClasses == null) {
			superClasses = new ASTListNode();
		}
		superClasses.addNode(superClass);
	}

	/** The superclass references, or null when there are none. */
	public ASTListNode getSuperClasses() {
		return superClasses;
	}

	/** The superclass names (of the SimpleReference superclasses). */
	public List<String> getSuperClassNames() {
		List<String> names = new ArrayList<String>();
		if (superClasses != null) {
			for (ASTNode node : superClasses.getChilds()) {
				if (node instanceof SimpleReference) {
					names.add(((SimpleReference) node).getName());
				}
			}
		}
		return names;
	}

	public Block getBody() {
		return fBody;
	}

	public void setBody(Block body) {
		this.fBody = body;
	}

	/** Where the body ends, or the declaration's end while the body has no end of its own. */
	public int getBodyEnd() {
		if (fBody != null && fBody.sourceEnd() > 0) {
			return fBody.sourceEnd();
		}
		return sourceEnd();
	}

	public List getFieldList() {
		return fields;
	}

	public List getMethodList() {
		return methods;
	}

	/** The live list of the body's statements (a body is made when there is none). */
	public List getStatements() {
		if (fBody == null) {
			fBody = new Block(sourceStart(), sourceEnd());
		}
		return fBody.getStatements();
	}

	@Override
	public void traverse(ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			if (superClasses != null) {
				superClasses.traverse(visitor);
			}
			if (fBody != null) {
				fBody.traverse(visitor);
			}
			visitor.endvisit(this);
		}
	}
}
