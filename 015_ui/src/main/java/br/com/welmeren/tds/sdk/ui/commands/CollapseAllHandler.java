package br.com.welmeren.tds.sdk.ui.commands;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.commands.IHandler;
import org.eclipse.core.commands.IHandlerListener;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IViewReference;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.IPage;
import org.eclipse.ui.views.contentoutline.ContentOutline;

/**
 * 
 * Colapsar árvore
 * 
 * 
 */
public class CollapseAllHandler implements IHandler {

	public CollapseAllHandler() {
	}

	public void addHandlerListener(IHandlerListener handlerListener) {
	}

	public void dispose() {
	}

	public Object execute(ExecutionEvent event) throws ExecutionException {

		Tree tree = getTree();

		// Only top-level items are collapsed. getTree() returns null when no outline tree exists,
		// so this loop relies on isEnabled() having been checked first.
		for (TreeItem itemTree : tree.getItems()) {
			itemTree.setExpanded(false);
		}
		return true;

	}

	/**
	 * Enabled only while the Content Outline view exists and its current page shows a Tree.
	 */
	public boolean isEnabled() {
		if (getTree() != null)
			return true;
		return false;
	}

	public boolean isHandled() {

		return true;
	}

	public void removeHandlerListener(IHandlerListener handlerListener) {
	}

	/**
	 * Retorna a árvore. A partir da ViewContentOutLine.
	 * 
	 * @return
	 */
	public static Tree getTree() {
		// Recupera as view reference
		IViewReference[] viewReferences = PlatformUI.getWorkbench()
				.getActiveWorkbenchWindow().getActivePage().getViewReferences();

		// Verifica a lista das views referencia para encontrar a view especifica
		for (IViewReference viewReference : viewReferences) {
			// getView(false) does not create the view, so an outline that was never opened gives
			// null and the search goes on.
			if (viewReference.getId().equals(
					"org.eclipse.ui.views.ContentOutline")) {
				// Recupera a view
				ContentOutline view = (ContentOutline) viewReference
						.getView(false);
				if (view != null) {
					// recupera a página corrente e o controle principal
					IPage currentPage = view.getCurrentPage();
					// Only a current page whose control is a Tree is used.
					Tree tree = currentPage.getControl() instanceof Tree ? (Tree) currentPage
							.getControl() : null;
					if (tree != null) {
						return tree;
					}
				}

			}
		}
		return null;
	}

}
