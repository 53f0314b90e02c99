/*
 * Asks the parsed file for its Protheus doc list and prints a fixed line to standard output; the
 * document and the coverage record are left unchanged.
 */
package br.com.welmeren.tds.sdk.advpl.ui.consolidator;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

public class PdocCoverageConsolidator implements ICoverageConsolidatorProcessor {

	@Override
	public void consolidate(DocumentWrapper documentWrapper, IParsedAdvplFile parse, CoverageSourceProcess sourceProcess) {

		parse.getProtheusDocsList();
		System.out.println("Consolidate PDOC");
	}

}
