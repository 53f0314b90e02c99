package br.com.welmeren.tds.sdk.advpl.ui.internal.documentation;

import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkConstant;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.ui.documentation.SdkScriptDocumentationProvider;

import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocProcess;

import java.io.Reader;
import java.io.StringReader;
import java.util.Collections;

import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.SourceParserUtil;

public class AdvplScriptDocumentationProvider extends SdkScriptDocumentationProvider {

	/**
	 * Retorna stream de leitura contendo a documentacao do elemento do modelo.
	 * 
	 * @param element Referencia do elemento.
	 * @param lookIntoParents Nao utilizado.
	 * @param lookIntoExternal Nao utilizado.
	 * 
	 * @return Conteudo da documentacao.
	 */
	public Reader getInfo(final IMember element, final boolean lookIntoParents, final boolean lookIntoExternal) {
		final StringBuffer buffer = generateElementDoc(element);

		return new StringReader(buffer.toString());
	}

	/**
	 * Builds HTML with one value line for each constant whose name matches the element name,
	 * ignoring case, followed by the first ProtheusDoc of that name. The buffer stays empty when the
	 * parsed module is not an AdvPL declaration.
	 */
	public StringBuffer generateElementDoc(final IMember element) {
		final ISourceModule sourceModule = element.getSourceModule();
		final StringBuffer buffer = new StringBuffer();

		ModuleDeclaration moduleDeclaration = SourceParserUtil.getModuleDeclaration(sourceModule);
		if (moduleDeclaration instanceof AdvplModuleDeclaration) {
			final AdvplModuleDeclaration advplModuleDeclaration = (AdvplModuleDeclaration) moduleDeclaration;

			for (SdkConstant statement : advplModuleDeclaration.getConstants()) {
				if (statement.getName().equalsIgnoreCase(element.getElementName())) {
					// Each matching constant adds its own line, so duplicate constant names give
					// several lines.
					buffer.append("<div><code>Valor = " + statement.getValue() + "</code></div>");
				}
			}

			for (SdkDocDeclaration node : advplModuleDeclaration.getProtheusDocs()) {
				String docName = node.getName().getValue();
				// Only the part after the first colon is compared, e.g. "Class:Method" becomes
				// "Method".
				if (docName.contains(":")) {
					docName = docName.substring(docName.indexOf(":") + 1);
				}
				if (docName.equalsIgnoreCase(element.getElementName())) {
					buffer.append(new ExportPdocProcess(null, "html").exportForHover(Collections.singletonList(node))); //$NON-NLS-1$
					break;
				}

			}
		}

		return buffer;
	}

}
