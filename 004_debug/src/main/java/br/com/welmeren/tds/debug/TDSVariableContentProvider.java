/*
 * Supplies the children of debugger variables to Eclipse's variables, expressions and registers
 * views, and also acts as a plain JFace tree content provider. Both paths read a variable's value
 * with getValue(false) and take child variables from the AdvPLValue, so the tree shows only what
 * that value holds. On the view side, the child count and each page of children come from
 * getAllChildren, while hasChildren asks the value directly. Most methods cast the element to
 * AdvPLVariable without checking its type.
 */
package br.com.welmeren.tds.debug;

import br.com.welmeren.tds.debug.model.AdvPLValue;
import br.com.welmeren.tds.debug.model.AdvPLVariable;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.DebugException;
import org.eclipse.debug.core.model.IValue;
import org.eclipse.debug.core.model.IVariable;
import org.eclipse.debug.internal.ui.model.elements.VariableContentProvider;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IPresentationContext;
import org.eclipse.debug.internal.ui.viewers.model.provisional.IViewerUpdate;
import org.eclipse.debug.ui.IDebugUIConstants;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Needed because VariableContentProvider and the viewer types come from internal debug UI
 * packages.
 */
@SuppressWarnings("restriction")
public class TDSVariableContentProvider extends VariableContentProvider implements ITreeContentProvider {

	@Override
	protected int getChildCount(Object element, IPresentationContext context, IViewerUpdate monitor) throws CoreException {
		// Counts by fetching the full child array, so the count and the pages from getChildren
		// agree as long as the value's variables do not change in between.
		return getAllChildren(element, context).length;
	}

	@Override
	protected Object[] getChildren(Object parent, int index, int length, IPresentationContext context, IViewerUpdate monitor) throws CoreException {
		// The base class's getElements cuts the requested window from the full array; index 2 with
		// length 3 gives children 2, 3 and 4.
		return getElements(getAllChildren(parent, context), index, length);
	}

	@Override
	protected boolean hasChildren(Object element, IPresentationContext context, IViewerUpdate monitor) throws CoreException {
		AdvPLVariable variable = (AdvPLVariable) element;
		IValue value = variable.getValue(false);

		boolean hasVariables = value.hasVariables();

		return hasVariables;
	}

	@Override
	protected boolean supportsContextId(String id) {
		// Any other view id gets false, so this provider supplies no content there.
		if (!id.equals(IDebugUIConstants.ID_EXPRESSION_VIEW) &&
			!id.equals(IDebugUIConstants.ID_VARIABLE_VIEW) &&
			!id.equals(IDebugUIConstants.ID_REGISTER_VIEW)) {
			return false;
		}
		return true;
	}

	@Override
	protected Object[] getAllChildren(Object parent, IPresentationContext context) throws CoreException {
		IVariable variable = (IVariable) parent;
		AdvPLVariable advplVariable = (AdvPLVariable) variable;
		IValue value = advplVariable.getValue(false);
		AdvPLValue aValue = (AdvPLValue) value;
		// A null value gives the base class's EMPTY array, so the count is 0.
		if (aValue != null) {
			return aValue.getVariables();
		}

		return EMPTY;
	}

	@Override
	public void dispose() {
	}

	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	/**
	 * A single variable becomes the only root, an array is used as the roots as given, and any
	 * other input gives null.
	 */
	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof AdvPLVariable) {
			return new Object[] { inputElement };
		}

		if (inputElement instanceof Object[]) {
			return (Object[]) inputElement;
		}

		return null;
	}

	/**
	 * Returns null when the value lookup throws; the error is only printed.
	 */
	public Object[] getChildren(Object parentElement) {
		Object[] children = null;
		AdvPLVariable parent = (AdvPLVariable) parentElement;
		try {
			IValue value = parent.getValue(false);
			AdvPLValue advplValue = (AdvPLValue) value;
			children = advplValue.getVariables();
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return children;
	}

	/**
	 * The parent comes from the value's own record of its parent variable, not from the tree; null
	 * if the lookup fails.
	 */
	public Object getParent(Object element) {
		AdvPLVariable var = (AdvPLVariable) element;
		AdvPLVariable parent = null;
		try {
			IValue value = var.getValue(false);
			AdvPLValue advplValue = (AdvPLValue) value;
			parent = advplValue.getParentVariable();
		} catch (DebugException e) {
			e.printStackTrace();
		}
		return parent;
	}

	public boolean hasChildren(Object element) {
		try {
			AdvPLVariable var = (AdvPLVariable) element;
			IValue value = var.getValue(false);
			AdvPLValue aValue = (AdvPLValue) value;

			// Answers from the length of the child array, while the view-side hasChildren asks
			// hasVariables instead.
			if (aValue.getVariables().length > 0) {
				return true;
			} else {
				return false;
			}
		} catch (CoreException e) {
			e.printStackTrace();
		}
		return false;
	}
}
