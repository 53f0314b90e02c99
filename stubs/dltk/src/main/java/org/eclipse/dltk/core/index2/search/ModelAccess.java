// Stand-in for DLTK: org.eclipse.dltk.core.index2.search.ModelAccess, finds the types, methods and fields of a
// search scope by name. The stand-in searches the modules of the scope (no index).
package org.eclipse.dltk.core.index2.search;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.DLTKCore;
import org.eclipse.dltk.core.DLTKLanguageManager;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.IType;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.IElementResolver;
import org.eclipse.dltk.core.index2.IIndexerParticipant;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.DLTKSearchScope;

public class ModelAccess {

	/** The element resolver of the indexer participant contributed for the toolkit's nature, or null. */
	public static IElementResolver getElementResolver(IDLTKLanguageToolkit toolkit) {
		if (toolkit == null) {
			return null;
		}
		IIndexerParticipant participant = DLTKLanguageManager.getIndexerParticipant(toolkit.getNatureId());
		return participant == null ? null : participant.getElementResolver();
	}

	public IField[] findFields(String name, ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags,
			IDLTKSearchScope scope, IProgressMonitor monitor) {
		List<IField> result = new ArrayList<IField>();
		findElements(IModelElement.FIELD, null, name, matchRule, trueFlags, falseFlags, scope, result, monitor);
		return result.toArray(new IField[result.size()]);
	}

	public IMethod[] findMethods(String name, ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags,
			IDLTKSearchScope scope, IProgressMonitor monitor) {
		List<IMethod> result = new ArrayList<IMethod>();
		findElements(IModelElement.METHOD, null, name, matchRule, trueFlags, falseFlags, scope, result, monitor);
		return result.toArray(new IMethod[result.size()]);
	}

	public IType[] findTypes(String name, ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags,
			IDLTKSearchScope scope, IProgressMonitor monitor) {
		List<IType> result = new ArrayList<IType>();
		findElements(IModelElement.TYPE, null, name, matchRule, trueFlags, falseFlags, scope, result, monitor);
		return result.toArray(new IType[result.size()]);
	}

	/**
	 * Adds to result the members of the given type in the scope whose name matches (case-insensitively) and whose
	 * flags hold all trueFlags and none of falseFlags.
	 */
	@SuppressWarnings("unchecked")
	public <T extends IModelElement> boolean findElements(int elementType, String qualifier, String name,
			ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags, IDLTKSearchScope scope,
			Collection<T> result, IProgressMonitor monitor) {
		if (scope == null) {
			return false;
		}
		// The qualifier argument is ignored in this stub, so a member of the matching name counts
		// whatever its qualifier; DLTK's ModelAccess passes the qualifier on to its index search
		// to narrow the matches.
		String wanted = name == null ? "" : name.toLowerCase(Locale.ROOT); //$NON-NLS-1$
		for (ISourceModule module : DLTKSearchScope.modulesOf(scope)) {
			if (monitor != null && monitor.isCanceled()) {
				return false;
			}
			try {
				module.accept(element -> {
					if (element.getElementType() == elementType && element instanceof IMember
							&& matches(element.getElementName(), wanted, matchRule)) {
						try {
							int flags = ((IMember) element).getFlags();
							if ((flags & trueFlags) == trueFlags && (flags & falseFlags) == 0) {
								result.add((T) element);
							}
						} catch (ModelException e) {
							// left out
						}
					}
					return true;
				});
			} catch (ModelException e) {
				DLTKCore.error("Searching " + module.getElementName(), e); //$NON-NLS-1$
			}
		}
		return true;
	}

	private static boolean matches(String elementName, String wanted, ISearchEngine.MatchRule rule) {
		if (elementName == null) {
			return false;
		}
		String candidate = elementName.toLowerCase(Locale.ROOT);
		if (rule == ISearchEngine.MatchRule.PREFIX) {
			return candidate.startsWith(wanted);
		}
		if (rule == ISearchEngine.MatchRule.PATTERN) {
			return candidate.matches(wanted.replace("?", ".").replace("*", ".*")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		}
		// CAMEL_CASE falls through to this equality test, as EXACT does, so it never matches a
		// camel-case abbreviation in this stub, unlike DLTK's index search.
		return candidate.equals(wanted);
	}
}
