/*
 * Offers a filtered selection dialog over a fixed list of Column objects given at construction.
 * The base dialog asks fillContentProvider for items, sorts them by name and shows each as "name -
 * label". The typed pattern is matched against the name, the label or both, depending on two check
 * box actions in the view menu. Toggling an action updates the shared chkName/chkLabel flags and
 * calls applyFilter. Each filter remembers the flags it was built with, so it stops counting as
 * equal to, or a subfilter of, another filter once the flags change.
 */
package br.com.welmeren.tds.sql.dataset.dialog;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Column;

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
import org.eclipse.swt.custom.BusyIndicator;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;

public class ColumnsSearchDialog extends FilteredItemsSelectionDialog {

	private static final String TITLE = Messages.ColumnsSearchDialog_0;

	private FilterByNameAction filterByNameAction = new FilterByNameAction();

	private FilterByLabelAction filterByLabelAction = new FilterByLabelAction();

	private boolean chkName = true;

	private boolean chkLabel = false;

	private final List<Column> columnsList;

	/**
	 * Constructs new instance of the dialog.
	 * 
	 * @param shell
	 *            the parent shell
	 * @param multi
	 *            when <code>false</code> only one item could be selected
	 */
	public ColumnsSearchDialog(final Shell shell, final boolean multi,
			final List<Column> columnsList) {
		super(shell, multi);

		this.columnsList = columnsList;

		setTitle(TITLE);

		createLabelProviders();

		// The initial pattern is set inside BusyIndicator.showWhile, so a busy cursor shows while
		// the first filtering runs.
		BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
			public void run() {
				setInitialPattern("?");
			}
		});
	}

	/**
	 * Same as the other constructor but always allows multiple selection.
	 */
	public ColumnsSearchDialog(Shell shell, List<Column> columnsList) {
		super(shell, true);

		this.columnsList = columnsList;

		setTitle(TITLE);

		createLabelProviders();

		BusyIndicator.showWhile(shell.getDisplay(), new Runnable() {
			public void run() {
				setInitialPattern("?");
			}
		});
	}

	@Override
	protected Control createExtendedContentArea(final Composite parent) {
		// Returning null leaves the dialog without an extended content area.
		return null;
	}

	@Override
	protected IDialogSettings getDialogSettings() {
		// A fresh settings object is built on each call, so nothing is read back from stored
		// settings.
		return new DialogSettings(Messages.ColumnsSearchDialog_3);
	}

	@Override
	protected IStatus validateItem(final Object item) {
		return Status.OK_STATUS;
	}

	@Override
	protected void fillViewMenu(final IMenuManager menuManager) {
		super.fillViewMenu(menuManager);

		menuManager.add(new Separator());

		final MenuManager filters = new MenuManager(Messages.ColumnsSearchDialog_4);

		menuManager.add(filters);
		filters.add(filterByNameAction);
		filters.add(filterByLabelAction);
	}

	@Override
	protected void applyFilter() {
		// The check marks are refreshed after each filter pass so the menu always mirrors chkName
		// and chkLabel, including the initial state where name is on and label is off.
		super.applyFilter();

		filterByNameAction.setChecked(chkName);
		filterByLabelAction.setChecked(chkLabel);
	}

	@Override
	protected ItemsFilter createFilter() {
		final boolean filterName = chkName;
		final boolean filterLabel = chkLabel;
		// Matching reads the live flags, while filterName and filterLabel freeze the flags at
		// creation for the comparisons below.
		return new ItemsFilter() {

			@Override
			public boolean matchItem(final Object item) {
				boolean lRet = false;
				if (item != null) {
					// With both filters off, every non-null item matches regardless of the
					// pattern.
					if ((!chkName) && (!chkLabel)) {
						lRet = true;
					} else {
						// With name on and label off, a column whose label matches the pattern but
						// whose name does not is left out.
						if (chkName) {
							lRet = lRet || matches(((Column) item).getName().toString());
						}
						if (chkLabel) {
							lRet = lRet || matches(((Column) item).getLabel().toString());
						}
					}
				}
				return lRet;
			}

			@Override
			public boolean isConsistentItem(final Object item) {
				return true;
			}

			@Override
			public boolean equalsFilter(final ItemsFilter filter) {
				// A flag change since this filter was built makes it unequal, so the base dialog
				// filters again instead of reusing the old result.
				return filterName == chkName && filterLabel == chkLabel && super.equalsFilter(filter);
			}

			@Override
			public boolean isSubFilter(final ItemsFilter filter) {
				return filterName == chkName && filterLabel == chkLabel && super.isSubFilter(filter);
			}
		};
	}

	@Override
	protected Comparator<Column> getItemsComparator() {
		return new Comparator<Column>() {
			@Override
			public int compare(Column o1, Column o2) {
				return o1.getName().compareTo(o2.getName());
			}
		};
	}

	@Override
	protected void fillContentProvider(final AbstractContentProvider contentProvider,
			final ItemsFilter itemsFilter, final IProgressMonitor progressMonitor)
			throws CoreException {

		// The progress total is the list size and each added column reports one unit.
		progressMonitor.beginTask("Procurando...", columnsList.size());
		for (Column element : columnsList) {
			// The filter is passed along so the content provider can decide whether the column is
			// kept.
			contentProvider.add(element, itemsFilter);
			progressMonitor.worked(1);
		}

		progressMonitor.done();
	}

	@Override
	public String getElementName(final Object item) {
		// For example, a column named ID with label Code is shown as "ID - Code".
		return ((Column) item).getName() + " - " + ((Column) item).getLabel();
	}

	private void createLabelProviders() {
		final LabelProvider labelProvider = new LabelProvider() {

			@Override
			public String getText(final Object element) {
				final String text;

				// The same provider serves the list and the details area: strings pass through,
				// columns use getElementName, and anything else shows as empty text.
				if (element instanceof String) {
					text = super.getText(element);
				} else if (element instanceof Column) {
					text = super.getText(getElementName(element));
				} else {
					text = "";
				}

				return text;
			}
		};

		setListLabelProvider(labelProvider);
		setDetailsLabelProvider(labelProvider);
	}

	private class FilterByLabelAction extends Action {
		public FilterByLabelAction() {
			super(Messages.ColumnsSearchDialog_7, AS_CHECK_BOX);
		}

		@Override
		public void run() {
			// The filter is reapplied only when the check state really differs from the stored
			// flag.
			if (chkLabel != isChecked()) {
				chkLabel = isChecked();
				applyFilter();
			}
		}
	}

	private class FilterByNameAction extends Action {
		public FilterByNameAction() {
			super(Messages.ColumnsSearchDialog_8, AS_CHECK_BOX);
		}

		@Override
		public void run() {
			if (chkName != isChecked()) {
				chkName = isChecked();
				applyFilter();
			}
		}
	}

}
