package br.com.welmeren.tds.sdk.fourgl.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;

import java.util.Map;

import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * AST of a 4GL source.
 */
public class FourglModuleDeclaration extends SdkModuleDeclaration {

	private FourglDatabase database;

	public FourglModuleDeclaration(final int sourceLength) {
		super(sourceLength);
	}

	public FourglModuleDeclaration(final int sourceLength, final Map<String, ProblemSeverity> problemsPreferences) {
		super(sourceLength, problemsPreferences);
	}

	/**
	 * @return the DATABASE statement of the module, or null if there is none
	 */
	public FourglDatabase getDatabase() {
		return database;
	}

	public void setDatabase(final FourglDatabase database) {
		addStatement(database);
		this.database = database;
	}

	public boolean hasFunctionStarted() {
		return currentFunction != null;
	}

	/**
	 * A variable of the open function, else of the module.
	 */
	public void addVariable(final FourglFieldDeclaration variable) {
		if (currentFunction != null) {
			currentFunction.addVariable(variable);
		} else {
			addModularVariable(variable);
		}
	}

	/**
	 * Ends the open function: its body ends at endStop, and endStart is where its END keyword
	 * starts, or null when it has none.
	 */
	public void closeFunction(final Integer endStart, final int endStop) {
		if (currentFunction != null) {
			fixFunctionBodyEnd(endStart, endStop);
			exitFunction();
		}
	}
}
