/*
 * Proposes include files when content assist runs where an include can be written. The word at the
 * cursor, stripped of quotes, is the prefix. The import container is found from an import
 * declaration behind the cursor or, at offset zero, by searching the module; otherwise completion
 * stops. The project wrapper supplies include files for the prefix. Files already included are
 * skipped, and each remaining name is shaped by the template from defineProposalStructure.
 * Reporting is ended on the normal path, on the early return and after caught exceptions.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.completion.include;

import br.com.welmeren.tds.sdk.ui.DocumentWrapper;
import br.com.welmeren.tds.sdk.wrapper.source.SourceModuleWrapper;
import br.com.welmeren.tds.workbench.wrapper.IProjectWrapper;
import br.com.welmeren.tds.workbench.wrapper.IWrapperManager;
import br.com.welmeren.tds.workbench.wrapper.WrapperManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.dltk.codeassist.ICompletionEngine;
import org.eclipse.dltk.codeassist.ScriptCompletionEngine;
import org.eclipse.dltk.compiler.env.IModuleSource;
import org.eclipse.dltk.core.CompletionProposal;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IImportContainer;
import org.eclipse.dltk.core.IImportDeclaration;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.ui.text.completion.ScriptCompletionProposalCollector;
import org.eclipse.jface.text.BadLocationException;
import org.eclipse.jface.text.BadPartitioningException;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.Region;

public class AdvplIncludeCompletionEngine extends ScriptCompletionEngine implements ICompletionEngine {
	@SuppressWarnings("nls")
	@Override
	public void complete(final IModuleSource module, final int position, final int i) {
		requestor.beginReporting();
		// The requestor must be a ScriptCompletionProposalCollector, or this cast throws
		// ClassCastException.
		IDocument document = ((ScriptCompletionProposalCollector) requestor).getInvocationContext()
				.getDocument();
		DocumentWrapper documentWrapper = new DocumentWrapper(document);

		try {
			Region wordRegion = documentWrapper.getWordRegionFromOffset(position);
			String prefix = documentWrapper.extractSubstring(wordRegion).replace("\"", "").replace("'",
					"");
			actualCompletionPosition = position;
			// The replaced range spans the word at the cursor, or is empty at zero when no word
			// region was found.
			if (wordRegion != null) {
				this.setSourceRange(wordRegion.getOffset(), wordRegion.getOffset() + wordRegion.getLength());
			} else {
				this.setSourceRange(0, 0);
			}
			SourceModuleWrapper sourceWrapper = new SourceModuleWrapper((ISourceModule) module.getModelElement());
			int invocationPos = documentWrapper.getBackwardValidElementOffset(position);
			IImportContainer importContainer = null;
			IModelElement element = sourceWrapper.getModule().getElementAt(invocationPos);
			// Only an import declaration behind the cursor, or a backward offset of zero, leads to
			// proposals. Any other element ends reporting with nothing offered.
			if (element instanceof IImportDeclaration) {
				importContainer = (IImportContainer) element.getParent();
			} else if (invocationPos == 0) {
				importContainer = sourceWrapper.searchImportContainer();
			} else {
				requestor.endReporting();
				return;
			}
			IWrapperManager manager = WrapperManager.getInstance();
			IProjectWrapper project = (IProjectWrapper) manager.getWrapper(sourceWrapper.getModule().getScriptProject());
			List<String> includesAdded = getAlreadyAddedIncludes(importContainer);
			List<File> includes = project.getIncludeFiles(prefix);
			for (File file : includes) {
				// Names are compared in lower case on both sides, so FOO.CH is skipped when foo.ch
				// is already included.
				if (!includesAdded.contains(file.getName().toLowerCase())) {
					createProposal(file, defineProposalStructure(documentWrapper, position));
				}
			}
		} catch (CoreException | BadLocationException | BadPartitioningException e) {
			if (DLTKCore.DEBUG) {
				e.printStackTrace();
			}
		}

		requestor.endReporting();
	}

	/**
	 * Collects the lowercased names of the container's children, skipping null or empty names. A
	 * null container gives an immutable empty list.
	 */
	private List<String> getAlreadyAddedIncludes(final IImportContainer container) throws ModelException {
		if (container == null) {
			return Collections.emptyList();
		}
		IModelElement[] children = container.getChildren();
		List<String> importAlreadyInserted = new ArrayList<String>();
		for (IModelElement modelElement : children) {
			String includeFileName = modelElement.getElementName();
			if (includeFileName == null || includeFileName.isEmpty()) {
				continue;
			}
			importAlreadyInserted.add(includeFileName.toLowerCase());
		}
		return importAlreadyInserted;
	}

	@SuppressWarnings("nls")
	private String defineProposalStructure(final DocumentWrapper document, final int currentPosition)
			throws BadLocationException {

		// Walks back from the cursor offset over spaces, tabs and carriage returns. A newline
		// means the cursor starts a statement, so the full #include '%s' template is used. A
		// different character inside a __protheus_string partition gives the bare name, and any
		// other character gives the name in single quotes. The partition is tested at the cursor
		// offset, not at the character found.
		boolean isBeginningOfStatement = false;
		int index = currentPosition;
		while (index > 0) {
			char currentCharacter = document.getDocument().getChar(index);
			if (currentCharacter == ' ' || currentCharacter == '\t' || currentCharacter == '\r') {
				index--;
				continue;
			} else if (currentCharacter == '\n') {
				isBeginningOfStatement = true;
				break;
			} else {
				if ("__protheus_string".equals(document.getPartitionString(currentPosition))) {
					return "%s";
				}
				break;
			}
		}

		// Reaching offset zero without finding a newline also falls through to the full template,
		// because index > 0 is false there.
		if (!isBeginningOfStatement && index > 0) {
			return "'%s'";
		}

		return "#include '%s'";
	}

	@SuppressWarnings("nls")
	private void createProposal(final File file, final String proposalStructure) {

		// Every include proposal gets the same relevance, 20. The name shown joins the file name
		// with its parent folder path.
		CompletionProposal proposal = this.createProposal(2, actualCompletionPosition);
		proposal.setName(file.getName() + " : " + file.getParentFile().getPath());
		proposal.setRelevance(20);
		// The template is filled with the file name, so '%s' with foo.ch becomes 'foo.ch'.
		proposal.setCompletion(String.format(proposalStructure, file.getName()));
		this.accept(proposal);
	}
}
