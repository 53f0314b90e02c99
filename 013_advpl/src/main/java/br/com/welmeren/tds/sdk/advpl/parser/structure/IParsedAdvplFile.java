package br.com.welmeren.tds.sdk.advpl.parser.structure;

import br.com.welmeren.tds.sdk.parser.IParsedSourceFile;

import java.util.List;

/**
 * Interface que define a estrutura de metodo de interagir com um modulo de sources de ADVPL
 *
 */
public interface IParsedAdvplFile extends IParsedSourceFile {
	/**
	 * Retorna a lista de Class que foram declaradas dentro arquivo texto do fonte parseado.
	 *
	 * @return a lista de Class
	 */
	List<ClassDeclaration> getClassList();

	/**
	 * Retorna a lista de Function que foram declaradas dentro arquivo texto do fonte parseado.
	 *
	 * @return a lista de Function
	 */
	List<FunctionDeclaration> getFunctionList();

	/**
	 * Retorna a lista de IfDefs declarados dentro arquivo texto do fonte parseado.
	 *
	 * @return a lista de IfDefs
	 */
	List<IfDefined> getIfDefStatementsList();

	/**
	 * Retorna a lista de IfnotDefined declarados dentro arquivo texto do fonte parseado.
	 *
	 * @return a lista de IfnotDefined
	 */
	List<IfNotDefined> getIfNotDefStatementsList();

}
