/*
 * Builds a wizard page that shows each attribute as a checkable tree node whose two children are
 * accessor names, get and set followed by the capitalised attribute name. Checked accessor names
 * are recorded in the value object's getters-and-setters list. Checking an attribute node checks
 * both of its children, and the buttons can check everything, clear everything, or check only the
 * get or set names. A checkbox and a combo store the comment and pairing options. The page listens
 * for page changes from the wizard container and then refreshes and fully expands the tree, so it
 * shows the current attribute list and creates the child items the toggle methods walk.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page.klass;

import br.com.welmeren.tds.sdk.advpl.internal.vo.ClassFileVO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IPageChangeProvider;
import org.eclipse.jface.dialogs.IPageChangedListener;
import org.eclipse.jface.dialogs.PageChangedEvent;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public final class ClassGettersSettersWizardPage extends WizardPage implements IWizardPage, IPageChangedListener {

	private static final String PAGE_NAME = Messages.ClassGettersSettersWizardPage_0;

	private static final String PAGE_DESCRIPTION = Messages.ClassGettersSettersWizardPage_1;

	private final ClassFileVO valueObject;

	/**
	 * Assigned in createControl and then used by the button handlers, the check-state listener and
	 * pageChanged.
	 */
	private CheckboxTreeViewer treeViewer;

	public ClassGettersSettersWizardPage(final ClassFileVO valueObject) {
		super(PAGE_NAME);
		setTitle(PAGE_NAME);
		setDescription(PAGE_DESCRIPTION);
		setMessage(PAGE_DESCRIPTION);

		this.valueObject = valueObject;
	}

	@Override
	public void createControl(final Composite parent) {

		Composite container = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		layout.numColumns = 2;
		container.setLayout(layout);

		treeViewer = new CheckboxTreeViewer(container, SWT.BORDER);
		treeViewer.setContentProvider(new GetterAndSetterContentProvider());
		// The input is the same attribute list edited on the attributes table; the content
		// provider turns each array row into a root node.
		treeViewer.setInput(valueObject.getAttributes());
		treeViewer.setLabelProvider(new GetterAndSetterLabelProvider());
		treeViewer.addCheckStateListener(new GetterAndSetterCheckedStateListener());

		Tree tree = treeViewer.getTree();
		tree.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		Composite containerButtons = new Composite(container, SWT.NONE);
		containerButtons.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		containerButtons.setLayout(new GridLayout(1, false));

		final Button btnSelecionarTodos = new Button(containerButtons, SWT.NONE);
		btnSelecionarTodos.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnSelecionarTodos.setBounds(0, 0, 75, 25);
		btnSelecionarTodos.setText(Messages.ClassGettersSettersWizardPage_2);
		btnSelecionarTodos.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				toggleAllTreeElements(treeViewer.getTree().getItems(), true);
			}
		});

		Button btnDesselecionarTodos = new Button(containerButtons, SWT.NONE);
		btnDesselecionarTodos.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnDesselecionarTodos.setSize(75, 25);
		btnDesselecionarTodos.setText(Messages.ClassGettersSettersWizardPage_3);
		btnDesselecionarTodos.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				toggleAllTreeElements(treeViewer.getTree().getItems(), false);
			}
		});

		Button btnSelecionarGetters = new Button(containerButtons, SWT.NONE);
		btnSelecionarGetters.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnSelecionarGetters.setText(Messages.ClassGettersSettersWizardPage_4);
		btnSelecionarGetters.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Only checks matching names; no button on this page unchecks by prefix.
				toggleTreeElementsWithSpecificNamePattern(treeViewer.getTree().getItems(), "get", true); //$NON-NLS-1$
			}
		});

		Button btnSelecionarSetters = new Button(containerButtons, SWT.NONE);
		btnSelecionarSetters.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));
		btnSelecionarSetters.setText(Messages.ClassGettersSettersWizardPage_6);
		btnSelecionarSetters.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleTreeElementsWithSpecificNamePattern(treeViewer.getTree().getItems(), "set", true); //$NON-NLS-1$
			}
		});

		Button btnComments = new Button(container, SWT.CHECK);
		btnComments.setText(Messages.ClassGettersSettersWizardPage_8);
		new Label(container, SWT.NONE);

		btnComments.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Stores the checkbox state in the value object on every toggle; until it is first
				// toggled, the value object keeps whatever value it already had.
				valueObject.setGsHasComments(btnComments.getSelection());
			}
		});

		Label lblOrdenar = new Label(container, SWT.NONE);
		lblOrdenar.setText(Messages.ClassGettersSettersWizardPage_9);
		new Label(container, SWT.NONE);

		final Combo cmbOrganizar = new Combo(container, SWT.NONE);
		cmbOrganizar.setItems(new String[] { Messages.ClassGettersSettersWizardPage_10, Messages.ClassGettersSettersWizardPage_11 });
		cmbOrganizar.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		cmbOrganizar.select(0);
		cmbOrganizar.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Index 0 is the first item and means accessors are kept in pairs; any other
				// choice stores false.
				valueObject.setGsIsInPairs(cmbOrganizar.getSelectionIndex() == 0);
			}
		});

		// select(0) does not fire a selection event in SWT, so the value object is set here to
		// match the combo's initial choice.
		valueObject.setGsIsInPairs(true);

		setControl(container);

		// Registration depends on the container type; a container that does not provide
		// page-change events never triggers the refresh in pageChanged.
		if (getContainer() instanceof IPageChangeProvider) {
			((IPageChangeProvider) getContainer()).addPageChangedListener(this);
		}
	}

	/**
	 * Walks the widget's items depth-first, setting every check mark and updating the list only
	 * for accessor-name leaves, whose data is a String. Only items the tree has already created
	 * are reached, which pageChanged ensures by expanding everything.
	 */
	private void toggleAllTreeElements(TreeItem[] items, boolean checked) {

		if (null != items) {
			for (TreeItem treeItem : items) {
				treeItem.setChecked(checked);
				toggleAllTreeElements(treeItem.getItems(), checked);
				if (treeItem.getData() instanceof String) {
					if (checked) {
						// Removing before adding keeps each name in the list at most once;
						// checking "getName" twice still leaves a single entry.
						this.valueObject.getGettersAndSetters().remove(treeItem.getText());
						this.valueObject.getGettersAndSetters().add(treeItem.getText());
					} else {
						this.valueObject.getGettersAndSetters().remove(treeItem.getText());
					}
				}
			}
		}

	}

	/**
	 * Marca ou desmarca os itens cujo texto começa com o prefixo informado.
	 */
	private void toggleTreeElementsWithSpecificNamePattern(TreeItem[] items, String prefix, boolean checked) {
		if (null != items) {
			for (TreeItem treeItem : items) {
				// Matches the displayed text of name items only; recursion continues into the children
				// whether or not the item matched.
				if (treeItem.getData() instanceof String && treeItem.getText().startsWith(prefix)) {
					// The parent attribute node's own check mark is left unchanged even when all
					// its children match.
					treeItem.setChecked(checked);
					if (checked) {
						this.valueObject.getGettersAndSetters().remove(treeItem.getText());
						this.valueObject.getGettersAndSetters().add(treeItem.getText());
					} else {
						this.valueObject.getGettersAndSetters().remove(treeItem.getText());
					}
				}

				toggleTreeElementsWithSpecificNamePattern(treeItem.getItems(), prefix, checked);
			}
		}
	}

	/**
	 * Attribute rows are labelled with their name at index 1, and accessor leaves with their own
	 * string.
	 */
	private class GetterAndSetterLabelProvider implements ILabelProvider {

		@Override
		public void addListener(final ILabelProviderListener listener) {
			// nada a fazer
		}

		@Override
		public void dispose() {
			// nada a fazer
		}

		@Override
		public boolean isLabelProperty(final Object element, final String property) {
			// nada a fazer
			return false;
		}

		@Override
		public void removeListener(final ILabelProviderListener listener) {
			// nada a fazer
		}

		@Override
		public Image getImage(final Object element) {
			return null;
		}

		@Override
		public String getText(final Object element) {
			String text;
			if (element instanceof String) {
				text = (String) element;
			} else {
				// Any element that is not a String is treated as an attribute row array; the
				// content provider only supplies these two kinds.
				Object[] attributeRow = (Object[]) element;

				text = attributeRow[1].toString();
			}

			return text;
		}
	}

	private class GetterAndSetterContentProvider implements ITreeContentProvider {

		@Override
		public void dispose() {
			// nada a fazer
		}

		@Override
		public void inputChanged(final Viewer viewer, final Object oldInput, final Object newInput) {
			// nada a fazer

		}

		/**
		 * Only attribute rows expand; accessor-name strings are leaves.
		 */
		@Override
		public boolean hasChildren(final Object element) {
			if (element instanceof Object[]) {
				return true;
			} else {
				return false;
			}
		}

		@Override
		public Object getParent(final Object element) {
			return null;
		}

		@Override
		public Object[] getElements(final Object inputElement) {
			// Keeps only array entries from the input list as roots, skipping anything else it
			// holds.
			List<Object> retorno = new ArrayList<Object>();
			for (Object entry : (List<?>) inputElement) {
				if (entry instanceof Object[]) {
					retorno.add(entry);
				}
			}

			return retorno.toArray();
		}

		@Override
		public Object[] getChildren(final Object parentElement) {
			// A new array is built on every call; the leaves still match later lookups because
			// strings compare by value.
			Object[] accessorNames = new Object[2];

			if (parentElement instanceof Object[]) {
				Object[] attributeRow = (Object[]) parentElement;
				// Capitalises only the first character, so "name" gives getName and setName;
				// substring(0, 1) throws on an empty name.
				String method = ((String) attributeRow[1]).substring(0, 1).toUpperCase() + ((String) attributeRow[1]).substring(1);

				accessorNames[0] = "get" + method; //$NON-NLS-1$
				accessorNames[1] = "set" + method; //$NON-NLS-1$

				return accessorNames;
			} else {
				return new Object[0];
			}

		}
	}

	/**
	 * Manipulador do evento disparado ao marcar ou desmarcar um item.
	 *
	 */
	private class GetterAndSetterCheckedStateListener implements ICheckStateListener {

		public void checkStateChanged(final CheckStateChangedEvent event) {
			if (event.getElement() instanceof Object[]) {
				Object[] attributeRow = (Object[]) event.getElement();
				String method = ((String) attributeRow[1]).substring(0, 1).toUpperCase() + ((String) attributeRow[1]).substring(1);

				// Expanding one level first makes the viewer create the child items, so the two
				// setChecked calls below can find and mark them.
				treeViewer.expandToLevel(event.getElement(), 1);
				// The viewer locates the leaf by string equality, which works because getChildren
				// builds the same "get"+method value.
				treeViewer.setChecked("get" + method, event.getChecked()); //$NON-NLS-1$
				treeViewer.setChecked("set" + method, event.getChecked()); //$NON-NLS-1$

				if (event.getChecked()) {
					// Both names are removed before being added so repeated checks do not
					// duplicate entries.
					valueObject.getGettersAndSetters().remove("get" + method); //$NON-NLS-1$
					valueObject.getGettersAndSetters().remove("set" + method); //$NON-NLS-1$

					valueObject.getGettersAndSetters().add("get" + method); //$NON-NLS-1$
					valueObject.getGettersAndSetters().add("set" + method); //$NON-NLS-1$
				} else {
					valueObject.getGettersAndSetters().remove("get" + method); //$NON-NLS-1$
					valueObject.getGettersAndSetters().remove("set" + method); //$NON-NLS-1$
				}

			} else {
				if (event.getChecked()) {
					// A single leaf adds or removes only its own name and leaves the parent's
					// check mark as it is.
					valueObject.getGettersAndSetters().add(event.getElement().toString());
				} else {
					valueObject.getGettersAndSetters().remove(event.getElement().toString());
				}
			}
		}

	}

	@Override
	public void pageChanged(PageChangedEvent event) {
		treeViewer.refresh();
		// Expanding every node creates all leaf items, which the toggle methods need because they
		// walk the widget's items rather than the model.
		treeViewer.expandAll();

	}

}
