/*
 * Shows documentation in a hover for the word under the mouse in an ADVPL editor whenever no debug
 * session is running, and otherwise hands the hover to the inherited debug hover. For
 * documentation, it parses the whole document's text, collects the documentation blocks it
 * declares, and exports the block whose name matches the hovered text as HTML.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.textHover;

import br.com.welmeren.tds.debug.DebugActivator;
import br.com.welmeren.tds.debug.ui.texthover.AbstractDebugTextHover;
import br.com.welmeren.tds.sdk.advpl.parser.source.AdvplSourceParser;
import br.com.welmeren.tds.sdk.advpl.parser.structure.AdvplModuleDeclaration;
import br.com.welmeren.tds.sdk.parser.structure.declaration.SdkDeclarationStatement;
import br.com.welmeren.tds.sdk.parser.structure.documentation.SdkDocDeclaration;
import br.com.welmeren.tds.sdk.pdoc.generator.ExportPdocProcess;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.IInformationControlCreator;
import org.eclipse.jface.text.IRegion;
import org.eclipse.jface.text.ITextViewer;

public class AdvplDebugTextHover extends AbstractDebugTextHover {

	/*
	 * (non-Javadoc)
	 *
	 * @see org.eclipse.jface.text.ITextHoverExtension#getHoverControlCreator()
	 */
	@Override
	public IInformationControlCreator getHoverControlCreator() {
		return super.getHoverControlCreator();
	}

	/**
	 * Turns the "::" shorthand into an explicit self reference, so "::nTotal" becomes
	 * "self:nTotal".
	 */
	protected String doGetExpression(final String wordToEvaluate) {
		// Ajusta a expressao quando utilizado duas ocorrencias de : como em:
		// ::<variavel>, para se tornar algo como self:<variavel>
		String expression = wordToEvaluate.replace("::", "self:");

		return expression;
	}

	@Override
	public String getHoverInfo(final ITextViewer textViewer, final IRegion hoverRegion) {
		// The documentation path runs only outside a debug session; during debugging the base
		// class resolves the hover.
		if (!DebugActivator.getDefault().isDebugging()) {
			String methodName = "";
			IDocument doc = textViewer.getDocument();

			try {
				// If the region lies outside the document, methodName stays empty and no block
				// name can match it.
				methodName = doc.get(hoverRegion.getOffset(), hoverRegion.getLength());
			} catch (BadLocationException e1) {
				e1.printStackTrace();
			}
			final ExportPdocProcess process = new ExportPdocProcess(null, "html");
			String content = "";
			// Parses the full document text on every hover, so the cost grows with file size.
			List<SdkDocDeclaration> pdocs = getPdocs(doc.get());
			if (pdocs != null) {
				for (SdkDocDeclaration pdoc : pdocs) {
					final SdkDeclarationStatement name = pdoc.getName();
					// Names match without regard to case; with several matches the loop keeps
					// overwriting content, so the last matching block is shown.
					if (name.getValue().equalsIgnoreCase(methodName)) {
						List<SdkDocDeclaration> list = new ArrayList<SdkDocDeclaration>();
						list.add(pdoc);
						content = process.exportForHover(list);
					}
				}

				return content;
			}
			return content;
		}

		return super.getHoverInfo(textViewer, hoverRegion);
	}

	private List<SdkDocDeclaration> getPdocs(String content) {
		// The parse result is cast to the ADVPL module type to reach its documentation list; the
		// empty string is passed as the source name.
		return ((AdvplModuleDeclaration) new AdvplSourceParser().parse(content, "", new ProblemCollector())) //$NON-NLS-1$
				.getProtheusDocs();
	}

}
