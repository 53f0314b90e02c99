/*
 * One step of coverage consolidation; it receives the opened source document, that file's parse
 * result and the coverage record for the file.
 */
package br.com.welmeren.tds.sdk.advpl.ui.consolidator;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

public interface ICoverageConsolidatorProcessor {

	void consolidate(DocumentWrapper documentWrapper, IParsedAdvplFile parsedFile, CoverageSourceProcess sourceProcess);

}
