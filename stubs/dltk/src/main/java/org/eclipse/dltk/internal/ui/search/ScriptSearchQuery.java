// Stand-in for DLTK: the query run by ScriptSearchPage: the declarations of a pattern in the language's projects.
package org.eclipse.dltk.internal.ui.search;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.OperationCanceledException;
import org.eclipse.core.runtime.Status;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.dltk.core.search.SearchMatch;
import org.eclipse.dltk.core.search.SearchPattern;
import org.eclipse.dltk.core.search.SearchRequestor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.ISearchResult;
import org.eclipse.search.ui.text.Match;

public class ScriptSearchQuery implements ISearchQuery {
	private final SearchPattern pattern;
	private final IDLTKLanguageToolkit toolkit;
	private final ScriptSearchResult result = new ScriptSearchResult(this);

	public ScriptSearchQuery(SearchPattern pattern, IDLTKLanguageToolkit toolkit) {
		this.pattern = pattern;
		this.toolkit = toolkit;
	}

	@Override
	public IStatus run(IProgressMonitor monitor) throws OperationCanceledException {
		result.removeAll();
		try {
			// Always searches the toolkit's whole workspace with the default participant only,
			// whereas DLTK's query takes its scope and participants from its query specification.
			new SearchEngine().search(pattern, new org.eclipse.dltk.core.search.SearchParticipant[] {
					SearchEngine.getDefaultSearchParticipant() }, SearchEngine.createWorkspaceScope(toolkit),
					new SearchRequestor() {
						@Override
						public void acceptSearchMatch(SearchMatch match) {
							if (match.getResource() != null) {
								result.addMatch(new Match(match.getElement(), match.getOffset(), match.getLength()));
							}
						}
					}, monitor);
		} catch (CoreException e) {
			return e.getStatus();
		}
		return Status.OK_STATUS;
	}

	public SearchPattern getPattern() {
		return pattern;
	}

	@Override
	public String getLabel() {
		return "'" + (pattern == null ? "" : pattern.getName()) + "' - " //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
				+ (toolkit == null ? "" : toolkit.getLanguageName()) + " declarations"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public boolean canRerun() {
		return true;
	}

	@Override
	public boolean canRunInBackground() {
		return true;
	}

	@Override
	public ISearchResult getSearchResult() {
		return result;
	}

	static void log(Exception e) {
		DLTKCore.error("Script search", e); //$NON-NLS-1$
	}
}
