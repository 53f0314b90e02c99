/*
 * Reads a workspace file, parses it with the source parser for its language and keeps every
 * documentation declaration it finds, also splitting out class and function declarations into
 * their own lists. The one-argument constructor finds the DLTK toolkit for the file's path and
 * uses that toolkit's nature to get the parser, throwing if no toolkit is found. Parsing happens
 * once in the constructor, and the getters return the lists built there.
 */
package br.com.welmeren.tds.sdk.pdoc.generator;

import br.com.welmeren.tds.sdk.parser.ISdkSourceParser;
import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.IDocumentable;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.workbench.TdsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IPath;
import org.eclipse.dltk.ast.parser.IModuleDeclaration;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;

public class ProtheusDocSourceFile {
	private IFile eclipseFile;
	private List<SdkDocDeclaration> protheusDocs;
	private List<SdkDocDeclaration> classes;
	private List<SdkDocDeclaration> functions;

	public ProtheusDocSourceFile(IFile eclipseFile, ISdkSourceParser sourceParser) throws IOException {
		this.eclipseFile = eclipseFile;
		classes = new ArrayList<SdkDocDeclaration>();
		functions = new ArrayList<SdkDocDeclaration>();

		String content = TdsUtils.getIFileContent(eclipseFile);
		// The parser's result is cast to SdkModuleDeclaration to reach its documentation list.
		IModuleDeclaration module = sourceParser.parse(content, eclipseFile.getName(), null);

		protheusDocs = ((SdkModuleDeclaration) module).getProtheusDocs();

		for (SdkDocDeclaration docDeclaration : protheusDocs) {
			String docType = docDeclaration.getTypeValue();
			// Only class and function declarations are split out; all other types stay only in
			// protheusDocs.
			if (docType.equals(IDocumentable.DocumentationTypes.CLASS.getName())) {
				classes.add(docDeclaration);
			} else if (docType.equals(IDocumentable.DocumentationTypes.FUNCTION.getName())) {
				functions.add(docDeclaration);
			}
		}
	}

	public ProtheusDocSourceFile(IFile eclipseFile) throws Exception {
		this(eclipseFile, (ISdkSourceParser) DLTKLanguageManager
				.getSourceParser((findToolkitNotNUll(eclipseFile.getFullPath()).getNatureId())));

	}

	/**
	 * Failing here stops construction before any file content is read or parsed.
	 */
	private static IDLTKLanguageToolkit findToolkitNotNUll(IPath fullPath) {
		IDLTKLanguageToolkit toolkit = DLTKLanguageManager.findToolkit(fullPath);
		if (toolkit == null) {
			throw new RuntimeException(String.format("Não foi localização ToolKit Language para %s.", fullPath.lastSegment()));
		}
		return toolkit;
	}

	public String getProjectName() {
		// A file with no project reports an empty project name.
		if (eclipseFile.getProject() != null) {
			return eclipseFile.getProject().getName();
		}

		return "";
	}

	public String getFileName() {
		return eclipseFile.getName();
	}

	public List<SdkDocDeclaration> getClasses() {
		return classes;
	}

	public List<SdkDocDeclaration> getFunctions() {
		return functions;
	}

	public List<SdkDocDeclaration> getProtheusDocs() {
		return protheusDocs;
	}

	/**
	 * Returns false for both a null and an empty documentation list, and true otherwise.
	 */
	public boolean hasDocumentation() {
		if (protheusDocs == null || protheusDocs.isEmpty()) {
			return false;
		} else {
			return true;
		}
	}

}
