package br.com.welmeren.tds.sdk.advpl.ui.validator;

import br.com.welmeren.tds.debug.coverage.ILineValidator;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;

import java.io.IOException;

import org.eclipse.core.resources.IFile;

public class AdvplLineValidator implements ILineValidator {

	@Override
	public final int calculateValidLines(CoverageSourceProcess sourceProcess, IFile sourceFile) {
		int validLines = 0;
		int totalLineCount = 0;
		// If the line count cannot be read, the result is -1, which ILineValidator names for a
		// source that cannot be tested.
		// Otherwise, for example, 120 total minus 20 non-steppable gives 100 valid lines.
		try {
			totalLineCount = sourceProcess.getResource().getTotalLineCount();
		} catch (IOException e) {
			e.printStackTrace();
			return -1;
		}
		int nonSteppableLineCount = sourceProcess.getNonSteppableLineCount();
		validLines = totalLineCount - nonSteppableLineCount;
		return validLines ;
	}
	

}
