// Stand-in for DLTK: org.eclipse.dltk.core.search.matching.MatchLocator, finds a pattern's declarations in one
// source module and reports them (as the module's model elements) to the search requestor.
package org.eclipse.dltk.core.search.matching;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.ast.ASTNode;
import org.eclipse.dltk.ast.declarations.Declaration;
import org.eclipse.dltk.ast.declarations.ModuleDeclaration;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISearchFactory;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.SourceParserUtil;
import org.eclipse.dltk.core.search.IDLTKSearchConstants;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.IMatchLocatorParser;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.dltk.core.search.SearchMatch;
import org.eclipse.dltk.core.search.SearchPattern;
import org.eclipse.dltk.core.search.SearchRequestor;

public class MatchLocator {
	private final SearchPattern pattern;
	private final SearchRequestor requestor;
	private final PatternLocator patternLocator;
	private ISourceModule currentModule;

	/**
	 * The scope and monitor are ignored in this stub, while DLTK's locator uses them to limit the
	 * search and report progress.
	 */
	public MatchLocator(SearchPattern pattern, SearchRequestor requestor, IDLTKSearchScope scope,
			IProgressMonitor monitor) {
		this.pattern = pattern;
		this.requestor = requestor;
		this.patternLocator = new PatternLocator(pattern);
	}

	public PatternLocator getPatternLocator() {
		return patternLocator;
	}

	/** Reports the module's declarations matching the pattern. */
	public void locate(ISourceModule module) throws CoreException {
		currentModule = module;
		IDLTKLanguageToolkit toolkit = DLTKLanguageManager.getLanguageToolkit(module);
		ISearchFactory factory = toolkit == null ? null : DLTKLanguageManager.getSearchFactory(toolkit.getNatureId());
		ModuleDeclaration declaration = factory == null ? null : SourceParserUtil.getModuleDeclaration(module);
		if (declaration != null) {
			IMatchLocatorParser parser = factory.createMatchParser(this);
			if (parser != null) {
				parser.parseBodies(declaration);
				return;
			}
		}
		for (IModelElement element : membersOf(module)) {
			if (kindOf(element) == pattern.getSearchFor() && pattern.matchesName(element.getElementName())) {
				report(element);
			}
		}
	}

	/** Called by the match parser with the nodes that matched in the current module. */
	void acceptNodes(MatchingNodeSet nodes) {
		List<IModelElement> members = membersOf(currentModule);
		for (ASTNode node : nodes.getMatchingNodes()) {
			IModelElement element = elementOf(node, members);
			if (element != null) {
				try {
					report(element);
				} catch (CoreException e) {
					DLTKCore.error("Reporting a search match", e); //$NON-NLS-1$
				}
			}
		}
	}

	private IModelElement elementOf(ASTNode node, List<IModelElement> members) {
		if (node instanceof Declaration) {
			Declaration declaration = (Declaration) node;
			for (IModelElement member : members) {
				try {
					ISourceRange range = ((IMember) member).getNameRange();
					if (range.getOffset() == declaration.getNameStart()
							&& member.getElementName().equalsIgnoreCase(declaration.getName())) {
						return member;
					}
				} catch (ModelException e) {
					// next
				}
			}
		}
		try {
			return currentModule.getElementAt(node.sourceStart());
		} catch (ModelException e) {
			return null;
		}
	}

	private static List<IModelElement> membersOf(ISourceModule module) {
		List<IModelElement> members = new ArrayList<IModelElement>();
		try {
			module.accept(element -> {
				if (element instanceof IMember) {
					members.add(element);
				}
				return true;
			});
		} catch (ModelException e) {
			DLTKCore.error("Reading " + module.getElementName(), e); //$NON-NLS-1$
		}
		return members;
	}

	private static int kindOf(IModelElement element) {
		switch (element.getElementType()) {
		case IModelElement.TYPE:
			return IDLTKSearchConstants.TYPE;
		case IModelElement.METHOD:
			return IDLTKSearchConstants.METHOD;
		case IModelElement.FIELD:
			return IDLTKSearchConstants.FIELD;
		default:
			return -1;
		}
	}

	private void report(IModelElement element) throws CoreException {
		int offset = 0;
		int length = 0;
		if (element instanceof IMember) {
			ISourceRange range = ((IMember) element).getNameRange();
			offset = range.getOffset();
			length = range.getLength();
		}
		// Every match is reported as A_ACCURATE in this stub, while DLTK's locator can also report
		// A_INACCURATE matches.
		requestor.acceptSearchMatch(new SearchMatch(element, SearchMatch.A_ACCURATE, offset, length,
				SearchEngine.getDefaultSearchParticipant(), currentModule.getResource()));
	}
}
