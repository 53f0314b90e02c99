package br.com.welmeren.tds.sdk.ui.search;

import br.com.welmeren.tds.sdk.wrapper.source.SourceModuleWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.dltk.core.IDLTKLanguageToolkit;
import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IMember;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParameter;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ISourceRange;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.dltk.core.index2.IElementResolver;
import org.eclipse.dltk.core.index2.search.ISearchEngine;
import org.eclipse.dltk.core.index2.search.ModelAccess;
import org.eclipse.dltk.core.search.IDLTKSearchConstants;
import org.eclipse.dltk.core.search.IDLTKSearchScope;
import org.eclipse.dltk.core.search.SearchEngine;
import org.eclipse.dltk.core.search.SearchMatch;
import org.eclipse.dltk.core.search.SearchParticipant;
import org.eclipse.dltk.core.search.SearchPattern;
import org.eclipse.dltk.core.search.SearchRequestor;

/**
 * Implementação customizada do ModelAccess, baseada no SearchEngine.
 *
 */
@SuppressWarnings("restriction")
public class SdkModelAccess extends ModelAccess {
	
	/**
	 * Pesquisa elementos pelo nome e os resolve pelo resolvedor de elementos
	 * do toolkit do escopo.
	 *
	 * @param elementType
	 *		the type of element to be found (constants are defined in
	 *		{@link IModelElement})
	 * @param trueFlags
	 *            mask of above defined modifier flags (by OR'ing them together) for required types 
	 * @param falseFlags
	 *            mask of above defined modifier flags (by OR'ing them together) for forbidden types
	 * @param scope
	 *            the scope to search in
	 * @param result
	 *            the list for storing the found elements to
	 * @param monitor
	 *            a progress monitor
	 * @return <code>false</code> if the scope has no language toolkit or element
	 *         resolver, or if the search fails, <code>true</code> otherwise
	 */
	public <T extends IModelElement> boolean findElements(int elementType, String qualifier, String name,
			ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags, IDLTKSearchScope scope,
			Collection<T> result, IProgressMonitor monitor) {

		// A scope without a language toolkit can neither build a pattern nor resolve matches. The
		// method then returns false and leaves result untouched.
		IDLTKLanguageToolkit tk = scope.getLanguageToolkit();
		if (tk == null) {
			return false;
		}

		// Every match is rebuilt through this resolver. Without one nothing can be returned, so
		// the method reports false again.
		final IElementResolver elementResolver = getElementResolver(tk);
		if (elementResolver == null) {
			return false;
		}

		final org.eclipse.dltk.core.search.SearchEngine searchEngine = new SearchEngine();
		// Only the default search participant is consulted.
		SearchParticipant participants[] = new SearchParticipant[] { SearchEngine.getDefaultSearchParticipant() };

		CommonSearchRequestor<T> commonRequestor;
		try {
			commonRequestor = new CommonSearchRequestor<T>(elementResolver);
			SearchPattern commonPattern = createDefaultSearchPattern(elementType,
					name, tk);

			// The search runs without a progress monitor. All matches have been resolved into
			// commonRequestor by the time it returns.
			searchEngine.search(commonPattern, participants, scope, commonRequestor, null);

			for (T element : commonRequestor.getResult()) {
				// Every resolved element must be an IMember; any other element would throw
				// ClassCastException here.
				IMember modelElement = (IMember) element;
				// Elements lacking a bit of trueFlags or carrying any bit of falseFlags are skipped.
				if (((modelElement.getFlags() & trueFlags) != trueFlags)
						|| ((falseFlags & modelElement.getFlags()) != 0)) {
					continue;
				}
				result.add(element);

			}
			return true;
		} catch (CoreException e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Joins parameter names with commas and no trailing separator. For example, parameters a, b
	 * and c give "a,b,c".
	 */
	private String generateParameterMetadata(IMethod iMethod)
			throws ModelException {
		String metadata = "";

		for (Iterator iterator = Arrays.asList(iMethod.getParameters())
				.iterator(); iterator.hasNext();) {
			IParameter parameter = (IParameter) iterator.next();
			metadata += parameter.getName();

			if (iterator.hasNext()) {
				metadata += ",";
			}
		}

		return metadata;
	}

	/**
	 * Returns search type.
	 * <p>
	 * That method assumes that one and only one contant flag is set. (f.e.
	 * METHOD or TYPE)
	 * </p>
	 * 
	 * @param elementType
	 *            - flags
	 * @return search type
	 */
	protected int getSearchType(int elementType) {
		// Maps a single element kind to the search type given to SearchPattern.createPattern. Any
		// other value, including OR'ed kinds, gives -1.
		int type = 0;

		switch (elementType) {
		case IModelElement.TYPE:
			type = IDLTKSearchConstants.TYPE;
			break;
		case IModelElement.FIELD:
			type = IDLTKSearchConstants.FIELD;
			break;
		case IModelElement.METHOD:
			type = IDLTKSearchConstants.METHOD;
			break;
		default:
			type = -1;
		}
		return type;
	}

	/**
	 * Returns default search pattern
	 * 
	 * @param elementType
	 *            searched element type
	 * @param name
	 *            searched element name
	 * @param toolkit
	 *            language toolkit
	 * @return default pattern
	 */
	protected final SearchPattern createDefaultSearchPattern(int elementType,
			String name, IDLTKLanguageToolkit toolkit) {
		// The element kind is translated by getSearchType, so only TYPE, METHOD and FIELD produce
		// a non-negative search type.
		return SearchPattern.createPattern(name,
				getSearchType(elementType), IDLTKSearchConstants.DECLARATIONS,
				SearchPattern.R_FULL_MATCH,
				toolkit);
	}

	/**
	 * Search requester class that uses element resolver for getting new
	 * compatible elements.
	 *
	 * @param <A>
	 */
	protected class CommonSearchRequestor<A extends IModelElement> extends
			SearchRequestor {
		/**
		 * Holds the elements built from matches in arrival order; only non-null resolver results
		 * are kept.
		 */
		private final IElementResolver elementResolver;
		private final Collection<A> result;

		public CommonSearchRequestor(IElementResolver externalResolver) {
			this.elementResolver = externalResolver;
			result = new ArrayList<A>();
		}

		@Override
		public void acceptSearchMatch(SearchMatch match) throws CoreException {
			// Every match element is treated as an IMember, so this also holds methods and types
			// despite its name.
			final IMember field = (IMember) match.getElement();
			ISourceRange sourceRange = field.getSourceRange();
			ISourceRange nameRange = field.getNameRange();

			IModelElement modelElement = null;
			
			// A parent name is passed only for members nested below something other than the
			// source module, such as a method inside a class. Top-level members get null.
			String parentName = null;
			if (field.getParent() != null && field.getParent().getElementType() != IModelElement.SOURCE_MODULE) {
				parentName = field.getParent().getElementName();
			}

			// Only methods carry parameter metadata; other members pass null.
			if (field instanceof IMethod) {
				String parameterMetadata = generateParameterMetadata((IMethod) field);

				modelElement = elementResolver.resolve(
						field.getElementType(),
						field.getFlags(), 
						sourceRange.getOffset(),
						sourceRange.getLength(),
						nameRange.getOffset(), 
						nameRange.getLength(), 
						field.getElementName(),
						parameterMetadata, 
						null, 
						null, 
						parentName, 
						field.getSourceModule());
			} else {
				modelElement = elementResolver.resolve(
						field.getElementType(),
						field.getFlags(), 
						sourceRange.getOffset(),
						sourceRange.getLength(),
						nameRange.getOffset(), 
						nameRange.getLength(), 
						field.getElementName(), 
						null, 
						null, 
						null, 
						parentName, 
						field.getSourceModule());
			}
			
			// Matches the resolver cannot rebuild are dropped. The unchecked cast relies on the
			// caller's element type matching the kind searched.
			if (modelElement != null) {
				result.add((A) modelElement);
				
			}

			return;
		}

		public Collection<A> getResult() {
			return result;
		}
	}

	/**
	 * Runs the inherited field search and keeps only fields declared in source or in a file it
	 * imports. A null or empty inherited result gives an empty array, never null.
	 */
	public IField[] findFields(String name, ISearchEngine.MatchRule matchRule, int trueFlags, int falseFlags,
			IDLTKSearchScope scope, ISourceModule source, IProgressMonitor monitor) {
		
		IField[] fieldArray = super.findFields(name, matchRule, trueFlags, falseFlags, scope, monitor);
		
		if (fieldArray != null && fieldArray.length > 0) {
			List<IField> fieldList = filterCurrentAndIncludedFilesOnly(Arrays.asList(fieldArray), source);
			return fieldList.toArray(new IField[fieldList.size()]);
			
		} else {
			return new IField[] {};
			
		}
	}

	/**
	 * Keeps the input order and drops elements whose module name is not in the list.
	 */
	private <T extends IMember> List<T> filterCurrentAndIncludedFilesOnly(Collection<T> elements,
			ISourceModule source) {

		List<T> result = new ArrayList<T>();

		SourceModuleWrapper sourceWrapper = new SourceModuleWrapper(source);
		List<String> fileNames = sourceWrapper.getImportNames();
		// The current file counts as included, so its own fields pass the filter.
		fileNames.add(source.getElementName().toLowerCase());

		for (T field : elements) {
			// The module name is lower-cased, so a field in Foo.prw matches an entry foo.prw.
			String fieldSourceModuleName = field.getSourceModule().getElementName().toLowerCase();

			if (fileNames.contains(fieldSourceModuleName)) {
				result.add(field);
			}
				
		}

		return result;
	}

}
