package br.com.welmeren.tds.sdk.parser;

import org.eclipse.core.resources.IFile;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.compiler.problem.IProblemReporter;

/**
 * Class to parser the ADVPL/TL sources module
 */
public interface ISdkSourceParser {

	/**
	 * Method to parser
	 * 
	 * @param sourceUnit
	 *            Module to parser
	 * @param fileName
	 *            File Name
	 * @param reporter
	 *            Problem reporter
	 * @return ModuleDeclaration created
	 */
	@Deprecated
	IModuleDeclaration parse(String sourceUnit, String fileName, IProblemReporter reporter);

	/**
	 * Method to parser
	 *
	 * @param file
	 * @param reporter
	 * @return
	 */
	IParsedSourceFile parse(IFile file, IProblemReporter reporter);

}
