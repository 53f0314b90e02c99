/*
 * Wraps TableSelectionDialog for callers. The caller sets the title, prompt, advanced-option and
 * multi-selection flags, then calls execute to open the dialog on the dictionary service for a
 * server type. Afterwards it reads the chosen tables and the dialog's return code.
 */
package br.com.welmeren.tds.dds.ui.dialogs;

import br.com.welmeren.osgi.dds.DdsUtil;
import br.com.welmeren.osgi.dds.model.ITableInfo;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Shell;

public class TableSelectionDialogHandle {
	/**
	 * The same list instance for the life of the handle. execute clears and refills it, so a list
	 * obtained earlier from getSelecteds changes on the next execute.
	 */
	private final List<ITableInfo> selecteds = new ArrayList<ITableInfo>();

	private String message = "Informe o alias ou descrição da tabela (? = qualquer caractere, * = qualquer sequência de caracteres";
	private String title = "Seleção de Tabelas";
	private boolean enableAdvancedOptions = false;
	private boolean multiSelection = true;

	/**
	 * Holds -1 until execute runs, then the value returned by open, such as Window.OK or
	 * Window.CANCEL.
	 */
	private int resultCode = -1;

	public TableSelectionDialogHandle() {
	}

	public void execute(final Shell shell, final String serverType) {
		TableSelectionDialog dialog = new TableSelectionDialog(shell, DdsUtil.getService(serverType), multiSelection);
		dialog.setMessage(this.message);
		// Replaces the title the dialog's constructor took from its message bundle with this
		// handle's title.
		dialog.setTitle(this.title);
		dialog.setEnableAdvancedOptions(this.isEnableAdvancedOptions());

		// Cleared before opening, so a cancelled dialog leaves no selection and getFirstSelected
		// returns null.
		selecteds.clear();

		this.resultCode = dialog.open();

		if (this.resultCode == Window.OK) {

			if (multiSelection) {
				for (Object object : dialog.getResult()) {
					selecteds.add((ITableInfo) object);
				}
			} else {
				// In single-selection mode only the first result is stored.
				selecteds.add((ITableInfo) dialog.getFirstResult());
			}
		}
	}

	public List<ITableInfo> getSelecteds() {
		return selecteds;
	}

	public ITableInfo getFirstSelected() {
		// Returns null when the dialog was cancelled or has not been run yet.
		return selecteds.isEmpty() ? null : selecteds.get(0);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(final String message) {
		this.message = message;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(final String title) {
		this.title = title;
	}

	public boolean isEnableAdvancedOptions() {
		return enableAdvancedOptions;
	}

	public void setEnableAdvancedOptions(final boolean enableAdvancedOptions) {
		this.enableAdvancedOptions = enableAdvancedOptions;
	}

	public boolean isMultiSelection() {
		return multiSelection;
	}

	public void setMultiSelection(final boolean multiSelection) {
		this.multiSelection = multiSelection;
	}

	public int getResultCode() {
		return resultCode;
	}
}
