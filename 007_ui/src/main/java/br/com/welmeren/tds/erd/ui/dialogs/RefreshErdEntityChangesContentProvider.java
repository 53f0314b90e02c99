/*
 * Tree content provider for a list of EAttributeChanged roots, each expanding into its
 * EAttributeChangedProperty members. somenteColunasAlteradas chooses between showing only the
 * changed members or all of them, and getChildren and hasChildren read it on every call. Members
 * report their parent so the tree can reveal them.
 */
package br.com.welmeren.tds.erd.ui.dialogs;

import br.com.welmeren.tds.erd.ui.model.EAttributeChanged;
import br.com.welmeren.tds.erd.ui.model.EAttributeChangedProperty;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Classe de conteudo dos campos a serem/foram atualizados.
 */
class RefreshErdEntityChangesContentProvider implements ITreeContentProvider {

	private boolean somenteColunasAlteradas = true;

	public void dispose() {
	}

	public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
	}

	public Object[] getElements(final Object inputElement) {
		if (inputElement instanceof List<?>) {
			List<?> elements = (List<?>) inputElement;
			// Only the first element's type is checked; an empty list, or one whose first item is
			// of another type, gives no roots.
			if (elements.size() > 0 && elements.get(0) instanceof EAttributeChanged) {
				return elements.toArray(new EAttributeChanged[elements.size()]);
			}
		}
		return new EAttributeChanged[0];
	}

	public Object[] getChildren(final Object parentElement) {
		if (parentElement instanceof EAttributeChanged) {
			EAttributeChanged parent = (EAttributeChanged) parentElement;
			if (this.somenteColunasAlteradas) {
				return parent.getChangedMembersToArray();	
			}
			return parent.getMembersToArray();
		}
		// Only EAttributeChanged nodes have children; anything else returns null.
		return null;
	}

	public Object getParent(final Object element) {
		if (element instanceof EAttributeChangedProperty) {
			EAttributeChangedProperty member = (EAttributeChangedProperty) element;
			return member.getParent();
		}
		return null;
	}

	public boolean hasChildren(final Object element) {
		if (element instanceof EAttributeChanged) {
			EAttributeChanged parent = (EAttributeChanged) element;
			// Counts the members that getChildren shows, honouring the somenteColunasAlteradas flag.
			Object[] children = this.somenteColunasAlteradas ? parent.getChangedMembersToArray() : parent.getMembersToArray();
			if (children.length > 0) {
				return true;
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Read on each later call, so the viewer shows the change after a refresh.
	 */
	public void setSomenteColunasAlteradas(final boolean somenteColunasAlteradas) {
		this.somenteColunasAlteradas = somenteColunasAlteradas;
	}

}
