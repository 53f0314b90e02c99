/*
 * Produces hover documentation for a 4GL member. It parses the member's source module, finds the
 * documentation block whose declared name matches the member name ignoring case, and renders that
 * one block to HTML. getInfo wraps the same text in a reader, and the text is empty when the
 * module is not a 4GL module or no block matches.
 */
package br.com.welmeren.tds.sdk.fourgl.ui.internal.documentation;

import br.com.welmeren.tds.sdk.fourgl.parser.structure.FourglModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocProcess;
import br.com.welmeren.tds.sdk.ui.documentation.SdkScriptDocumentationProvider;

import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.SourceParserUtil;

public class FourglScriptDocumentationProvider extends SdkScriptDocumentationProvider {

	@Override
	public Reader getInfo(final IMember element, final boolean lookIntoParents, final boolean lookIntoExternal) {
		StringBuffer buffer = generateElementDoc(element);

		return new StringReader(buffer.toString());
	}

	@Override
	public StringBuffer generateElementDoc(IMember element) {
		ISourceModule unit = element.getSourceModule();
		StringBuffer buffer = new StringBuffer();
		ModuleDeclaration module = SourceParserUtil.getModuleDeclaration(unit);

		if (module instanceof FourglModuleDeclaration) {
			FourglModuleDeclaration moduleDcl = (FourglModuleDeclaration) module;
			for (SdkDocDeclaration stmt : moduleDcl.getProtheusDocs()) {
				// The first match wins; later blocks with the same name, in any letter case, are
				// ignored.
				if (stmt.getName().getValue().equalsIgnoreCase(element.getElementName())) {
					buffer.append(new ExportPdocProcess(null, "html").exportForHover(Collections.singletonList(stmt)));
					break;
				}
			}
		}
		return buffer;
	}
}
