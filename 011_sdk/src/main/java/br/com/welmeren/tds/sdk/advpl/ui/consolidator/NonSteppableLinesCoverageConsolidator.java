/*
 * Counts the document lines that DocumentWrapper reports as not steppable, then stores that count
 * in the coverage record and saves the record.
 */
package br.com.welmeren.tds.sdk.advpl.ui.consolidator;

import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.io.IOException;

public class NonSteppableLinesCoverageConsolidator implements ICoverageConsolidatorProcessor {

	@Override
	public final void consolidate(DocumentWrapper documentWrapper, IParsedAdvplFile parsedFile, CoverageSourceProcess sourceProcess) {
		int numberOfLines = documentWrapper.getDocument().getNumberOfLines();

		int nonSteppableLineCount = 0;
		for (int line = 0; line < numberOfLines; line++) {
			try {

				boolean steppableLine = documentWrapper.isSteppableLine(line);
				if (!steppableLine) {
					nonSteppableLineCount++;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		sourceProcess.setNonSteppableLineCount(nonSteppableLineCount);
		try {
			// Saves the new count; an IO failure here is printed and not rethrown.
			sourceProcess.update();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
