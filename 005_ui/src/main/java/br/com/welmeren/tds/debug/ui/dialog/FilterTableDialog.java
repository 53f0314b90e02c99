/*
 * Dialog for editing a list of lowercase wildcard table-alias patterns, where an empty list means
 * all tables are shown. setExpressionList fills the list and getExpressionList returns it. The
 * list field is also the ListViewer's input, so the add, remove and clear handlers change it
 * directly and then call updateControls. updateControls sorts the list, refreshes the viewer and
 * enables each button only when it has something to act on.
 */
package br.com.welmeren.tds.debug.ui.dialog;

import br.com.welmeren.tds.debug.DebugUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.wb.swt.ResourceManager;

/**
 * Tela de filtro de tabelas.
 */
public class FilterTableDialog extends TitleAreaDialog {

	/**
	 * Feeds the viewer from a List input by copying it to an array on each refresh; any other
	 * input yields null.
	 */
	public class ContentProvider implements IStructuredContentProvider {

		@Override
		public void dispose() {
			// do nothing
		}

		@Override
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// do nothing
		}

		@Override
		public Object[] getElements(Object inputElement) {
			if (inputElement instanceof List<?>) {
				List<?> list = (List<?>) inputElement;

				return list.toArray();
			} else {
				return null;
			}
		}
	}

	/**
	 * Created once and never replaced, because the viewer holds this same object as its input;
	 * setExpressionList copies into it rather than assigning a new list.
	 */
	private List<String> expressionList = new ArrayList<>();
	private Text txtExpression;
	private Button btnAdd;
	private Button btnRemove;
	private Button btnClear;
	private ListViewer listViewer;

	public FilterTableDialog(Shell parentShell) {
		super(parentShell);
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		setTitleImage(ResourceManager.getPluginImage("br.com.welmeren.tds.debug.ui", "icons/filter_dlg.gif"));
		setMessage("Indica as tabelas que devem ser apresentadas.");
		setTitle("Filtro de Tabelas de Dados");

		Composite area = (Composite) super.createDialogArea(parent);

		createFilterList(area);

		return area;
	}

	private void createFilterList(Composite parent) {
		Composite container = new Composite(parent, SWT.NO_REDRAW_RESIZE);
		container.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		// Two-column grid: the text field and the list sit on the left, and the button panel sits
		// to their right, spanning two rows. Empty labels fill cells that would otherwise shift
		// the widgets that follow.
		container.setLayout(new GridLayout(2, false));

		Label lblAliasPrompt = new Label(container, SWT.NONE);
		lblAliasPrompt.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 2, 1));
		lblAliasPrompt.setText("Informe o alias das tabelas a serem monitoradas");

		Label lblWildcardHint = new Label(container, SWT.NONE);
		lblWildcardHint.setText("(? = qualquer caractere, * = qualquer seguência de caracteres)");

		new Label(container, SWT.NONE);

		this.txtExpression = new Text(container, SWT.BORDER);
		// Re-evaluating on each key release keeps Add enabled only while the trimmed text is
		// non-empty.
		this.txtExpression.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				updateControls();
			}
		});
		this.txtExpression.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		Composite compositeButtons = new Composite(container, SWT.NONE);
		compositeButtons.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 2));
		compositeButtons.setLayout(new FillLayout(SWT.VERTICAL));

		this.btnAdd = new Button(compositeButtons, SWT.NONE);
		this.btnAdd.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				// Patterns are trimmed and lowercased before they are stored, so " AB* " and "ab*"
				// count as the same entry.
				String expression = FilterTableDialog.this.txtExpression.getText().trim().toLowerCase();
				addExpression(expression);
				updateControls();
			}
		});
		this.btnAdd.setText("Adicionar");

		this.btnRemove = new Button(compositeButtons, SWT.NONE);
		this.btnRemove.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				StructuredSelection selection = (StructuredSelection) FilterTableDialog.this.listViewer.getSelection();

				@SuppressWarnings("unchecked")
				List<Object> elements = selection.toList();
				// Removes each selected string from the shared list by equality; the viewer shows
				// the change only after updateControls refreshes it.
				for (Object element : elements) {
					FilterTableDialog.this.expressionList.remove(element);
				}

				updateControls();
			}

		});
		this.btnRemove.setText("Remover");

		this.btnClear = new Button(compositeButtons, SWT.NONE);
		this.btnClear.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				FilterTableDialog.this.expressionList.clear();
				updateControls();
			}
		});
		this.btnClear.setText("Limpar");

		new Label(compositeButtons, SWT.NONE);

		this.listViewer = new ListViewer(container, SWT.BORDER | SWT.MULTI);
		org.eclipse.swt.widgets.List list = this.listViewer.getList();
		// Both selection and default selection re-run updateControls, so Remove follows whether
		// anything is selected.
		list.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				updateControls();
			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				updateControls();
				super.widgetSelected(e);
			}
		});
		list.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
		this.listViewer.setContentProvider(new ContentProvider());
		this.listViewer.setInput(this.expressionList);

		Label lblEmptyListHint = new Label(container, SWT.NONE);
		lblEmptyListHint.setText("A lista vazia, indica que todas as tabelas serão apresentadas.");

		new Label(container, SWT.NONE);

		// This first call sets the buttons for the starting list and sorts any entries placed
		// earlier by setExpressionList.
		updateControls();
	}

	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);
	}

	@Override
	protected Point getInitialSize() {
		return new Point(450, 419);
	}

	/**
	 * Call this after every change to expressionList, since it is the only place the list is
	 * sorted and the viewer refreshed.
	 */
	protected void updateControls() {
		Button button = this.btnAdd;
		button.setEnabled(!this.txtExpression.getText().trim().isEmpty());

		button = this.btnRemove;
		button.setEnabled(!this.listViewer.getSelection().isEmpty());

		button = this.btnClear;
		button.setEnabled(!this.expressionList.isEmpty());

		// Sorting in place keeps the viewer alphabetical, because it shows the list in its stored
		// order.
		Collections.sort(this.expressionList);
		this.listViewer.refresh();
	}

	/**
	 * wildCardToRegExp is used here only for validation, and the regular expression it returns is
	 * not kept. A null result shows an error and leaves the list unchanged. Otherwise the error is
	 * cleared, and a non-empty pattern that is not already present is added and the text field
	 * emptied; a duplicate stays in the field.
	 */
	protected void addExpression(String expression) {
		String regExp = DebugUtil.wildCardToRegExp(expression);
		if (regExp == null) {
			setErrorMessage("Expressão coringa inválida.");
		} else {
			setErrorMessage(null);
			if ((!expression.isEmpty()) && (!this.expressionList.contains(expression))) {
				this.expressionList.add(expression);
				this.txtExpression.setText("");
			}
		}
	}

	/**
	 * Obtem a lista de filtro
	 * 
	 * @return lista de filtro
	 */
	public List<String> getExpressionList() {
		// Returns the live list the dialog edits, not a copy.
		return this.expressionList;
	}

	/**
	 * Define a lista de filtro.
	 * 
	 * @param filter lista de filtro
	 */
	public void setExpressionList(List<String> filter) {
		// Copies into the existing list so the viewer keeps the same input. Entries are not
		// validated or lowercased here as addExpression does, and nothing here refreshes the
		// viewer.
		this.expressionList.clear();
		this.expressionList.addAll(filter);
	}
}
