// Stand-in for DLTK: org.eclipse.dltk.internal.ui.editor.ScriptOutlinePage, the outline of a script editor: the
// elements of its working copy (what the language's source element parser reported), in source order.
package org.eclipse.dltk.internal.ui.editor;

import org.eclipse.dltk.core.IField;
import org.eclipse.dltk.core.IImportContainer;
import org.eclipse.dltk.core.IMethod;
import org.eclipse.dltk.core.IModelElement;
import org.eclipse.dltk.core.IParent;
import org.eclipse.dltk.core.ISourceModule;
import org.eclipse.dltk.core.ModelException;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.ISharedImages;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.contentoutline.ContentOutlinePage;

public class ScriptOutlinePage extends ContentOutlinePage {
	private final ScriptEditor editor;
	private ISourceModule input;

	public ScriptOutlinePage(ScriptEditor editor, IPreferenceStore store) {
		// DLTK's outline page keeps the given preference store for its own settings, but this stub
		// ignores it.
		this.editor = editor;
	}

	@Override
	public void createControl(Composite parent) {
		super.createControl(parent);
		TreeViewer viewer = getTreeViewer();
		viewer.setContentProvider(createContentProvider());
		viewer.setLabelProvider(createLabelProvider());
		viewer.setAutoExpandLevel(2);
		viewer.setInput(input);
	}

	protected ITreeContentProvider createContentProvider() {
		return new ITreeContentProvider() {
			@Override
			public Object[] getElements(Object inputElement) {
				return getChildren(inputElement);
			}

			@Override
			public Object[] getChildren(Object parentElement) {
				if (parentElement instanceof IParent) {
					try {
						return ((IParent) parentElement).getChildren();
					} catch (ModelException e) {
						return new Object[0];
					}
				}
				return new Object[0];
			}

			@Override
			public Object getParent(Object element) {
				return element instanceof IModelElement ? ((IModelElement) element).getParent() : null;
			}

			@Override
			public boolean hasChildren(Object element) {
				return getChildren(element).length > 0;
			}
		};
	}

	protected ILabelProvider createLabelProvider() {
		return new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element instanceof IImportContainer) {
					return "imports"; //$NON-NLS-1$
				}
				if (!(element instanceof IModelElement)) {
					return super.getText(element);
				}
				String name = ((IModelElement) element).getElementName();
				try {
					if (element instanceof IMethod) {
						return name + "(" + String.join(", ", ((IMethod) element).getParameterNames()) + ")"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					}
					if (element instanceof IField && ((IField) element).getType() != null) {
						return name + " : " + ((IField) element).getType(); //$NON-NLS-1$
					}
				} catch (ModelException e) {
					// plain name
				}
				return name;
			}

			@Override
			public Image getImage(Object element) {
				ISharedImages images = PlatformUI.getWorkbench().getSharedImages();
				if (element instanceof IImportContainer) {
					return images.getImage(ISharedImages.IMG_OBJ_FOLDER);
				}
				// Here every element except the import container gets the same generic workbench
				// icon, whereas DLTK's outline shows icons by element kind, such as type, method
				// or field.
				return images.getImage(ISharedImages.IMG_OBJ_ELEMENT);
			}
		};
	}

	public void setInput(ISourceModule module) {
		this.input = module;
		TreeViewer viewer = getTreeViewer();
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.setInput(module);
		}
	}

	/** Shows the working copy's current elements. */
	public void refresh() {
		TreeViewer viewer = getTreeViewer();
		if (viewer != null && !viewer.getControl().isDisposed()) {
			viewer.refresh();
		}
	}

	public void select(IModelElement element) {
		TreeViewer viewer = getTreeViewer();
		if (viewer != null && !viewer.getControl().isDisposed() && element != null) {
			viewer.setSelection(new StructuredSelection(element), true);
		}
	}

	@Override
	public void dispose() {
		editor.outlinePageClosed(this);
		super.dispose();
	}
}
