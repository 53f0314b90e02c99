package br.com.welmeren.tds.sdk.fourgl.per.parser.structure;

import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;

import java.util.Map;

import org.eclipse.dltk.compiler.problem.ProblemSeverity;

/**
 * AST of a form specification (.per): its sections in source order.
 */
public class PerModuleDeclaration extends SdkModuleDeclaration {

	private PerBlock screen;

	public PerModuleDeclaration(final int sourceLength, final Map<String, ProblemSeverity> problemsPreferences) {
		super(sourceLength, problemsPreferences);
	}

	/**
	 * @return the first SCREEN section, or null if the form has none
	 */
	public PerBlock getScreen() {
		return screen;
	}

	public void setScreen(final PerBlock screen) {
		if (this.screen == null) {
			this.screen = screen;
		}
	}
}
