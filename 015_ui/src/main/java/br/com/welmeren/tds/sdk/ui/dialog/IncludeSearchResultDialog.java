/*
 * Shows the given include files as a checkable table of absolute paths and collects the checked
 * ones when OK is pressed. create sets the title and message, and createDialogArea builds the
 * viewer over the list passed in. okPressed reads the check marks before the dialog closes. After
 * Cancel, getIncludeListSelected returns an empty list.
 */
package br.com.welmeren.tds.sdk.ui.dialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;

public class IncludeSearchResultDialog extends TitleAreaDialog {
	private TableViewer viewer;
	private List<File> includeList;
	/**
	 * Filled only in okPressed, in table row order.
	 */
	private List<File> newIncludeListSelected;

	public IncludeSearchResultDialog(final Shell parentShell, final List<File> includes) {
		super(parentShell);

		newIncludeListSelected = new ArrayList<>();
		// The caller's list becomes the viewer input as it is, without being copied.
		includeList = includes;
	}

	@Override
	public void create() {
		super.create();
		setTitle(Messages.IncludeSearchResultDialog_0);
		// Set the message
		setMessage(Messages.IncludeSearchResultDialog_1);
	}

	@Override
	protected final Control createDialogArea(final Composite parent) {
		final Composite area = (Composite) super.createDialogArea(parent);
		final Composite container = new Composite(area, SWT.NONE);
		container.setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));
		container.setLayout(new GridLayout());

		viewer = new TableViewer(container,
				SWT.BORDER | SWT.H_SCROLL | SWT.V_SCROLL | SWT.CHECK);
		// Fill and grab in both directions let the table grow with the dialog.
		viewer.getControl().setLayoutData(new GridData(GridData.FILL, GridData.FILL, true, true));

		final TableViewerColumn colFile = new TableViewerColumn(viewer, SWT.NONE);
		colFile.getColumn().setWidth(500);
		colFile.getColumn().setResizable(true);
		colFile.setLabelProvider(new ColumnLabelProvider() {

			@Override
			public String getText(final Object element) {
				final File file = (File) element;
				return file.getAbsolutePath();
			}

		});

		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setInput(includeList);

		return area;
	}

	@Override
	protected void okPressed() {
		// The checks must be read before super.okPressed closes the dialog and its widgets go
		// away.
		for (final TableItem tableItem : viewer.getTable().getItems()) {
			if (tableItem.getChecked()) {
				// With ArrayContentProvider, each row's data is the File element it was created
				// from.
				newIncludeListSelected.add((File) tableItem.getData());
			}
		}

		super.okPressed();
	}

	public List<File> getIncludeListSelected() {
		return newIncludeListSelected;
	}

}
