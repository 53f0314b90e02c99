/*
 * Shows the launcher variables in a filterable Eclipse selection dialog and reports which one the
 * user picked. When the framework fills the list, fillContentProvider loads the variables through
 * LauncherSupport. createFilter matches the typed text against variable names, and the comparator
 * sorts the items. The details label provider writes the shown variable's description into the
 * read-only text built in createExtendedContentArea, so that area must exist before details are
 * drawn. After open returns, getSelectedVariable reads the first result, and the dialog's state is
 * kept in its own section of the activator's dialog settings.
 */
package br.com.welmeren.tds.debug.ui.launcher.tab.dialog;

import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.debug.launcher.LauncherVariable;
import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.Messages;

import java.util.Comparator;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.FilteredItemsSelectionDialog;
import org.eclipse.ui.dialogs.SearchPattern;

public class LauncherVariableDialog extends FilteredItemsSelectionDialog {

	private static final String	DIALOG_SETTINGS				= "DIALOG_SETTINGS";

	private static final String	DIALOG_BOUNDS_SETTINGS		= "DialogBoundsSettings";

	private static final String	DIALOG_HEIGHT				= "DIALOG_HEIGHT";

	private static final String	DIALOG_WIDTH				= "DIALOG_WIDTH";

	/**
	 * Assigned only in createExtendedContentArea, which setTxtDescriptionText relies on.
	 */
	private Text				txtDescription;

	/**
	 * Provider labels.
	 */
	private class InspectorLabelProvider extends LabelProvider {
		@Override
		public String getText(Object element) {
			// Returned only for a null element.
			String value = "<Error>";

			if (element != null) {
				// Assumes every element is a LauncherVariable; any other type throws
				// ClassCastException.
				LauncherVariable variable = (LauncherVariable) element;
				// Besides returning the name, each call replaces the description box text, so the
				// details area that uses this provider keeps the box in step with the variable it
				// shows.
				setTxtDescriptionText(variable.getDescription());
				value = variable.getName();
			}

			return value;
		}
	}

	/**
	 * Contrutor.
	 *
	 * @param shell
	 * @param multi
	 */
	public LauncherVariableDialog(Shell shell, boolean multi) {
		super(shell, multi);
		setTitle(Messages.LauncherVariableDialog_1);
		// Installing the provider as the details provider is what feeds the description box.
		setDetailsLabelProvider(getDetailsProvider());
	}

	/**
	 * Fornese um provedor para a descricao.
	 *
	 * @return ILabelProvider
	 */
	private ILabelProvider getDetailsProvider() {
		return new InspectorLabelProvider();
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#createExtendedContentArea(org.eclipse.swt.widgets.Composite)
	 */
	@Override
	protected final Control createExtendedContentArea(Composite parent) {
		// instancia o composite
		Composite parentComposite = new Composite(parent, SWT.NONE);
		GridLayout compositeLayout = new GridLayout(1, false);
		parentComposite.setLayout(compositeLayout);

		// descricao da variavel
		Label lblDescription = new Label(parentComposite, SWT.NONE);
		lblDescription.setText(Messages.LauncherVariableDialog_2);
		lblDescription.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false));

		// instancia campo de descricao
		txtDescription = new Text(parentComposite, SWT.BORDER | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL | SWT.MULTI);
		txtDescription.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));

		// retorna o composite
		return parentComposite;
	}

	/**
	 * Seta a altura e largura da dialog.
	 *
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getDialogBoundsSettings()
	 */
	@Override
	protected final IDialogSettings getDialogBoundsSettings() {
		IDialogSettings settings = getDialogSettings();
		// Reuses the bounds section if present, otherwise creates it inside the section from
		// getDialogSettings.
		IDialogSettings section = settings.getSection(DIALOG_BOUNDS_SETTINGS);
		if (section == null) {
			section = settings.addNewSection(DIALOG_BOUNDS_SETTINGS);
		}

		// Written on every call, so values under these keys are reset to 650 by 400 whenever the
		// bounds settings are requested, replacing whatever was stored there before.
		section.put(DIALOG_HEIGHT, 650);
		section.put(DIALOG_WIDTH, 400);
		return section;
	}

	/**
	 * Seta o tamanho inicial.
	 *
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getInitialSize()
	 */
	@Override
	protected final Point getInitialSize() {
		return super.getInitialSize();
	}

	/**
	 * Recupera o state da dialog.
	 *
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getDialogSettings()
	 */
	@Override
	protected final IDialogSettings getDialogSettings() {
		// Created under the plug-in's dialog settings on first use; later calls find and return
		// the same section.
		IDialogSettings settings = DebugUIActivator.getDefault().getDialogSettings().getSection(DIALOG_SETTINGS);

		if (settings == null) {
			settings = DebugUIActivator.getDefault().getDialogSettings().addNewSection(DIALOG_SETTINGS);
		}

		return settings;
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#validateItem(java.lang.Object)
	 */
	@Override
	protected final IStatus validateItem(Object item) {
		// Any selected variable is accepted, so selection never produces an error status.
		return Status.OK_STATUS;
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#createFilter()
	 */
	@Override
	protected final ItemsFilter createFilter() {
		Text patternControl = (Text) getPatternControl();
		String pattern = patternControl.getText();
		SearchPattern searchPattern = new SearchPattern();

		// A blank or whitespace-only pattern is replaced by "?" and written back into the field,
		// so the user sees "?" instead of an empty box.
		if (pattern.trim().length() == 0) {
			pattern = "?"; //$NON-NLS-1$
			patternControl.setText(pattern);
		}
		searchPattern.setPattern(pattern);

		ItemsFilter filter = new ItemsFilter(searchPattern) {
			@Override
			public boolean matchItem(Object item) {
				// Only the variable name is matched; the description is not searched.
				return matches(((LauncherVariable) item).getName());
			}

			@Override
			public boolean isConsistentItem(Object item) {
				// Every previously listed item is treated as still valid for the current filter.
				return true;
			}
		};

		return filter;
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getItemsComparator()
	 */
	@Override
	protected final Comparator getItemsComparator() {
		return new Comparator() {

			@Override
			public int compare(Object arg0, Object arg1) {
				// Order follows each item's toString rather than getName, which is used for
				// display and filtering; a null item would throw.
				return arg0.toString().compareTo(arg1.toString());
			}

		};
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#fillContentProvider(org.eclipse.ui.dialogs.FilteredItemsSelectionDialog.AbstractContentProvider,
	 *      org.eclipse.ui.dialogs.FilteredItemsSelectionDialog.ItemsFilter,
	 *      org.eclipse.core.runtime.IProgressMonitor)
	 */
	@Override
	protected final void fillContentProvider(AbstractContentProvider contentProvider, ItemsFilter itemsFilter, IProgressMonitor progressMonitor) throws CoreException {
		// Variables are reloaded from LauncherSupport on every fill, and each is handed to
		// contentProvider with the filter, which decides whether it is listed.
		LauncherSupport support = new LauncherSupport();
		List<LauncherVariable> launcherVariablesLoaded = support.loadLauncherVariables();

		// One unit of work per variable, e.g. 5 loaded variables give a total of 5 and five
		// worked(1) calls.
		progressMonitor.beginTask("Searching", launcherVariablesLoaded.size()); //$NON-NLS-1$
		for (LauncherVariable variable : launcherVariablesLoaded) {
			contentProvider.add(variable, itemsFilter);
			progressMonitor.worked(1);
		}

		progressMonitor.done();
	}

	/**
	 * @see org.eclipse.ui.dialogs.FilteredItemsSelectionDialog#getElementName(java.lang.Object)
	 */
	@Override
	public final String getElementName(Object item) {
		return ((LauncherVariable) item).getName();
	}

	/**
	 * Seta a descricao de uma variavel selecionada
	 */
	private void setTxtDescriptionText(String txtDescriptionText) {
		// Works only after createExtendedContentArea has set txtDescription.
		this.txtDescription.setText(txtDescriptionText);
	}

	/**
	 * Recupera o objeto LauncherVariable selecionado
	 *
	 * @return a variavel selecionada ou null
	 */
	public final LauncherVariable getSelectedVariable() {
		LauncherVariable selectedVariable = null;

		// getResult holds nothing after Cancel; only the first element is used, even when the
		// dialog allows multiple selection.
		Object[] result = this.getResult();
		if (result != null && result.length > 0) {
			Object object = result[0];
			selectedVariable = (LauncherVariable) object;
		}

		return selectedVariable;
	}
}
