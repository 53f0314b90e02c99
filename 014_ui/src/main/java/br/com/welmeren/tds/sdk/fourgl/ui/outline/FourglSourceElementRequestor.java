/*
 * Walks a parsed 4GL or form module and reports outline entries to a DLTK element requestor.
 * Functions become method entries carrying parameter names and types. Variable declarations become
 * fields that are closed in endvisit. Database statements become imports. Form tables,
 * instructions and attributes become fields opened and closed at once. Form blocks stay open from
 * visit to endvisit, so entries reported in between appear nested under them; the visit/endvisit
 * pairs must therefore stay in step.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.outline;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglDatabase;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglFieldDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglMethodDeclaration;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableArray;
import br.com.welmeren.tds.sdk.fourgl.parser.structure.variable.VariableType;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerAttribute;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerBlock;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerInstruction;
import br.com.welmeren.tds.sdk.fourgl.per.parser.structure.PerTable;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;

import java.util.List;

import org.eclipse.dltk.ast.declarations.Argument;
import org.eclipse.dltk.ast.declarations.FieldDeclaration;
import org.eclipse.dltk.ast.declarations.MethodDeclaration;
import org.eclipse.dltk.ast.expressions.Expression;
import org.eclipse.dltk.ast.statements.Statement;
import org.eclipse.dltk.compiler.IElementRequestor;
import org.eclipse.dltk.compiler.SourceElementRequestVisitor;

/**
 * <p>
 * Contrução do outline.
 * </p>
 * 
 */
public final class FourglSourceElementRequestor extends SourceElementRequestVisitor {

	public FourglSourceElementRequestor(IElementRequestor requestor) {
		super(requestor);
	}

	/**
	 * Cria um nó para a função no outline, com os nomes e tipos dos argumentos
	 * da função.
	 */
	public boolean visit(final MethodDeclaration method) throws Exception {
		// Records the method on the base visitor's node stack before it is reported.
		fNodes.push(method);

		// Assumes every method in these modules is a FourglMethodDeclaration; any other subclass
		// throws ClassCastException.
		FourglMethodDeclaration fourglMethod = (FourglMethodDeclaration) method;
		@SuppressWarnings("unchecked")
		List<Argument> args = method.getArguments();
		// Both arrays share the argument index, so entry i of each describes the same argument. A
		// function with no arguments gives two empty arrays.
		String[] parameter = new String[args.size()];
		String[] parameterType = new String[args.size()];
		for (int i = 0; i < args.size(); i++) {
			Argument arg = args.get(i);
			parameter[i] = arg.getName();

			// An argument may lack a matching declared variable in the method; getVariable then
			// gives an untyped placeholder.
			VariableType variableType = fourglMethod.getVariable(arg.getName()).getVariableType();
			// A null type leaves that slot null, so the outline shows the name without a type.
			if (variableType != null) {
				// Spaces are removed so the type reads compactly: a type printed as "DECIMAL ( 10
				// , 2 )" would show as "DECIMAL(10,2)".
				parameterType[i] = variableType.toString().replaceAll(" ", "");// cleaning
				// variable
			}
		}

		IElementRequestor.MethodInfo mi = new IElementRequestor.MethodInfo();
		mi.parameterNames = parameter;
		mi.parameterTypes = parameterType;
		mi.name = method.getName();
		mi.modifiers = method.getModifiers();
		mi.nameSourceStart = method.getNameStart();
		mi.nameSourceEnd = method.getNameEnd();
		mi.declarationStart = method.sourceStart();

		// Lets the base class hook adjust the info before the requestor sees it.
		modifyMethodInfo(method, mi);
		fRequestor.enterMethod(mi);

		// These are base-class fields. Setting them marks the visitor as inside this function
		// while its body is walked.
		fInMethod = true;
		fCurrentMethod = method;

		// Returning true visits the function body, so its variables appear as children of the
		// function entry.
		return true;
	}

	@Override
	public boolean visit(final Statement statement) throws Exception {
		// Database and variable checks are exclusive. The form checks below are tested separately.
		if (statement instanceof FourglDatabase) {
			buildDatabase((FourglDatabase) statement);
		} else if (statement instanceof FourglFieldDeclaration) {
			buildVariable((FourglFieldDeclaration) statement);
		}

		if (statement instanceof PerTable || statement instanceof PerInstruction
				|| statement instanceof PerAttribute) {
			// Relies on these three form types being SdkDeclarationStatement subclasses.
			buildPerDeclarations((SdkDeclarationStatement) statement);
		}

		return super.visit(statement);
	}

	/**
	 * Verifica se o tipo de declaração é {@link FourglFieldDeclaration} e encerra a variável.
	 */
	@Override
	public boolean endvisit(final Statement statement) throws Exception {
		if (statement instanceof FourglFieldDeclaration) {
			// Closes the field entry opened by buildVariable, keeping enter and exit calls
			// balanced.
			fRequestor.exitField(statement.sourceEnd());
		}

		return super.endvisit(statement);
	}

	@Override
	public boolean visit(final Expression expression) throws Exception {
		if (expression instanceof PerBlock) {
			buildPerBlock((PerBlock) expression);
		}

		return super.visit(expression);
	}

	/**
	 * Verifica se a expressão é {@link PerBlock} e encerra o bloco.
	 */
	@Override
	public boolean endvisit(final Expression expression) throws Exception {
		if (expression instanceof PerBlock) {
			// Closes the block entry opened in buildPerBlock. Everything reported since the
			// block's visit stays nested under it.
			fRequestor.exitField(expression.sourceEnd());
		}

		return super.endvisit(expression);
	}

	/**
	 * Leaf entry, entered and exited at once. The name range covers the whole statement.
	 */
	private void buildPerDeclarations(final SdkDeclarationStatement statement) {
		IElementRequestor.FieldInfo fieldInfo = new IElementRequestor.FieldInfo();

		fieldInfo.name = statement.getName();
		fieldInfo.declarationStart = statement.sourceStart();
		fieldInfo.nameSourceStart = statement.sourceStart();
		fieldInfo.nameSourceEnd = statement.sourceEnd();
		fieldInfo.modifiers = statement.getModifiers();

		fRequestor.enterField(fieldInfo);
		fRequestor.exitField(statement.sourceEnd());
	}

	private void buildPerBlock(final PerBlock block) {
		IElementRequestor.FieldInfo blockHeader = new IElementRequestor.FieldInfo();

		blockHeader.name = block.getName();
		blockHeader.declarationStart = block.sourceStart();
		blockHeader.nameSourceStart = block.sourceStart();
		// The name end is derived from its length: a block starting at offset 100 named "screen"
		// gives a name range of 100 to 106.
		blockHeader.nameSourceEnd = block.sourceStart() + block.getName().length();

		fRequestor.enterField(blockHeader);
	}

	/**
	 * Constrói tag com Variaveis
	 * 
	 * @param commonDeclaration
	 */
	private void buildVariable(final FieldDeclaration commonDeclaration) {
		// The field is left open here and closed in endvisit.
		FourglFieldDeclaration declaration = (FourglFieldDeclaration) commonDeclaration;
		IElementRequestor.FieldInfo fieldInfo = new IElementRequestor.FieldInfo();

		fieldInfo.name = declaration.getName();
		fieldInfo.declarationStart = declaration.sourceStart();
		fieldInfo.nameSourceStart = declaration.getNameStart();
		fieldInfo.nameSourceEnd = declaration.getNameEnd();
		fieldInfo.modifiers = declaration.getModifiers();
		String type = "";

		// An array shows its element type plus its complement in brackets: element type INTEGER
		// with complement 10 gives "INTEGER [ 10 ]".
		if (declaration.getVariableType() instanceof VariableArray) {
			VariableArray arrayVariable = (VariableArray) declaration.getVariableType();
			type = arrayVariable.getVariableType().toString();
			type += " [ " + arrayVariable.getComplement() + " ]";
		} else {
			type = declaration.getVariableType().toString();
		}

		fieldInfo.type = type;

		fRequestor.enterField(fieldInfo);
	}

	/**
	 * Constrói tag com Import
	 * 
	 * @param database
	 */
	private void buildDatabase(final FourglDatabase database) {
		// A database declaration is reported as an import spanning the whole statement.
		IElementRequestor.ImportInfo importInfo = new IElementRequestor.ImportInfo();

		importInfo.name = database.getName();
		importInfo.sourceStart = database.sourceStart();
		importInfo.sourceEnd = database.sourceEnd();

		fRequestor.acceptImport(importInfo);
	}
}
