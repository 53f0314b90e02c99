// Stand-in for DLTK: org.eclipse.dltk.core.search.SearchEngine. It looks for declarations in the modules of a
// scope: through the match parser of the search factory contributed for the module's nature when there is one,
// otherwise through the module's elements.
package org.eclipse.dltk.core.search;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.search.matching.MatchLocator;

public class SearchEngine {
	private static final SearchParticipant DEFAULT_PARTICIPANT = new SearchParticipant();

	public SearchEngine() {
	}

	public static IDLTKSearchScope createSearchScope(IModelElement[] elements, IDLTKLanguageToolkit toolkit) {
		return new DLTKSearchScope(elements, toolkit);
	}

	public static IDLTKSearchScope createSearchScope(IModelElement element) {
		return new DLTKSearchScope(new IModelElement[] { element }, DLTKLanguageManager.getLanguageToolkit(element));
	}

	/**
	 * A scope of every open project that has the toolkit's nature or another language's (as the builder, which
	 * takes each file by its language: a WELMEREN project's sources); the scope keeps the toolkit's modules.
	 */
	public static IDLTKSearchScope createWorkspaceScope(IDLTKLanguageToolkit toolkit) {
		java.util.List<IModelElement> projects = new java.util.ArrayList<IModelElement>();
		for (org.eclipse.core.resources.IProject project : org.eclipse.core.resources.ResourcesPlugin.getWorkspace()
				.getRoot().getProjects()) {
			try {
				if (project.isAccessible() && (toolkit == null || project.hasNature(toolkit.getNatureId())
						|| DLTKLanguageManager.getLanguageToolkit(project) != null)) {
					projects.add(DLTKCore.create(project));
				}
			} catch (CoreException e) {
				// closed meanwhile
			}
		}
		return new DLTKSearchScope(projects.toArray(new IModelElement[projects.size()]), toolkit);
	}

	public static SearchParticipant getDefaultSearchParticipant() {
		return DEFAULT_PARTICIPANT;
	}

	public void search(SearchPattern pattern, SearchParticipant[] participants, IDLTKSearchScope scope,
			SearchRequestor requestor, IProgressMonitor monitor) throws CoreException {
		requestor.beginReporting();
		try {
			if (pattern == null) {
				return;
			}
			for (ISourceModule module : DLTKSearchScope.modulesOf(scope)) {
				if (monitor != null && monitor.isCanceled()) {
					break;
				}
				new MatchLocator(pattern, requestor, scope, monitor).locate(module);
			}
		} finally {
			requestor.endReporting();
		}
	}
}
