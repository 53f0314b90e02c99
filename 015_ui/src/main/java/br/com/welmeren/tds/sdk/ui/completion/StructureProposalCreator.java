package br.com.welmeren.tds.sdk.ui.completion;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.util.Arrays;
import java.util.List;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;
import org.eclipse.jface.text.contentassist.ICompletionProposal;

/**
 * Cria um proposal simples através da função. Portanto, ele se comporta através do método createProposal.
 */
public abstract class StructureProposalCreator {
	/**
	 * Fixed per instance: one creator serves one completion request at one document offset and
	 * feeds one collector.
	 */
	private final int offset;
	private final ScriptCompletionProposalCollector collector;
	private final IDocument document;

	public StructureProposalCreator(final ScriptCompletionProposalCollector collector, final IDocument document, final int offset) {
		this.collector = collector;
		this.document = document;
		this.offset = offset;
	}

	/**
	 * Subclasses add proposals to the collector through createProposal. The result is everything
	 * the collector holds afterwards, returned as a fixed-size list.
	 */
	public List<ICompletionProposal> createProposals() throws Exception {
		final DocumentWrapper documentWrapper = new DocumentWrapper(document);
		final Region word = documentWrapper.getWordRegionFromOffset(offset);

		// The text of the word region is the prefix that subclasses match against. That same
		// region is the one later replaced by the chosen proposal.
		final String prefix = documentWrapper.extractSubstring(word);

		createProposalFromSource(prefix, offset, word);

		return Arrays.asList(collector.getScriptCompletionProposals());
	}

	/**
	 * Com o prefixo e a funcao que esta se criando, chama o createProposal, logo apos a, se criada a Proposal
	 *
	 * @param prefix o prefixo utilizado
	 * @param offset o offset da funcao atual
	 * @param prefixRange a regiao que vai ser substituida
	 * @throws Exception exception
	 */
	protected abstract void createProposalFromSource(String prefix, int offset, Region prefixRange) throws Exception;

	/**
	 * Cria a proposta e a adiciona ao collector
	 * 
	 * @param proposalType o tipo da proposta
	 * @param actualPosition a posicao da funcao atual
	 * @param functionName o nome da funcao
	 * @param functionParams os parametros da funcao
	 * @param region a regiao que vai ser substituida
	 */
	protected void createProposal(final int proposalType, final int actualPosition, final String functionName,
			final String[] functionParams, final Region region) {
		// Create a completion proposal.
		final CompletionProposal proposal = CompletionProposal.create(proposalType, actualPosition);

		// The name for the proposal, which will be shown through the GUI
		proposal.setName(functionName);

		// Function parameters
		proposal.setParameterNames(functionParams);

		// This is what will be used for the code completion
		proposal.setCompletion(functionName);

		// The relevance of the proposal, which affects it's rank in the list
		proposal.setRelevance(20);

		// Range to be replaced is the search word plus the chars just typed in to
		// trigger the completion...
		proposal.setReplaceRange(region.getOffset(), region.getOffset() + region.getLength());

		// Add the proposal
		collector.accept(proposal);
	}

}
