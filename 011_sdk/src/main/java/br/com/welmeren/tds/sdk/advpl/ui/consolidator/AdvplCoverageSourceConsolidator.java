/*
 * Gathers coverage details for one source file. It opens the file as a document through an
 * editor's document provider, then parses the file with a fresh problem collector. It passes the
 * document, the parse result and the coverage record to each processor in a fixed list. The
 * provider is kept in a field so the finally block can disconnect the file, whether the processors
 * finish or an error interrupts them.
 */
package br.com.welmeren.tds.sdk.advpl.ui.consolidator;

import br.com.welmeren.tds.debug.coverage.ICoverageSourceConsolidator;
import br.com.welmeren.tds.debug.coverage.model.CoverageSourceProcess;
import br.com.welmeren.tds.sdk.advpl.SdkAdvplUtil;
import br.com.welmeren.tds.sdk.advpl.parser.structure.IParsedAdvplFile;
import br.com.welmeren.tds.sdk.advpl.ui.editor.AdvplEditor;
import br.com.welmeren.tds.sdk.ui.DocumentWrapper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.compiler.problem.ProblemCollector;
import org.eclipse.jface.text.IDocument;
import org.eclipse.ui.texteditor.IDocumentProvider;

public class AdvplCoverageSourceConsolidator implements ICoverageSourceConsolidator {

	/**
	 * Set by initializeDocumentWrapper; it stays null until a document has first been opened, and
	 * the finally block checks for that.
	 */
	private IDocumentProvider documentProvider;

	@Override
	public final void consolidate(final CoverageSourceProcess sourceProcess) {
		// A null process, or one without a source file, returns without opening or parsing
		// anything.
		if (sourceProcess == null) {
			return;
		}

		final IFile sourceFile = sourceProcess.getSourceFile();
		if (sourceFile != null) {
			try {
				DocumentWrapper documentWrapper = initializeDocumentWrapper(sourceFile);

				IParsedAdvplFile parse = SdkAdvplUtil.parseSourceFile(sourceFile, new ProblemCollector());

				Iterable<ICoverageConsolidatorProcessor> processorIterable = getAllProcessors();

				// Processors run in list order, with NonSteppableLinesCoverageConsolidator last,
				// and each one receives the same document and parse result.
				for (ICoverageConsolidatorProcessor processor : processorIterable) {
					processor.consolidate(documentWrapper, parse, sourceProcess);
				}

			} catch (IOException e) {
				e.printStackTrace();
			} catch (CoreException e) {
				e.printStackTrace();
			} finally {
				// IO and Core exceptions are printed rather than rethrown, and the file is still
				// disconnected afterwards.
				if (documentProvider != null && sourceFile != null) {
					documentProvider.disconnect(sourceFile);
				}
			}
		}
	}

	private Iterable<ICoverageConsolidatorProcessor> getAllProcessors() {

		List<ICoverageConsolidatorProcessor> list = new ArrayList<>();

		list.add(new ClassCoverageConsolidator());
		list.add(new MethodCoverageConsolidator());
		list.add(new ConstantCoverageConsolidator());
		list.add(new FunctionCoverageConsolidator());
		list.add(new IfDefCoverageConsolidator());
		list.add(new IncludesCoverageConsolidator());
		list.add(new PdocCoverageConsolidator());
		list.add(new NonSteppableLinesCoverageConsolidator());

		return list;
	}

	private DocumentWrapper initializeDocumentWrapper(IFile sourceFile) throws CoreException {

		AdvplEditor editor = new AdvplEditor();
		documentProvider = editor.getDocumentProvider();
		documentProvider.connect(sourceFile);

		IDocument document = documentProvider.getDocument(sourceFile);

		DocumentWrapper wrapper = new DocumentWrapper(document);

		return wrapper;
	}

}
