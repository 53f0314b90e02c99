// Stand-in for DLTK: the Search view page of script search results (declared in plugin.xml for
// ScriptSearchResult): a list of the declarations found; opening one opens its file at the declaration.
package org.eclipse.dltk.internal.ui.search;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredViewer;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.search.ui.text.AbstractTextSearchResult;
import org.eclipse.search.ui.text.AbstractTextSearchViewPage;
import org.eclipse.search.ui.text.Match;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.texteditor.ITextEditor;

public class ScriptSearchResultPage extends AbstractTextSearchViewPage {

	public ScriptSearchResultPage() {
		// Only the flat layout is offered in this stub, while DLTK's page supports both the flat
		// and the tree layout.
		super(AbstractTextSearchViewPage.FLAG_LAYOUT_FLAT);
	}

	private void refreshViewer() {
		StructuredViewer viewer = getViewer();
		AbstractTextSearchResult result = getInput();
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.setInput(result == null ? new Object[0] : result.getElements());
		}
	}

	@Override
	protected void elementsChanged(Object[] objects) {
		refreshViewer();
	}

	@Override
	protected void clear() {
		refreshViewer();
	}

	@Override
	protected void configureTableViewer(TableViewer viewer) {
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ScriptSearchResult.labelOf(element);
			}
		});
	}

	@Override
	protected void configureTreeViewer(TreeViewer viewer) {
		viewer.setContentProvider(new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object input) {
				return input instanceof Object[] ? (Object[]) input : new Object[0];
			}

			@Override
			public Object[] getChildren(Object parent) {
				return new Object[0];
			}

			@Override
			public Object getParent(Object element) {
				return null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return false;
			}
		});
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				return ScriptSearchResult.labelOf(element);
			}
		});
	}

	@Override
	protected void showMatch(Match match, int currentOffset, int currentLength, boolean activate)
			throws PartInitException {
		Object element = match.getElement();
		if (!(element instanceof IModelElement)) {
			return;
		}
		IModelElement module = ((IModelElement) element).getAncestor(IModelElement.SOURCE_MODULE);
		IResource resource = module == null ? null : module.getResource();
		if (resource instanceof IFile) {
			IEditorPart editor = IDE.openEditor(getSite().getPage(), (IFile) resource, activate);
			if (editor instanceof ITextEditor) {
				((ITextEditor) editor).selectAndReveal(currentOffset, currentLength);
			}
		}
	}
}
