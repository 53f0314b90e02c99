/*
 * Composite that edits an ordered list of include folders in a table backed directly by the
 * includes list. Buttons add a folder from a directory dialog, add folders from a clipboard dialog
 * or add the global entry, and they also remove the selected rows or move the first selected row
 * up or down. Each change mutates the list and refreshes the viewer. Callers load the list with
 * setIncludeSelection and read it back as an array or as a joined string.
 */
package br.com.welmeren.tds.sdk.ui.widget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.wizard.DialogClipBoardInclude;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;

/**
 * Edits an ordered list of include folders; the list is read and written as a ";"-separated text.
 */
public class IncludeConfigurationComposite extends Composite {

	/**
	 * The viewer's input; the order here is the order getIncludeSelection returns.
	 */
	private final List<IncludeDataModel> includes = new ArrayList<IncludeDataModel>();
	private final TableViewer viewer;
	private final Button btnGlobal;

	public IncludeConfigurationComposite(final Composite parent, final int style) {
		super(parent, style);
		setLayout(new GridLayout(2, false));
		new Label(this, SWT.NONE).setText(Messages.IncludeConfigurationComposite_0);
		// Empty filler in the second column, so the table starts in the first column of the next
		// row.
		new Label(this, SWT.NONE);
		viewer = new TableViewer(this, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new IncludeListLabelProvider());
		viewer.setInput(includes);
		final Composite buttons = new Composite(this, SWT.NONE);
		buttons.setLayout(new GridLayout(1, true));
		buttons.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		button(buttons, Messages.IncludeConfigurationComposite_1, () -> {
			final TDSDirectoryDialog dialog = new TDSDirectoryDialog(getShell());
			dialog.setMessage(Messages.IncludeConfigurationComposite_2);
			final String folder = dialog.open();
			if (folder != null) {
				add(folder);
			}
		});
		button(buttons, Messages.IncludeConfigurationComposite_3, () -> {
			for (final String folder : new DialogClipBoardInclude(getShell()).open()) {
				add(folder);
			}
		});
		// Kept in a field so setGlobalVisible can hide it; the global entry goes through add like
		// any folder, so it appears at most once.
		btnGlobal = button(buttons, Messages.IncludeConfigurationComposite_4, () -> add(IncludeDataModel.GLOBAL));
		button(buttons, Messages.IncludeConfigurationComposite_5, () -> {
			// Removes all selected rows at once.
			includes.removeAll(((IStructuredSelection) viewer.getSelection()).toList());
			changed();
		});
		button(buttons, Messages.IncludeConfigurationComposite_6, () -> move(-1));
		button(buttons, Messages.IncludeConfigurationComposite_7, () -> move(1));
	}

	private Button button(final Composite parent, final String text, final Runnable action) {
		final Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		button.addListener(SWT.Selection, e -> action.run());
		return button;
	}

	/**
	 * Ignores blank input and any folder already listed, compared after trimming, so " /inc " is
	 * not added when "/inc" is present.
	 */
	private void add(final String folder) {
		final String value = folder.trim();
		if (!value.isEmpty() && !Arrays.asList(getIncludeSelection()).contains(value)) {
			includes.add(new IncludeDataModel(value));
			changed();
		}
	}

	/**
	 * Moves only the first selected row, with step -1 for up and 1 for down. With three rows,
	 * moving index 2 down is rejected because 3 is out of range. Removing then inserting keeps the
	 * size unchanged.
	 */
	private void move(final int step) {
		final Object selected = ((IStructuredSelection) viewer.getSelection()).getFirstElement();
		final int index = includes.indexOf(selected);
		if (index >= 0 && index + step >= 0 && index + step < includes.size()) {
			includes.add(index + step, includes.remove(index));
			changed();
		}
	}

	private void changed() {
		viewer.refresh();
	}

	public void setGlobalVisible(final boolean visible) {
		btnGlobal.setVisible(visible);
	}

	/**
	 * Replaces the whole list: splits on ";", trims each part and skips empty ones, so "a; ;b;"
	 * gives [a, b], and null just clears the list. Unlike add, duplicates in the text are kept.
	 */
	public void setIncludeSelection(final String selection) {
		includes.clear();
		if (selection != null) {
			for (final String folder : selection.split(";")) { //$NON-NLS-1$
				if (!folder.trim().isEmpty()) {
					includes.add(new IncludeDataModel(folder.trim()));
				}
			}
		}
		viewer.refresh();
	}

	public String[] getIncludeSelection() {
		final String[] result = new String[includes.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = includes.get(i).getFolder();
		}
		return result;
	}

	/**
	 * Reverses setIncludeSelection for a list without empty entries.
	 */
	public String getIncludeSelectionAsString() {
		return String.join(";", getIncludeSelection()); //$NON-NLS-1$
	}
}
