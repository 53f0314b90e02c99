package br.com.welmeren.tds.sdk.ui.completion.rpo;

import br.com.welmeren.tds.sdk.completion.RpoProposalsManager;
import br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator;
import br.com.welmeren.tds.server.IFunction;

import java.util.List;

import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;

public class RpoProposalCreator extends StructureProposalCreator {

	/**
	 * Read on every shallShowProposals call, so a changed preference applies from the next
	 * completion.
	 */
	private final IPreferenceStore node;
	private final RpoProposalsManager proposalsManager;

	/**
	 * Construtor
	 *
	 * @param collector
	 * @param document
	 * @param offset
	 * @param preferenceStore the preference store
	 */
	public RpoProposalCreator(final ScriptCompletionProposalCollector collector, final IDocument document,
			final int offset, final IPreferenceStore preferenceStore) {
		super(collector, document, offset);
		node = preferenceStore;
		// Uses the shared manager instance; the other constructor lets a caller supply its own
		// manager.
		proposalsManager = RpoProposalsManager.getInstance();
	}

	/**
	 * Construtor
	 *
	 * @param collector the proposal collector
	 * @param document
	 * @param offset
	 * @param preferenceStore the preference store
	 * @param proposalsManager the proposals' manager
	 */
	public RpoProposalCreator(final ScriptCompletionProposalCollector collector, final IDocument document,
			final int offset, final IPreferenceStore preferenceStore, final RpoProposalsManager proposalsManager) {
		super(collector, document, offset);
		node = preferenceStore;
		this.proposalsManager = proposalsManager;
	}

	/**
	 * @see br.com.welmeren.tds.sdk.ui.completion.StructureProposalCreator#createProposalFromSource(java.lang.String, int,
	 *      org.eclipse.jface.text.Region)
	 */
	@Override
	protected void createProposalFromSource(final String prefix, final int offset, final Region prefixRange)
			throws Exception {

		// Default functions are offered whenever their trimmed, lower-cased name starts with the
		// prefix, whatever the prefix length or search option.
		for (final IFunction function : proposalsManager.getDefaultFunctions().values()) {
			final String comparisonName = function.getName().trim().toLowerCase();

			if (comparisonName.startsWith(prefix.toLowerCase())) {
				createProposal(function, offset, prefixRange);
			}
		}

		/* Verifica se vai buscar mais funcoes pelo prefixo */
		if (shallShowProposals(prefix.length())) {
			// Functions from the manager are added as returned, with no filtering here and no
			// check against the defaults already proposed.
			final List<IFunction> functions = proposalsManager.getFunctions(prefix);

			for (final IFunction function : functions) {
				createProposal(function, offset, prefixRange);
			}
		}
	}

	/**
	 * Verifica se com o prefixo passado, se tem que mostrar as proposals, segundo as opcoes do usuario
	 *
	 * @param prefixLength o tamanho do prefixo
	 *
	 * @return se vai mostrar ou nao
	 */
	private boolean shallShowProposals(final int prefixLength) {
		// Both conditions must hold: the prefix reaches the minimum size preference, and the
		// search option is not COMPLETION_RPO_OPTION_1. With a minimum of 3, "ab" gives only
		// defaults, while "abc" also queries the manager.
		if (prefixLength >= node.getInt("codeCompletion.prefix.min.size")
				&& !node.getString("codeCompletion.search.options").equals(
						"COMPLETION_RPO_OPTION_1")) {
			return true;
		}
		return false;
	}

	/**
	 * Cria e seta a proposta atraves da funcao
	 *
	 * @param function a funcao
	 * @param actualPosition a posicao da funcao atual
	 * @param prefixRange a regiao que vai ser substituida
	 */
	protected void createProposal(final IFunction function, final int actualPosition, final Region prefixRange) {
		final List<String> parameterList = function.getParams();
		// A null or empty parameter list becomes an empty array, so the proposal always gets a
		// non-null array.
		String[] parameters = new String[0];

		if (parameterList != null && parameterList.size() > 0) {
			parameters = parameterList.toArray(new String[parameterList.size()]);
		}

		// A method proposal; the function name serves both as the shown label and as the inserted
		// text.
		createProposal(CompletionProposal.METHOD_REF, actualPosition, function.getName(), parameters, prefixRange);
	}

}
