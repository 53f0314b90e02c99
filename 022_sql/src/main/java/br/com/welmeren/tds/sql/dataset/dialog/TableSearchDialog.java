/*
 * A table picker built on the Eclipse filtered selection dialog, which matches the typed pattern
 * against a table's name, alias and description, each switchable from the view menu. The
 * constructor loads every table once, fillContentProvider feeds that list to the dialog, and the
 * filter from createFilter decides which rows show. When relation options are enabled, two
 * checkboxes with level combos let OK also run the relationship searcher from the selected table.
 * The searcher's result is then read through getRootDraft. setEnableRelationOptions may be called
 * before or after the extended area exists.
 */
package br.com.welmeren.tds.sql.dataset.dialog;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.dds.IDdsService;
import br.com.welmeren.tds.sql.component.entity.RelationshipDraft;
import br.com.welmeren.tds.sql.component.entity.Table;
import br.com.welmeren.tds.sql.components.relationship.DiagramRelationshipSearcher;

import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

public class TableSearchDialog extends FilteredItemsSelectionDialog {
	/**
	 * Filled once by the constructor from service.findTables("*"); every later search reuses this
	 * list instead of querying the service again.
	 */
	private List<Table> tableList;
	/**
	 * The three flags choose which table fields the filter matches; all start true and are toggled
	 * through the view-menu actions.
	 */
	private boolean chkName = true;
	private boolean chkAlias = true;
	private boolean chkTitle = true;
	
	private Button chkDependentes;
	private Button chkEstrangeiras;
	
	private DiagramRelationshipSearcher relationShipDiagramLoader;

	/**
	 * Defaults to false, so the relation checkboxes appear disabled unless
	 * setEnableRelationOptions(true) is called.
	 */
	private boolean enableRelationOptions = false;

	public TableSearchDialog(Shell shell, final IDdsService service) {
		super(shell);
		setTitle(Messages.TableSearchDialog_0);
		
		relationShipDiagramLoader = new DiagramRelationshipSearcher(service);
		
		// showWhile runs the runnable on the calling thread and returns only when it finishes, so
		// tableList is set before the constructor goes on.
		BusyIndicator.showWhile(shell.getDisplay(),new Runnable() {

			@Override
			public void run() {
				tableList = service.findTables("*");
			}
			
		});
		
		createLabelProviders();
		
		// A non-empty initial pattern makes the dialog run a search as soon as it opens.
		setInitialPattern("?");
	}
	
	protected Control createExtendedContentArea(Composite parent) {
		
		//Crie a barra composta com os campos de estrangeiras e dependentes.
		Composite composite = new Composite(parent, SWT.NONE);
		// Three columns give two rows: label and the two checkboxes, then label and the two
		// combos, so each combo sits under its checkbox.
		composite.setLayout(new GridLayout(3, false));
		GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		composite.setLayoutData(gridData);
		
		Label labelAdicionar = new Label(composite, SWT.NONE);
		labelAdicionar.setText(Messages.TableSearchDialog_3);
		
		//Crie o checkbox em que permitirá trazer as tabelas dependentes da selecionada.
		chkDependentes = new Button(composite, SWT.CHECK);
		chkDependentes.setSelection(false);
		
		//Crie o checkbox em que permitirá trazer as tabelas estrangeiras da selecionada.
		chkEstrangeiras = new Button(composite, SWT.CHECK);
		chkEstrangeiras.setSelection(false);
		
		Label labelNiveis = new Label(composite, SWT.NONE);
		labelNiveis.setText(Messages.TableSearchDialog_4);
		//Crie a combobox em que permitirá definir quantos níveis serão adicionados. Default é 1
		
		cmbDependentes = new Combo(composite, SWT.NONE);
		
		// Each combo starts disabled and is enabled only while its checkbox is ticked; the
		// preselected level is 1.
		cmbDependentes.setEnabled(false);
		cmbDependentes.add("1", 0);
		cmbDependentes.add("2", 1);
		cmbDependentes.add("3", 2);
		cmbDependentes.select(0);
		
		//Crie a combobox em que permitirá definir quantos níveis de relações serão adicionados. Default é 1
		cmbEstrangeiras = new Combo(composite, SWT.NONE);
		cmbEstrangeiras.setEnabled(false);
		cmbEstrangeiras.add("1", 0);
		cmbEstrangeiras.add("2", 1);
		cmbEstrangeiras.add("3", 2);
		cmbEstrangeiras.select(0);
		
		chkDependentes.setText(Messages.TableSearchDialog_11);
		chkDependentes.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (chkDependentes.getSelection()) {
					cmbDependentes.setEnabled(true);
				} else {
					cmbDependentes.setEnabled(false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		chkEstrangeiras.setText(Messages.TableSearchDialog_12);
		chkEstrangeiras.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				if (chkEstrangeiras.getSelection()) {
					cmbEstrangeiras.setEnabled(true);
				} else {
					cmbEstrangeiras.setEnabled(false);
				}
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});
		
		// Runs now that the checkboxes exist, applying any enableRelationOptions value set before
		// the area was built and clearing both selections.
		verifyComponents();
		return composite;
	}

	private void verifyComponents() {
		
		// The null check covers setEnableRelationOptions being called before
		// createExtendedContentArea has created the buttons.
		if (chkEstrangeiras != null) {
			chkEstrangeiras.setSelection(false);
			chkEstrangeiras.setEnabled(enableRelationOptions);
			chkDependentes.setSelection(false);
			chkDependentes.setEnabled(enableRelationOptions);
		}
	}

	@Override
	protected void okPressed() {
		boolean hasDependentes = chkDependentes.getSelection();
		boolean hasEstrangeiras = chkEstrangeiras.getSelection();
		
		// Both combos are parsed whether or not their checkbox is ticked; with the preset items
		// the text is "1", "2" or "3".
		int dependentesQuantities = Integer.parseInt(cmbDependentes.getText());
		int estrangeirasQuantities = Integer.parseInt(cmbEstrangeiras.getText());
		
		// Only the first selected table is used as the start of the relationship search.
		Table tableSelected = (Table) (getSelectedItems().getFirstElement());
		if (hasDependentes) {

			// The chkDependentes path passes true and the chkEstrangeiras path passes false; when
			// both are ticked, both searches run in turn on the same searcher.
			relationShipDiagramLoader.searchTables(tableSelected, dependentesQuantities, true);
		}
		
		if (hasEstrangeiras) {
			
			relationShipDiagramLoader.searchTables(tableSelected, estrangeirasQuantities, false);
		}
		// The searches finish before the superclass closes the dialog, so getRootDraft can be read
		// afterwards.
		super.okPressed();
	}



	/**
	 * Single action instances are shared by fillViewMenu and applyFilter, which keeps their check
	 * marks in step with the flags.
	 */
	private FilterByNameAction filterByNameAction = new FilterByNameAction();
	private FilterByAliasAction filterByAliasAction = new FilterByAliasAction();
	private FilterByTitleAction filterByTitleAction = new FilterByTitleAction();
	private Combo cmbDependentes;
	private Combo cmbEstrangeiras;

	private class FilterByNameAction extends Action {
		public FilterByNameAction() {
			super(Messages.TableSearchDialog_1, AS_CHECK_BOX);
		}

		public void run() {
			// A check-box action is already toggled when run is called, so comparing it with the
			// field refilters only on a real change.
			if (chkName != isChecked()) {
				chkName = isChecked();
				applyFilter();
			}
		}
	}

	private class FilterByAliasAction extends Action {
		public FilterByAliasAction() {
			super(Messages.TableSearchDialog_2, AS_CHECK_BOX);
		}

		public void run() {
			if (chkAlias != isChecked()) {
				chkAlias = isChecked();
				applyFilter();
			}
		}
	}
	
	private class FilterByTitleAction extends Action {
		public FilterByTitleAction() {
			super(Messages.TableSearchDialog_5, AS_CHECK_BOX);
		}

		public void run() {
			if (chkTitle != isChecked()) {
				chkTitle = isChecked();
				applyFilter();
			}
		}
	}

	@Override
	protected void fillViewMenu(IMenuManager menuManager) {
		super.fillViewMenu(menuManager);
		menuManager.add(new Separator());

		MenuManager filters = new MenuManager(Messages.TableSearchDialog_16);
		menuManager.add(filters);

		filters.add(filterByNameAction);
		filters.add(filterByAliasAction);
		filters.add(filterByTitleAction);
	}

	@Override
	protected void applyFilter() {
		super.applyFilter();
		
		// After refiltering, the flags are pushed back into the menu items so the check marks
		// match the state the filter used.
		filterByNameAction.setChecked(chkName);
		filterByAliasAction.setChecked(chkAlias);		
		filterByTitleAction.setChecked(chkTitle);
	}

	protected IDialogSettings getDialogSettings() {
		// A new in-memory settings object is built on every call; nothing here loads or saves it.
		return new DialogSettings(Messages.TableSearchDialog_17);
	}

	protected IStatus validateItem(Object item) {
		// Every table is accepted as a valid selection.
		return Status.OK_STATUS;
	}

	protected ItemsFilter createFilter() {
		// The flags are copied when the filter is built; equalsFilter and isSubFilter compare the
		// copies with the live fields, so toggling a field makes the dialog treat the old filter
		// as different and search again instead of reusing cached results.
		final boolean filterName = chkName;
		final boolean filterAlias = chkAlias;
		final boolean filterTitle = chkTitle;
		return new ItemsFilter() {

			public boolean matchItem(Object item) {
				
				boolean lRet = false;
				
				if (item != null) {
					
					// With all three fields switched off, every non-null item matches whatever the
					// pattern is.
					if (!(chkName || chkAlias||chkTitle)) {
						
						lRet = true;
						
					} else {
						
						// Matches are ORed across the enabled fields; for example, alias "CLI"
						// with pattern "CL" matches even when the name does not.
						if (chkName && item != null && ((Table) item).getNome() != null) {
							
							lRet = lRet || matches(((Table) item).getNome().toString());
							
						} 
						
						if (chkAlias && item != null && ((Table) item).getAlias() != null) {
							
							lRet = lRet || matches(((Table) item).getAlias().toString());
							
						} 
						
						if (chkTitle && item != null && ((Table) item).getDescricao() != null) {
							
							lRet = lRet || matches(((Table) item).getDescricao().toString());
						}
					}
				}
				
				return lRet;
			}

			public boolean isConsistentItem(Object item) {

				return true;
			}

			@Override
			public boolean equalsFilter(ItemsFilter filter) {
				return filterName == chkName && filterAlias == chkAlias && filterTitle == chkTitle && super.equalsFilter(filter);
			}

			@Override
			public boolean isSubFilter(ItemsFilter filter) {
				return filterName == chkName && filterAlias == chkAlias && filterTitle == chkTitle && super.isSubFilter(filter);
			}
		};
	}

	@Override
	protected Comparator<Table> getItemsComparator() {

		return new Comparator<Table>() {
			
			@Override
			public int compare(Table table1, Table table2) {
				// Rows are sorted by name alone, in plain String order, so upper case sorts before
				// lower case.
				return table1.getNome().toString().compareTo(table2.getNome().toString());
			}
		};		
	}

	@Override
	protected void fillContentProvider(AbstractContentProvider contentProvider, ItemsFilter itemsFilter,
			IProgressMonitor progressMonitor) throws CoreException {
		
		// One unit of work per table; each add passes the filter so the content provider can
		// decide whether the table shows.
		progressMonitor.beginTask("Procurando...", tableList.size());

		for (Table element : tableList) {
			contentProvider.add(element, itemsFilter);
			progressMonitor.worked(1);
		}
		
		progressMonitor.done();
	}

	public String getElementName(Object item) {
		// The dialog uses this text whenever it needs a name for an item.
		return ((Table) item).getNome();
	}
	
	private void createLabelProviders() {

		setListLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				
				if (element != null) {
					
					Table t = (Table)element;
					
					// String.valueOf turns a null alias into "null"; alias "CLI" with name
					// "CLIENTE" gives "CLI-CLIENTE".
					return new StringBuilder(String.valueOf(t.getAlias())).append("-").append(t.getNome()).toString();
					
				}
				
				return null;
			}
		});
		
		setDetailsLabelProvider(new LabelProvider() {
			@Override
			public String getText(Object element) {
				if (element != null) {
					// The details area shows the description, or an empty string when it is null.
					return (((Table) element).getDescricao() != null ? ((Table) element)
							.getDescricao() : "");
				}
				return null;
			}
		});
	}

	public RelationshipDraft getRootDraft() {

		// Holds a result only after okPressed has run a search with a ticked checkbox.
		return relationShipDiagramLoader.getRootRelationship();
	}

	public boolean isEnableRelationOptions() {
		return enableRelationOptions;
	}

	public void setEnableRelationOptions(boolean enableRelationOptions) {
		// The value is stored first so verifyComponents applies it now if the buttons exist, or
		// later when the extended area is built.
		this.enableRelationOptions = enableRelationOptions;
		verifyComponents();
	}

}
