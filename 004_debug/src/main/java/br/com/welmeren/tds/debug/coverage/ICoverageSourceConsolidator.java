/*
 * Declares one callback that receives a processed coverage source to consolidate.
 */
package br.com.welmeren.tds.debug.coverage;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

public interface ICoverageSourceConsolidator {
	
	void consolidate(CoverageSourceProcess coverageSourceProcessed);

}
