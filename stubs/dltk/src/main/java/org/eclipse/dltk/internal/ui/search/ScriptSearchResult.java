// Stand-in for DLTK: the result of a ScriptSearchQuery; its matches are keyed by model element.
package org.eclipse.dltk.internal.ui.search;

import org.eclipse.dltk.core.IModelElement;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.search.ui.ISearchQuery;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.IEditorMatchAdapter;
import org.eclipse.search.ui.text.IFileMatchAdapter;

public class ScriptSearchResult extends AbstractTextSearchResult {
	private final ScriptSearchQuery query;

	public ScriptSearchResult(ScriptSearchQuery query) {
		this.query = query;
	}

	@Override
	public String getLabel() {
		return query.getLabel() + " (" + getMatchCount() + ")"; //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Override
	public String getTooltip() {
		return getLabel();
	}

	@Override
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	@Override
	public ISearchQuery getQuery() {
		return query;
	}

	/**
	 * Null in this stub, so the Search view cannot link matches to open editors or files, unlike
	 * DLTK's result, which supplies both adapters.
	 */
	@Override
	public IEditorMatchAdapter getEditorMatchAdapter() {
		return null;
	}

	@Override
	public IFileMatchAdapter getFileMatchAdapter() {
		return null;
	}

	static String labelOf(Object element) {
		if (!(element instanceof IModelElement)) {
			return String.valueOf(element);
		}
		IModelElement modelElement = (IModelElement) element;
		IModelElement module = modelElement.getAncestor(IModelElement.SOURCE_MODULE);
		return modelElement.getElementName() + (module == null || module.getPath() == null ? "" //$NON-NLS-1$
				: " - " + module.getPath()); //$NON-NLS-1$
	}
}
