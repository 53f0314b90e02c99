/*
 * Turns an AdvPL module tree into outline elements by visiting its nodes and reporting each one to
 * a DLTK element requestor. The module visit keeps the module so that argument types can later be
 * read from its documentation. Statements are sorted by type: includes become imports, constants,
 * variables and arguments become fields, commands become childless types, and header decisions are
 * skipped. Type and method visits push their node on the inherited node stack and open an element.
 * The method end visit pops it and closes the element, so an argument visited inside a method
 * finds that method on top of the stack.
 */
package br.com.welmeren.tds.sdk.advpl.ui.outline;

import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplFieldDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.advpl.parser.structure.HeaderDecision;
import br.com.welmeren.tds.sdk.parser.structure.SdkInclude;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkCommand;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;

import java.util.List;

import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.declarations.TypeDeclaration;
import org.eclipse.dltk.ast.expressions.Literal;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.compiler.IElementRequestor;
import org.eclipse.dltk.compiler.SourceElementRequestVisitor;

public final class AdvplSourceElementRequestor extends SourceElementRequestVisitor {

	/**
	 * Set by visit(ModuleDeclaration) and read by getParameterDocumentation, so the module must be
	 * visited before any argument is built.
	 */
	private AdvplModuleDeclaration advplModule;

	public AdvplSourceElementRequestor(final IElementRequestor requestor) {
		super(requestor);
	}

	public boolean visit(final ModuleDeclaration declaration) throws Exception {
		// The base handling runs first; the cast after it throws ClassCastException if the parser
		// produced a module that is not an AdvplModuleDeclaration.
		super.visit(declaration);

		advplModule = (AdvplModuleDeclaration) declaration;

		return true;
	}

	/**
	 * The checks run in order and only the first matching type is reported, but the base visit at
	 * the end still runs for every statement, header decisions included.
	 */
	public boolean visit(final Statement statement) throws Exception {
		if (statement instanceof SdkInclude) {
			buildInclude((SdkInclude) statement);
		} else if (statement instanceof SdkConstant) {
			buildConstant((SdkConstant) statement);
		} else if (statement instanceof SdkCommand) {
			buildCommand((SdkCommand) statement);
		} else if (statement instanceof HeaderDecision) {
			// não exibe a declaração de classes/funções/procedures
		} else if (statement instanceof FieldDeclaration) {
			buildVariable((FieldDeclaration) statement);
		} else if (statement instanceof Argument) {
			buildArgument((Argument) statement);
		}

		// The base result decides whether the statement's children are visited.
		return super.visit(statement);
	}

	/**
	 * Class flags are set before enterType so that children visited next are seen as inside this
	 * type; processSuperClasses and modifyClassInfo fill the info before it is reported, and
	 * returning true descends into members.
	 */
	public boolean visit(final TypeDeclaration type) throws Exception {
		fNodes.push(type);
		fInClass = true;
		fCurrentClass = type;
		IElementRequestor.TypeInfo info = new IElementRequestor.TypeInfo();
		info.modifiers = type.getModifiers();
		info.name = type.getName();
		info.nameSourceStart = type.getNameStart();
		info.nameSourceEnd = type.getNameEnd();
		info.declarationStart = type.sourceStart();
		info.superclasses = processSuperClasses(type);
		modifyClassInfo(type, info);
		fRequestor.enterType(info);
		return true;
	}

	/**
	 * Builds two parallel arrays indexed by argument position. A name is always set, but an
	 * initializer only for a Literal default. For example, arguments a and b, where b defaults to
	 * the literal 10, give names [a, b] and initializers [null, "10"].
	 */
	public boolean visit(final MethodDeclaration method) throws Exception {
		fNodes.push(method);
		List args = method.getArguments();
		String[] parameter = new String[args.size()];
		String[] initializers = new String[args.size()];
		for (int i = 0; i < args.size(); ++i) {
			// Every element of getArguments must be an Argument, or the cast throws
			// ClassCastException.
			Argument arg = (Argument) args.get(i);
			parameter[i] = arg.getName();
			if (arg.getInitialization() != null && arg.getInitialization() instanceof Literal) {
				Literal scalar = (Literal) arg.getInitialization();
				initializers[i] = scalar.getValue();
			}
		}
		IElementRequestor.MethodInfo mi = new IElementRequestor.MethodInfo();
		mi.parameterNames = parameter;
		mi.name = method.getName();
		mi.modifiers = method.getModifiers();
		mi.nameSourceStart = method.getNameStart();
		mi.nameSourceEnd = method.getNameEnd();
		mi.declarationStart = method.sourceStart();
		mi.parameterInitializers = initializers;

		// The method is already pushed at this point, so buildArgument calls made while its
		// children are visited see it as the innermost node.
		fRequestor.enterMethod(mi);

		fInMethod = true;
		fCurrentMethod = method;
		return true;
	}

	/**
	 * Pops the node pushed in visit(MethodDeclaration) and closes the element. A body end of 0
	 * means the body holds no end offset, so the method's own end is used instead: body end 0 and
	 * method end 250 give exitMethod(250). getBody() must not be null.
	 */
	public boolean endvisit(final MethodDeclaration method) throws Exception {
		fNodes.pop();
		if (method.getBody().sourceEnd() == 0) {
			fRequestor.exitMethod(method.end());
		} else {
			fRequestor.exitMethod(method.getBody().sourceEnd());
		}
		fInMethod = false;
		fCurrentMethod = null;
		return true;
	}

	/**
	 * An include is reported as an import named by the included value, spanning the whole
	 * statement.
	 */
	private void buildInclude(final SdkInclude statement) {
		IElementRequestor.ImportInfo importInfo = new IElementRequestor.ImportInfo();
		importInfo.name = statement.getValue();
		importInfo.sourceStart = statement.sourceStart();
		importInfo.sourceEnd = statement.sourceEnd();

		fRequestor.acceptImport(importInfo);

	}

	/**
	 * A constant is reported as a field with fixed modifiers. It is entered and exited at once, so
	 * it has no children and ends where the statement ends.
	 */
	private void buildConstant(final SdkConstant statement) {
		IElementRequestor.FieldInfo fieldInfo = new IElementRequestor.FieldInfo();
		fieldInfo.name = statement.getName();
		fieldInfo.declarationStart = statement.sourceStart();
		fieldInfo.nameSourceStart = statement.getNameStart();
		fieldInfo.nameSourceEnd = statement.getNameEnd();
		fieldInfo.modifiers = 2;
		fRequestor.enterField(fieldInfo);
		fRequestor.exitField(statement.sourceEnd());
	}

	/**
	 * A command is shown as a type element with fixed modifiers. Because it is opened and closed
	 * straight away, nothing can nest inside it.
	 */
	private void buildCommand(final SdkCommand statement) {
		IElementRequestor.TypeInfo typeInfo = new IElementRequestor.TypeInfo();
		typeInfo.name = statement.getName();
		typeInfo.declarationStart = statement.sourceStart();
		typeInfo.nameSourceStart = statement.getNameStart();
		typeInfo.nameSourceEnd = statement.getNameEnd();
		typeInfo.modifiers = 131072;

		fRequestor.enterType(typeInfo);
		fRequestor.exitType(statement.sourceEnd());
	}

	/**
	 * Reports an argument as a field. The argument's own modifier bits are kept and 0x100 is OR-ed
	 * in, so modifiers of 0 become 256. The type text comes from the enclosing method's
	 * documentation only when a method is the innermost node.
	 */
	private void buildArgument(final Argument argument) {
		IElementRequestor.FieldInfo info = new IElementRequestor.FieldInfo();
		info.name = argument.getName();
		// lastElement is the top of the stack, the innermost pushed node.
		// fNodes must be non-empty here.
		ASTNode node = (ASTNode) fNodes.lastElement();
		if (node != null && node instanceof MethodDeclaration) {
			info.type = getParameterDocumentation((MethodDeclaration) node, argument.getName());
		}
		info.modifiers = (argument.getModifiers() | 0x100);
		info.nameSourceStart = argument.getNameStart();
		info.nameSourceEnd = argument.getNameEnd();
		info.declarationStart = argument.sourceStart();
		fRequestor.enterField(info);
		fRequestor.exitField(argument.sourceEnd());
	}

	/**
	 * Finds the documentation by method name in the stored module and returns the text given for
	 * the named parameter. It returns null if the documentation, the parameter entry or its value
	 * is absent.
	 */
	private String getParameterDocumentation(final MethodDeclaration method, final String parameterName) {
		SdkDocDeclaration documentation = advplModule.getDocumentation(method.getName());
		if (documentation != null && documentation.getParameter(parameterName) != null
				&& documentation.getParameter(parameterName).getValue() != null) {
			return documentation.getParameter(parameterName).getValue();
		}

		return null;
	}

	/**
	 * A variable's type is set only for an AdvplFieldDeclaration with a non-null type; otherwise
	 * FieldInfo keeps its default. The field is opened and closed at once, ending at the
	 * declaration's end.
	 */
	private void buildVariable(final FieldDeclaration variable) {
		IElementRequestor.FieldInfo fieldInfo = new IElementRequestor.FieldInfo();
		fieldInfo.name = variable.getName();
		fieldInfo.declarationStart = variable.sourceStart();
		fieldInfo.nameSourceStart = variable.getNameStart();
		fieldInfo.nameSourceEnd = variable.getNameEnd();
		fieldInfo.modifiers = variable.getModifiers();

		if (variable instanceof AdvplFieldDeclaration) {
			AdvplFieldDeclaration advplDeclaration = (AdvplFieldDeclaration) variable;
			if (advplDeclaration.getType() != null) {
				fieldInfo.type = advplDeclaration.getType();
			}
		}

		fRequestor.enterField(fieldInfo);
		fRequestor.exitField(variable.sourceEnd());
	}

}
