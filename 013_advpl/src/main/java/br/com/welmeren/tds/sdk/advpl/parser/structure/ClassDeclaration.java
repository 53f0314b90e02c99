package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.ASTVisitor;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;

/**
 * Declaração de Classe para o AdvPL.
 *
 */
public class ClassDeclaration extends TypeDeclaration implements IDocumentable {

	private final List<AdvplMethodInterface> methodInterfaces;
	private final List<AdvplMethodDeclaration> methodBodies;
	/**
	 * Receives entry notifications. It is null until setParentElement is called, and additions
	 * made before that notify nobody.
	 */
	private INotifiableElement parent;

	/**
	 * Construtor para um novo tipo (classe).
	 *
	 * @param name
	 *            nome do tipo/elemento
	 * @param nameStart
	 *            posição inicial do nome do tipo/elemento
	 * @param nameEnd
	 *            posição final do nome do tipo/elemento
	 * @param declStart
	 *            posição inicial do tipo/elemento
	 * @param declEnd
	 *            posição final do tipo/elemento
	 */
	public ClassDeclaration(final String name,
			final int nameStart,
			final int nameEnd,
			final int declStart,
			final int declEnd) {
		super(name, nameStart, nameEnd, declStart, declEnd);

		this.methodInterfaces = new ArrayList<AdvplMethodInterface>();
		this.methodBodies = new ArrayList<AdvplMethodDeclaration>();
	}

	/**
	 * Adiciona uma variável ao tipo.
	 *
	 * @param property
	 *            atributo
	 */
	public void addVariable(final AdvplDataDeclaration property) {
		// The property is stored as a statement and as a field before the parent is notified, so
		// it is complete when documentation is linked.
		this.getStatements().add(property);
		this.getFieldList().add(property);

		if (this.parent != null) {
			this.parent.notifyPropertyEntry(property);
		}
	}

	/**
	 * Adiciona um método interface no tipo.
	 *
	 * @param methodInterface
	 *            método interface
	 */
	public void addMethodInterface(final AdvplMethodInterface methodInterface) {
		// Interfaces go into the statements but never into getMethodList(). Only method bodies are
		// added there.
		methodInterface.setDeclaringTypeName(this.getName());
		this.methodInterfaces.add(methodInterface);

		this.getStatements().add(methodInterface);

		if (this.parent != null) {
			this.parent.notifyFunctionEntry(methodInterface);
		}
	}

	/**
	 * Adicona um método body no tipo.
	 *
	 * @param methodBody
	 *            método body
	 *
	 */
	public void addMethodBody(final AdvplMethodDeclaration methodBody) {
		// Parent class and declaring type name are set before the module is notified of the
		// method.
		methodBody.setParentClass(this);
		methodBody.setDeclaringTypeName(this.getName());
		this.getMethodList().add(methodBody);
		this.getStatements().add(methodBody);

		this.methodBodies.add(methodBody);

		if (this.parent != null) {
			this.parent.notifyFunctionEntry(methodBody);
		}
	}

	/**
	 * Returns the methodInterfaces.
	 *
	 * @return the methodInterfaces
	 */
	public List<AdvplMethodInterface> getMethodInterfaces() {
		return this.methodInterfaces;
	}

	/**
	 * Returns the methodBodies.
	 *
	 * @return the methodBodies
	 */
	public List<AdvplMethodDeclaration> getMethodBodies() {
		return this.methodBodies;
	}

	/**
	 * Retorna uma função de instância da classe com o nome informado.
	 *
	 * @param methodName
	 * @return
	 */
	public AdvplMethodDeclaration getMethodBody(final String methodName) {
		// Matches names case-insensitively, and the first match wins. Null entries are skipped,
		// and null is returned when nothing matches.
		for (final AdvplMethodDeclaration methodBody : this.methodBodies) {
			if ((methodBody != null) && methodBody.getName().equalsIgnoreCase(methodName)) {
				return methodBody;
			}
		}

		return null;
	}

	/**
	 * @param parent
	 *            the parent to set
	 */
	public void setParentElement(final INotifiableElement parent) {
		this.parent = parent;
	}

	@Override
	public String getDocumentationType() {
		return IDocumentable.DocumentationTypes.CLASS.getName();
	}

	/**
	 * AdvplMethodDeclaration statements in the body are skipped. Other statements, such as
	 * variables and method interfaces, are still traversed.
	 */
	@Override
	public void traverse(final ASTVisitor visitor) throws Exception {
		if (visitor.visit(this)) {
			if (this.getSuperClasses() != null) {
				this.getSuperClasses().traverse(visitor);
			}

			if (this.fBody != null && visitor.visit(this.fBody)) {
				for (final ASTNode op : this.fBody.getStatements()) {
					if (!(op instanceof AdvplMethodDeclaration)) {
						op.traverse(visitor);
					}
				}
				visitor.endvisit(this.fBody);
			}

			visitor.endvisit(this);
		}
	}
}
