package br.com.welmeren.tds.sdk.ui.completion.documentation;

import br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator;
import br.com.welmeren.tds.sdk.ui.documentation.PdocLanguage;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;

/**
 * {@link PdocProposalCreator}
 */
public class PdocProposalCreator extends StructureProposalCreator {

	/**
	 * Construtor
	 * 
	 * @param collector o collector da funcao
	 * @param document
	 * @param offset
	 */
	public PdocProposalCreator(ScriptCompletionProposalCollector collector, IDocument document, int offset) {
		super(collector, document, offset);
	}

	/**
	 * @see br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator#createProposalFromSource(java.lang.String,
	 *      int, org.eclipse.jface.text.Region)
	 */
	@Override
	protected void createProposalFromSource(final String prefix, final int offset, final Region prefixRange)
			throws Exception {
		// The match ignores case, and an empty prefix matches every keyword. Proposals keep the
		// keyword's own casing.
		for (final String keyword : PdocLanguage.KEYWORDS) {
			final String comparisonName = keyword.toLowerCase();

			if (comparisonName.startsWith(prefix.toLowerCase())) {
				// A keyword proposal with no parameters; the prefix region is replaced by the
				// keyword.
				createProposal(CompletionProposal.KEYWORD, offset, keyword, new String[0], prefixRange);
			}
		}
	}

}
