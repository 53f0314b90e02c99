package br.com.welmeren.tds.sdk.parser;

import br.com.welmeren.tds.sdk.parser.structure.SdkElseStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkInclude;
import br.com.welmeren.tds.sdk.parser.structure.SdkLoopStatement;
import br.com.welmeren.tds.sdk.parser.structure.SdkMethodDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.SdkModifiers;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkCommand;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.statement.SdkConditionalStatement;

import java.util.List;
import java.util.Map;

import org.eclipse.dltk.ast.declarations.FieldDeclaration;

/**
 * Result of parsing a source file.
 */
public interface IParsedSourceFile {

	/**
	 * Maps are keyed by the function declaration each element belongs to.
	 */
	List<SdkMethodDeclaration> getMethodsList();

	/**
	 * Each function is paired with the list of all its loop statements here, as with its variables
	 * in the variables map; the other maps hold one value per key.
	 */
	Map<SdkMethodDeclaration, List<SdkLoopStatement>> getLoopStatementsMap();

	List<SdkConstant> getConstantsList();

	List<SdkInclude> getIncludesList();

	List<SdkDocDeclaration> getProtheusDocsList();

	Map<SdkMethodDeclaration, SdkConditionalStatement> getIfStatementsMap();

	Map<SdkMethodDeclaration, SdkElseStatement> getElseStatementsMap();

	List<SdkCommand> getCommandsList();

	List<SdkModifiers> getModifiersList();

	Map<SdkMethodDeclaration, List<FieldDeclaration>> getVariablesMap();

}
