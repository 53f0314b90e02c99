// Stand-in for DLTK: org.eclipse.dltk.core.SourceParserUtil, parses modules with the source parser contributed for their nature.
package org.eclipse.dltk.core;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.ast.parser.ISourceParser;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.compiler.problem.IProblemReporter;
import org.eclipse.dltk.internal.core.SourceModule;

public final class SourceParserUtil {

	private SourceParserUtil() {
	}

	/** The AST of the module's current text (kept by the module until its text changes), or null. */
	public static ModuleDeclaration getModuleDeclaration(ISourceModule module) {
		if (module instanceof SourceModule) {
			return ((SourceModule) module).getModuleDeclaration();
		}
		if (module == null) {
			return null;
		}
		IDLTKLanguageToolkit toolkit = DLTKLanguageManager.getLanguageToolkit(module);
		return toolkit == null ? null : parse(module, toolkit.getNatureId(), null);
	}

	/** Parses the text with the nature's source parser; null without a parser or a ModuleDeclaration result. */
	public static ModuleDeclaration parse(IModuleSource module, String natureId, IProblemReporter reporter) {
		ISourceParser parser = DLTKLanguageManager.getSourceParser(natureId);
		if (parser == null) {
			return null;
		}
		try {
			IModuleDeclaration declaration = parser.parse(module, reporter);
			return declaration instanceof ModuleDeclaration ? (ModuleDeclaration) declaration : null;
		} catch (RuntimeException e) {
			DLTKCore.error("Parsing " + module.getFileName(), e); //$NON-NLS-1$
			return null;
		}
	}
}
