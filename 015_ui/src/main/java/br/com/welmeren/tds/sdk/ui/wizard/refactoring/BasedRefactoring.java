/*
 * Wraps a RefactoringProcessor in a ProcessorBasedRefactoring and keeps its own reference, so
 * callers can get the processor back through getProcessor.
 */
package br.com.welmeren.tds.sdk.ui.wizard.refactoring;

import org.eclipse.ltk.core.refactoring.participants.ProcessorBasedRefactoring;
import org.eclipse.ltk.core.refactoring.participants.RefactoringProcessor;

public class BasedRefactoring extends ProcessorBasedRefactoring {
	private final RefactoringProcessor processor;

	public BasedRefactoring(RefactoringProcessor processor) {
		super(processor);
		this.processor = processor;
	}

	/**
	 * @return the processor
	 */
	public RefactoringProcessor getProcessor() {
		return this.processor;
	}

}
