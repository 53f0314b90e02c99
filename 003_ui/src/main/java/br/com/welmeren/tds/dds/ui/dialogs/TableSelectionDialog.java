/*
 * Shows a filterable list of data-dictionary tables and lets the user pick one or several. The
 * constructor loads the whole catalog from the IDataDictionaryService under a busy cursor and
 * keeps it in tableList. The filtered-items framework later calls fillContentProvider to pass
 * those entries through createFilter, sorts them by alias and renders them with the two label
 * providers. An extra area below the list holds check boxes and level combos for dependent and
 * foreign tables, and it is shown only after setEnableAdvancedOptions(true). okPressed checks the
 * level text before letting the dialog close.
 */
package br.com.welmeren.tds.dds.ui.dialogs;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.osgi.dds.model.ITableInfo;
import br.com.welmeren.tds.dds.ui.DdsUIIcons;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.dialogs.DialogSettings;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

/**
 * Caixa de diálogo para seleção de tabelas
 */
public class TableSelectionDialog extends FilteredItemsSelectionDialog {
	/**
	 * Created once when the class loads and shared by both label providers and by every instance
	 * of the dialog.
	 */
	protected final static Image TABLE_ICON = DdsUIIcons.getTable().createImage();

	private TdsLogging logging = TdsLogging.getDefault();

	/**
	 * Defaults to hidden. Callers may set it before open, when the extended area does not exist
	 * yet, which is why verifyComponents checks for null.
	 */
	private boolean enableAdvancedOptions = false;
	private IDataDictionaryService service;

	/**
	 * Stays null when the catalog load fails; fillContentProvider then leaves the list empty.
	 */
	private List<ITableInfo> tableList;
	private Button chkDependentes;
	private Button chkEstrangeiras;
	private Composite extendArea;
	private Combo cmbDependentes;
	private Combo cmbEstrangeiras;

	public TableSelectionDialog(final Shell shell, final IDataDictionaryService service, final boolean multiSelect) {
		super(shell, multiSelect);
		this.setTitle(Messages.TableSearchDialog_0);
		this.service = service;
		// Must run before the dialog opens, because fillContentProvider only reads tableList and
		// never loads it.
		this.loadCatalog(shell);

		createLabelProviders();
		// Seeds the filter text with the ? wildcard (any single character, as the prompt in
		// TableSelectionDialogHandle puts it), so the list has a pattern to match from the start.
		setInitialPattern("?");

	}

	private void loadCatalog(final Shell shell) {
		// Runs synchronously on the caller's thread with a busy cursor on the shell's display, so
		// the constructor returns only after getCatalog has finished or failed.
		BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
			@Override
			public void run() {
				try {
					tableList = service.getCatalog();
				} catch (final DdsException e) {
					// A failed load is reported to the user and otherwise absorbed, leaving
					// tableList null instead of aborting construction.
					logging.showError("br.com.welmeren.tds.dds.ui", e.getMessage());
				}
			}
		});

	}

	@Override
	protected Control createExtendedContentArea(final Composite parent) {
		extendArea = new Composite(parent, SWT.NONE);
		// Three columns: a caption, then the dependent-table control, then the foreign-table
		// control, so each row lines the two kinds up.
		extendArea.setLayout(new GridLayout(3, false));
		extendArea.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		Label labelAdicionar = new Label(extendArea, SWT.NONE);
		labelAdicionar.setText(Messages.TableSearchDialog_3);
		chkDependentes = new Button(extendArea, SWT.CHECK);
		chkDependentes.setSelection(false);
		chkEstrangeiras = new Button(extendArea, SWT.CHECK);
		chkEstrangeiras.setSelection(false);

		Label labelNiveis = new Label(extendArea, SWT.NONE);
		labelNiveis.setText(Messages.TableSearchDialog_4);

		// Offers levels 1 to 3. Because the style is SWT.NONE, the combo stays editable and the
		// user may type any text, which okPressed has to parse. The combo is disabled until its
		// check box is ticked.
		cmbDependentes = new Combo(extendArea, SWT.NONE);
		cmbDependentes.setEnabled(false);
		cmbDependentes.add("1", 0);
		cmbDependentes.add("2", 1);
		cmbDependentes.add("3", 2);
		cmbDependentes.select(0);

		cmbEstrangeiras = new Combo(extendArea, SWT.NONE);
		cmbEstrangeiras.setEnabled(false);
		cmbEstrangeiras.add("1", 0);
		cmbEstrangeiras.add("2", 1);
		cmbEstrangeiras.add("3", 2);
		cmbEstrangeiras.select(0);

		chkDependentes.setText(Messages.TableSearchDialog_11);
		chkDependentes.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				// Keeps the combo enabled exactly while the box is ticked.
				if (chkDependentes.getSelection()) {
					cmbDependentes.setEnabled(true);
				} else {
					cmbDependentes.setEnabled(false);
				}

			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

		chkEstrangeiras.setText(Messages.TableSearchDialog_12);
		chkEstrangeiras.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				if (chkEstrangeiras.getSelection()) {
					cmbEstrangeiras.setEnabled(true);
				} else {
					cmbEstrangeiras.setEnabled(false);
				}
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {

			}
		});

		// Applies the advanced-options flag now, since setEnableAdvancedOptions may have run
		// before this area existed.
		verifyComponents();

		return extendArea;
	}

	/**
	 * Hides or shows the extended area through GridData.exclude and lays it out again. It then
	 * unticks both check boxes and enables them only when advanced options are on. Each part is
	 * guarded because this can run before createExtendedContentArea has built the widgets.
	 */
	private void verifyComponents() {
		if (extendArea != null) {
			GridData layoutData = (GridData) extendArea.getLayoutData();
			layoutData.exclude = !this.isEnableAdvancedOptions();
			extendArea.layout();
		}

		if (chkEstrangeiras != null) {
			// Unticking from code does not fire the selection listeners, so the combos keep
			// whatever enabled state they had.
			chkEstrangeiras.setSelection(false);
			chkEstrangeiras.setEnabled(this.enableAdvancedOptions);

			chkDependentes.setSelection(false);
			chkDependentes.setEnabled(this.enableAdvancedOptions);
		}
	}

	@Override
	protected void okPressed() {
		@SuppressWarnings("unused")
		boolean selecaoDependentes = chkDependentes.getSelection();
		@SuppressWarnings("unused")
		boolean selecaoEstrangeiras = chkEstrangeiras.getSelection();

		@SuppressWarnings("unused")
		int levelDependentes;
		@SuppressWarnings("unused")
		int levelEstrangeiras;
		// Parses both combo texts. With an editable combo, typed text such as abc throws
		// NumberFormatException; the error is shown, and returning before super.okPressed keeps
		// the dialog open for correction.
		try {
			levelDependentes = Integer.parseInt(cmbDependentes.getText());
			levelEstrangeiras = Integer.parseInt(cmbEstrangeiras.getText());
		} catch (final NumberFormatException e) {
			logging.showError("br.com.welmeren.tds.dds.ui", e.getMessage());
			return;
		}

		ITableInfo firstElement = (ITableInfo) this.getSelectedItems().getFirstElement();

		// Closing goes through the framework, which computes the result that getResult and
		// getFirstResult later return.
		super.okPressed();
	}

	@Override
	protected void fillViewMenu(final IMenuManager menuManager) {
		super.fillViewMenu(menuManager);
	}

	@Override
	protected void applyFilter() {
		super.applyFilter();
	}

	@Override
	protected IDialogSettings getDialogSettings() {
		// Returns a new in-memory settings object on every call, named by TableSearchDialog_17.
		// Nothing here loads or saves it, so it starts empty each time.
		return new DialogSettings(Messages.TableSearchDialog_17);
	}

	@Override
	protected IStatus validateItem(final Object item) {
		// Every item is accepted, so any selection of tables is valid.
		return Status.OK_STATUS;
	}

	@Override
	protected ItemsFilter createFilter() {
		return new ItemsFilter() {
			@Override
			public boolean matchItem(final Object item) {
				ITableInfo ti = (ITableInfo) item;
				// An item passes when the pattern matches either its alias or its description, so
				// a table can be found by either one.
				if (this.matches(ti.getAlias()) || this.matches(ti.getDescricao())) {
					return true;
				}

				return false;
			}

			@Override
			public boolean isConsistentItem(final Object item) {
				// The framework treats a cached entry as still valid only if it is a table record.
				return item instanceof ITableInfo;
			}
		};
	}

	@Override
	protected Comparator<ITableInfo> getItemsComparator() {
		return new Comparator<ITableInfo>() {
			@Override
			public int compare(final ITableInfo table1, final ITableInfo table2) {
				// Sorts by alias with String.compareTo, so case matters: T1 comes before t0,
				// because uppercase letters have lower char values.
				return table1.getAlias().compareTo(table2.getAlias());
			}
		};
	}

	@Override
	protected void fillContentProvider(final AbstractContentProvider contentProvider, final ItemsFilter itemsFilter,
			final IProgressMonitor progressMonitor) throws CoreException {
		// A failed catalog load leaves tableList null. The monitor is closed at once so the
		// framework does not wait, and the list stays empty.
		if (tableList == null) {
			progressMonitor.done();
			return;
		}
		progressMonitor.beginTask("Localizando", tableList.size());
		// Each table is handed to the content provider together with the current filter, which
		// keeps only the matching ones. One unit of work per table matches the total given to
		// beginTask.
		for (ITableInfo element : tableList) {
			contentProvider.add(element, itemsFilter);
			progressMonitor.worked(1);
		}
		progressMonitor.done();
	}

	@Override
	public String getElementName(final Object item) {
		return ((ITableInfo) item).getAlias();
	}

	private void createLabelProviders() {
		this.setListLabelProvider(new LabelProvider() {
			@Override
			public Image getImage(final Object element) {
				if (element instanceof ITableInfo) {
					return TABLE_ICON;
				} else {
					return super.getImage(element);
				}
			}

			@Override
			public String getText(final Object element) {
				if (element != null) {
					ITableInfo t = (ITableInfo) element;
					// String.valueOf and StringBuilder.append print a null alias or description as
					// "null" instead of failing. For example, alias T1 with description Customers
					// gives "T1-Customers".
					return new StringBuilder(String.valueOf(t.getAlias())).append("-").append(t.getDescricao())
							.toString();
				} else {
					return null;
				}
			}
		});
		this.setDetailsLabelProvider(new LabelProvider() {
			@Override
			public Image getImage(final Object element) {
				if (element instanceof ITableInfo) {
					return TABLE_ICON;
				} else {
					return super.getImage(element);
				}
			}

			@Override
			public String getText(final Object element) {
				if (element instanceof ITableInfo) {
					ITableInfo ti = (ITableInfo) element;
					// Uses the same alias-description form as the list, but trims the description:
					// T1 with "Customers  " gives "T1-Customers".
					return String.format("%s-%s", ti.getAlias(), ti.getDescricao().trim());
				} else {
					return super.getText(element);
				}
			}
		});
	}

	public boolean isEnableAdvancedOptions() {
		return enableAdvancedOptions;
	}

	public void setEnableAdvancedOptions(final boolean enableAdvancedOptions) {
		// Stores the flag and updates the widgets at once if they already exist.
		this.enableAdvancedOptions = enableAdvancedOptions;
		this.verifyComponents();
	}
}
