package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentableChild;

/**
 * Method body of a class. It keeps a link to its owning class, which supplies the parent element
 * name for documentation.
 */
public class AdvplMethodDeclaration extends SdkMethodDeclaration
implements IDocumentableChild {

	/**
	 * Set by ClassDeclaration.addMethodBody. It stays null for a method that was never added to a
	 * class.
	 */
	private ClassDeclaration parentClass;

	/**
	 * Construtor para declaração de função
	 *
	 * @param name
	 *            Nome da função
	 * @param nameStart
	 *            Offset da posição de início do nome da função
	 * @param nameStop
	 *            Offset da posição de final do nome da função
	 * @param declStart
	 *            Offset da posição inicial da função
	 * @param declEnd
	 *            Offset da posição final da função
	 */
	public AdvplMethodDeclaration(final String name, final int nameStart,
			final int nameStop, final int declStart, final int declEnd) {
		super(name, nameStart, nameStop, declStart, declEnd);
	}

	/**
	 * @return the parentClass
	 */
	public final ClassDeclaration getParentClass() {
		return this.parentClass;
	}

	/**
	 * @param parentClass
	 *            the parentClass to set
	 */
	public final void setParentClass(final ClassDeclaration parentClass) {
		this.parentClass = parentClass;
	}

	@Override
	public String getDocumentationType() {
		return IDocumentable.DocumentationTypes.METHOD.getName();
	}

	@Override
	public String getParentElementName() {
		// A method prototype has no parent class set, only its declaring type name.
		return this.parentClass != null ? this.parentClass.getName() : this.getDeclaringTypeName();
	}
}
