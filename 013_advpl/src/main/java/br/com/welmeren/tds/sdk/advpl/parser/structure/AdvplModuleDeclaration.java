package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.statements.Block;
import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * Declaração de modulo para o AdvPL.
 *
 */
public final class AdvplModuleDeclaration extends SdkModuleDeclaration
implements INotifiableElement {

	/**
	 * Each list mirrors items also added with addStatement, so the same object is reachable both
	 * as a statement and by its kind.
	 */
	private final List<HeaderDecision> headerDecisionStatements;
	private final List<SdkDeclarationStatement> commands;
	private final List<WebServiceStructDeclaration> wsStructs;
	/**
	 * Type most recently added through addTypeDeclaration or addWsStruct. It is cleared by
	 * exitType, and fixTypeBodyEnd and hasTypeStarted depend on it.
	 */
	private TypeDeclaration currentClass;

	/**
	 * Construtor para um novo AdvplModuleDeclaration, com um mapa de severidades vazio.
	 *
	 * @param sourceLength
	 *            o tamanho do arquivo texto do fonte a ser analisado
	 */
	public AdvplModuleDeclaration(final int sourceLength) {
		// Uses an empty severity map and rebuild true.
		this(sourceLength, new HashMap<String, ProblemSeverity>(), true);
	}

	/**
	 * Construtor para um novo AdvplModuleDeclaration.
	 *
	 * @param sourceLength
	 *            o tamanho do arquivo texto do fonte a ser analisado
	 * @param problemsMap
	 *            o mapa contendo a severidade para todos os problemas mapeados no parser
	 */
	public AdvplModuleDeclaration(final int sourceLength, final Map<String, ProblemSeverity> problemsMap) {
		this(sourceLength, problemsMap, true);
	}

	/**
	 * Construtor para um novo AdvplModuleDeclaration.
	 *
	 * @param sourceLength
	 *            o tamanho do arquivo texto do fonte a ser analisado
	 * @param problemsMap
	 *            o mapa contendo a severidade para todos os problemas mapeados no parser
	 * @param rebuild
	 */
	public AdvplModuleDeclaration(final int sourceLength,
			final Map<String, ProblemSeverity> problemsMap,
			final boolean rebuild) {
		super(sourceLength, problemsMap, rebuild);

		this.headerDecisionStatements = new ArrayList<>();
		this.wsStructs = new ArrayList<>();
		this.commands = new ArrayList<>();
	}

	/**
	 * addHeaderDecisionStatement.
	 *
	 * @param headerDecisionStatement
	 *            headerDecision
	 */
	public void addHeaderDecisionStatement(final HeaderDecision headerDecisionStatement) {
		// Stored both as a module statement and in the header decision list.
		this.addStatement(headerDecisionStatement);
		this.headerDecisionStatements.add(headerDecisionStatement);
	}

	/**
	 *
	 * @return
	 */
	public List<HeaderDecision> getHeaderDecisionStatements() {
		return this.headerDecisionStatements;
	}

	/**
	 * addTypeDeclaration.
	 *
	 * @param classStatement
	 *            classDecl de destino
	 */
	public void addTypeDeclaration(final ClassDeclaration classStatement) {
		// The class also becomes the current type. It stays current until exitType or until
		// another class or web service struct is added.
		this.addStatement(classStatement);
		this.getTypeList().add(classStatement);
		this.currentClass = classStatement;

		this.linkDocumentation(classStatement);
	}

	/**
	 * getDeclaredClass.
	 *
	 * @param className
	 *            String
	 * @return TypeDeclaration
	 */
	public TypeDeclaration getDeclaredClass(final String className) {
		// Matches names case-insensitively, and the first hit wins. Every entry is cast, so the
		// type list must hold only TypeDeclaration objects. Returns null when nothing matches.
		for (final Object object : this.getTypeList()) {
			final TypeDeclaration typeDeclaration = (TypeDeclaration) object;
			if (typeDeclaration.getName().equalsIgnoreCase(className)) {
				return typeDeclaration;
			}
		}

		return null;
	}

	/**
	 * addWsStruct
	 *
	 * @param wsStruct
	 */
	public void addWsStruct(final WebServiceStructDeclaration wsStruct) {
		// A struct becomes the current type, but it is not added to the type list, so
		// getDeclaredClass and searchClass never find it.
		this.addStatement(wsStruct);
		this.wsStructs.add(wsStruct);
		this.currentClass = wsStruct;

		this.linkDocumentation(wsStruct);
	}

	/**
	 * getWsStructs
	 *
	 * @return
	 */
	public List<WebServiceStructDeclaration> getWsStructs() {
		return this.wsStructs;
	}

	/**
	 * Adiciona um comando (shortcut).
	 *
	 * @param command
	 */
	public void addCommand(final SdkDeclarationStatement command) {
		this.addStatement(command);
		this.commands.add(command);
	}

	/**
	 * Retorna a lista de shortcuts (commands)
	 *
	 * @return
	 */
	public List<SdkDeclarationStatement> getCommands() {
		return this.commands;
	}

	/**
	 * searchClass.
	 *
	 * @param className
	 *            String
	 * @return TypeDeclaration
	 */
	public TypeDeclaration searchClass(final String className) {
		// Same case-insensitive match as getDeclaredClass, except that entries which are not
		// TypeDeclaration are skipped.
		for (final Object object : this.getTypeList()) {
			if (object instanceof TypeDeclaration) {
				final TypeDeclaration typeDeclaration = (TypeDeclaration) object;
				if (typeDeclaration.getName().equalsIgnoreCase(className)) {
					return typeDeclaration;
				}
			}
		}
		return null;
	}

	/**
	 * searchWebserviceStruct
	 *
	 * @param wsName
	 * @return
	 */
	public ClassDeclaration searchWebserviceStruct(final String wsName) {
		// Structs are searched first, so a struct wins over a web service with the same name. A
		// web service is found only if it was placed in the type list.
		for (final WebServiceStructDeclaration wsStruct : this.getWsStructs()) {
			if (wsStruct.getName().equalsIgnoreCase(wsName)) {
				return wsStruct;
			}
		}

		for (final Object object : this.getTypeList()) {
			if (object instanceof WebServiceDeclaration) {
				final WebServiceDeclaration wsDecl = (WebServiceDeclaration) object;
				if (wsDecl.getName().equalsIgnoreCase(wsName)) {
					return wsDecl;
				}
			}
		}

		return null;
	}

	@Override
	public void notifyFunctionEntry(final SdkMethodDeclaration newMethod) {
		// Called from ClassDeclaration when a method is added. Once this runs, hasFunctionStarted
		// returns true.
		this.currentFunction = newMethod;

		this.linkDocumentation(newMethod);
	}

	@Override
	public void notifyPropertyEntry(final AdvplDataDeclaration newProperty) {
		this.linkDocumentation(newProperty);
	}

	/**
	 * generateClass.
	 *
	 * @param name
	 * @param nameStart
	 *            int nameStart
	 * @param nameStop
	 *            int nameStop
	 * @param declStart
	 *            int declStart
	 * @param declEnd
	 *            int declEnd
	 *
	 * @return ClassDeclaration
	 */
	public ClassDeclaration generateClass(final String name, final int nameStart, final int nameStop, final int declStart, final int declEnd) {
		// Only creates the class and wires this module as its parent, so later member additions
		// notify it. The caller must still call addTypeDeclaration for the class to appear in the
		// type list.
		final ClassDeclaration classDecl = new ClassDeclaration(name, nameStart, nameStop, declStart, declEnd);
		classDecl.setParentElement(this);

		return classDecl;
	}

	/**
	 * generateWebservice
	 *
	 * @param wsName
	 * @param nameStart
	 * @param nameStop
	 * @param declStart
	 * @param declEnd
	 * @return
	 */
	public WebServiceDeclaration generateWebservice(final String wsName,
			final int nameStart,
			final int nameStop,
			final int declStart,
			final int declEnd) {
		final WebServiceDeclaration wsDecl = new WebServiceDeclaration(wsName, nameStart, nameStop, declStart, declEnd);
		wsDecl.setParentElement(this);

		return wsDecl;
	}

	/**
	 * generateWebserviceStruct
	 *
	 * @param wsName
	 * @param nameStart
	 * @param nameStop
	 * @param declStart
	 * @param declEnd
	 * @return
	 */
	public WebServiceStructDeclaration generateWebserviceStruct(final String wsName,
			final int nameStart,
			final int nameStop,
			final int declStart,
			final int declEnd) {
		final WebServiceStructDeclaration wsStructDecl = new WebServiceStructDeclaration(wsName, nameStart, nameStop, declStart, declEnd);
		wsStructDecl.setParentElement(this);

		return wsStructDecl;
	}

	/**
	 * Indica se existe uma função iniciada e ainda não finalizada.
	 *
	 * @return true caso tenha encontrado o inicio de uma função
	 */
	public boolean hasFunctionStarted() {
		// True once notifyFunctionEntry has set a current function.
		return (this.currentFunction == null) ? false : true;
	}

	/**
	 * Indica se existe um tipo iniciado mas que ainda não foi finalizada (pode estar comtemplando outros tipos)
	 *
	 * @return true caso exista
	 */
	public boolean hasTypeStarted() {
		return (this.currentClass == null) ? false : true;
	}

	/**
	 * Termina o tipo atual.
	 */
	public void exitType() {
		this.currentClass = null;
	}

	/**
	 * Retorna o tipo atual.
	 *
	 * @return
	 */
	public TypeDeclaration getCurrentType() {
		return this.currentClass;
	}

	/**
	 * Ajusta o final do body e do tipo atual.
	 *
	 * @param bodyEnd
	 * @param classEnd
	 */
	public void fixTypeBodyEnd(final int bodyEnd, final int classEnd) {
		// Requires a current type that has a body; otherwise this throws NullPointerException. For
		// example, bodyEnd 120 and classEnd 130 make the body end at 120 and the type end at 130.
		final Block body = this.currentClass.getBody();

		body.setEnd(bodyEnd);
		this.currentClass.setEnd(classEnd);

		this.currentClass.setBody(body);
	}
}
