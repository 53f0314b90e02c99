/*
 * Builds the HTML for the documentation view. For a source module, it parses the module, renders
 * its doc declarations through ExportPdocProcess's hover export, and wraps the result in a span.
 * It then appends the base view's own HTML for the same input. Parsing also records the module's
 * file name, which subclasses read in getNature, so getFileName is only meaningful after a module
 * has been shown.
 */
package br.com.welmeren.tds.sdk.ui.documentation;

import br.com.welmeren.tds.sdk.parser.structure.SdkModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocProcess;

import java.io.FileNotFoundException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.dltk.ui.infoviews.AbstractDocumentationView;

/**
 * View de documentacao do ProtheusDoc.
 *
 *
 */
public abstract class SdkDocumentationView extends AbstractDocumentationView {
	private String fileName;

	@Override
	protected Object computeInput(final Object input) {
		SdkModuleDeclaration sdkDeclaration = null;
		// If the input is not a module and the base view adds no string, html stays empty and null
		// is returned.
		String html = "";

		try {
			if ((getControl() != null) && (input != null) && (input instanceof ISourceModule)) {

				sdkDeclaration = getModuleDeclaration((ISourceModule) input);

				html += "<span>";
				html += prepareFileDescription(sdkDeclaration);
				html += "</span>";
			}
		} catch (final FileNotFoundException e) {
			e.printStackTrace();
		}

		// The base computation runs for every input, module or not.
		Object contentMethod = super.computeInput(input);

		if (contentMethod != null && contentMethod instanceof String) {
			html += contentMethod;
		}

		if (html.isEmpty()) {
			return null;
		}

		return html;
	}

	@Override
	protected void setTitleToolTip(final String toolTip) {
		// A null tooltip gives an empty description.
		String filterReturn = "";

		if (toolTip != null) {
			// Remove a string (default) package.
			filterReturn = toolTip.replace("(default package).", "");
		}

		super.setContentDescription(filterReturn);
	}

	private String prepareFileDescription(final SdkModuleDeclaration sdkDeclaration) throws FileNotFoundException {
		String html = "";

		if (sdkDeclaration != null) {
			// Atualiza o nome do arquivo corrente, usado por getNature().
			getLastFileName(sdkDeclaration);

			final ExportPdocProcess process = new ExportPdocProcess(null, "html");

			List<SdkDocDeclaration> list = new ArrayList<SdkDocDeclaration>();

			// The declarations are copied into a new list, which exportForHover receives.
			for (SdkDocDeclaration declaration : sdkDeclaration.getProtheusDocs()) {
				list.add(declaration);
			}

			html = process.exportForHover(list);
		}

		return html;
	}

	private String getLastFileName(SdkModuleDeclaration sdkDeclaration) {
		// A null name leaves fileName unchanged, so the previous module's name stays in effect.
		if (sdkDeclaration.getName() == null) {
			return "";
		}
		
		// For example, "/proj/src/a.prw" is stored as "a.prw".
		final Path path = Paths.get(sdkDeclaration.getName());
		setFileName(path.getFileName().toString());
		return getFileName();
	}

	protected SdkModuleDeclaration getModuleDeclaration(final ISourceModule input) {
		SdkModuleDeclaration result = null;

		if (result == null) {
			// Parses on each call and casts the result, so the parser must yield an
			// SdkModuleDeclaration.
			result = (SdkModuleDeclaration) SourceParserUtil.getModuleDeclaration(input);
		}

		return result;
	}

	protected String getFileName() {
		return fileName;
	}

	protected void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
