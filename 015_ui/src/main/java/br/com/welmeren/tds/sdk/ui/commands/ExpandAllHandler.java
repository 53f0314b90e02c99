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

public class ExpandAllHandler implements IHandler {

	@Override
	public void addHandlerListener(IHandlerListener handlerListener) {

	}

	@Override
	public void dispose() {

	}

	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		Tree tree = getTree();

		// Only top-level items are expanded, and only one level deep. getTree() may return null,
		// so this relies on isEnabled() having been checked first.
		for (TreeItem itemTree : tree.getItems()) {
			itemTree.setExpanded(true);
		}
		return true;

	}

	@Override
	public boolean isEnabled() {
		// Enabled only while the outline's current page exposes a Tree.
		Tree tree = getTree();
		if (tree != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isHandled() {
		return true;
	}

	@Override
	public void removeHandlerListener(IHandlerListener handlerListener) {

	}

	/**
	 * Retorna a árvore. A partir da ViewContentOutLine.
	 *
	 * @return
	 */
	public static Tree getTree() {
		// Recupera as view reference
		IViewReference[] viewReferences = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.getViewReferences();

		// Verifica a lista das views referencia para encontrar a view especifica
		for (IViewReference viewReference : viewReferences) {
			// Matches by view id. getView(false) never creates the view, so an outline that is not
			// open yields null.
			if (viewReference.getId().equals("org.eclipse.ui.views.ContentOutline")) {
				// Recupera a view
				ContentOutline view = (ContentOutline) viewReference.getView(false);
				if (view != null) {
					// recupera a página corrente e o controle principal
					IPage currentPage = view.getCurrentPage();
					// The page control is used only when it is a Tree.
					Tree tree = currentPage.getControl() instanceof Tree ? (Tree) currentPage.getControl() : null;
					if (tree != null) {
						return tree;
					}
				}

			}
		}
		return null;
	}

}
