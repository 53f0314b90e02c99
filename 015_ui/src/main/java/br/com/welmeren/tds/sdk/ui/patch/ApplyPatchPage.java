package br.com.welmeren.tds.sdk.ui.patch;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import br.com.welmeren.osgi.messageservice.ApplyPatchMode;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchAttributes;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn;
import br.com.welmeren.tds.sdk.jobs.ApplyPatchFileReturn.MessageType;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;
import br.com.welmeren.tds.sdk.ui.providers.ApplyPatchContentProvider;
import br.com.welmeren.tds.sdk.ui.providers.ColumnAplicationLabelProvider;
import br.com.welmeren.tds.sdk.ui.providers.ColumnProgramLabelProvider;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;
import br.com.welmeren.tds.workbench.job.IJobMonitorListener;

/**
 * The patch files to apply to an environment of the current server, with each file's result.
 */
public class ApplyPatchPage extends WizardPage implements IApplyPatchPage, IJobMonitorListener {

	private static final ApplyPatchMode[] MODES = { ApplyPatchMode.VALIDATE_PATCH, ApplyPatchMode.APPLY_ALL };

	private final ApplyPatchAttributes attributes;
	private TableViewer viewer;
	private Combo cmbEnvironment;
	private Combo cmbMode;
	private Text txtDetails;

	public ApplyPatchPage(final ApplyPatchAttributes attributes) {
		super("applyPatchPage"); //$NON-NLS-1$
		this.attributes = attributes;
		setTitle(Messages.ApplyPatchPage_0);
		setDescription(Messages.ApplyPatchPage_1);
		setPageComplete(false);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(2, false));
		new Label(container, SWT.NONE).setText(Messages.ApplyPatchPage_2);
		new Label(container, SWT.NONE).setText(getSelectedAppServer().getName());
		new Label(container, SWT.NONE).setText(Messages.ApplyPatchPage_3);
		cmbEnvironment = new Combo(container, SWT.READ_ONLY);
		cmbEnvironment.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		try {
			for (final String environment : attributes.getCurrentAppServer().getServerIni().getListEnvironments()) {
				cmbEnvironment.add(environment);
			}
		} catch (Exception e) {
			TdsLogging.getDefault().showError(SdkUIActivator.PLUGIN_ID, e);
		}
		cmbEnvironment.select(Math.max(0, cmbEnvironment.indexOf(String.valueOf(attributes.getEnvironment()))));
		new Label(container, SWT.NONE).setText(Messages.ApplyPatchPage_4);
		cmbMode = new Combo(container, SWT.READ_ONLY);
		cmbMode.setItems(Messages.ApplyPatchPage_5, Messages.ApplyPatchPage_6);
		cmbMode.select(0);
		viewer = new TableViewer(container, SWT.BORDER | SWT.MULTI | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		final GridData gdTable = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		gdTable.heightHint = 120;
		viewer.getTable().setLayoutData(gdTable);
		column(Messages.ApplyPatchPage_8, 300).setLabelProvider(new ColumnProgramLabelProvider());
		column(Messages.ApplyPatchPage_9, 250).setLabelProvider(new ColumnAplicationLabelProvider());
		viewer.setContentProvider(new ApplyPatchContentProvider());
		viewer.setInput(attributes.getApplyPatchFilesReturn());
		viewer.addSelectionChangedListener(e -> {
			final Object selected = ((IStructuredSelection) e.getSelection()).getFirstElement();
			if (selected != null) {
				showPatchDetails(((ApplyPatchFileReturn) selected).getValidationMessage());
			}
		});
		final Composite buttons = new Composite(container, SWT.NONE);
		buttons.setLayout(new GridLayout(2, true));
		final Button btnAdd = new Button(buttons, SWT.PUSH);
		btnAdd.setText(Messages.ApplyPatchPage_10);
		btnAdd.addListener(SWT.Selection, e -> addFiles());
		final Button btnRemove = new Button(buttons, SWT.PUSH);
		btnRemove.setText(Messages.ApplyPatchPage_11);
		btnRemove.addListener(SWT.Selection, e -> {
			for (final Object selected : ((IStructuredSelection) viewer.getSelection()).toList()) {
				clearApplyPatchFilesReturn((ApplyPatchFileReturn) selected);
			}
			refreshTable(false);
		});
		txtDetails = new Text(container, SWT.BORDER | SWT.MULTI | SWT.READ_ONLY | SWT.WRAP | SWT.V_SCROLL);
		final GridData gdDetails = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		gdDetails.heightHint = 60;
		txtDetails.setLayoutData(gdDetails);
		cmbEnvironment.addListener(SWT.Selection, e -> dialogChanged());
		cmbMode.addListener(SWT.Selection, e -> dialogChanged());
		setControl(container);
		dialogChanged();
	}

	private TableViewerColumn column(final String text, final int width) {
		final TableViewerColumn column = new TableViewerColumn(viewer, SWT.NONE);
		column.getColumn().setText(text);
		column.getColumn().setWidth(width);
		return column;
	}

	private void addFiles() {
		final TDSFileDialog dialog = new TDSFileDialog(getShell(), SWT.OPEN | SWT.MULTI);
		dialog.setFilterExtensions("*.ptm;*.upd;*.pak", "*.*"); //$NON-NLS-1$ //$NON-NLS-2$
		if (dialog.open() != null) {
			for (final String name : dialog.getFileNames()) {
				final String path = new File(dialog.getFilterPath(), name).getAbsolutePath();
				final boolean duplicate = attributes.getApplyPatchFilesReturn().stream()
						.anyMatch(f -> path.equals(f.getPatchFile()));
				final ApplyPatchFileReturn fileReturn = new ApplyPatchFileReturn(path, null, true);
				if (duplicate) {
					fileReturn.setMessageType(MessageType.DUPLICATE_FILE);
				}
				attributes.getApplyPatchFilesReturn().add(fileReturn);
			}
			refreshTable(false);
		}
	}

	private void dialogChanged() {
		attributes.setEnvironment(cmbEnvironment.getText());
		final ApplyPatchMode mode = MODES[cmbMode.getSelectionIndex()];
		for (final ApplyPatchFileReturn fileReturn : attributes.getApplyPatchFilesReturn()) {
			fileReturn.setApplyMode(mode);
		}
		String error = null;
		if (cmbEnvironment.getText().isEmpty()) {
			error = Messages.ApplyPatchPage_12;
		} else if (attributes.getApplyPatchFilesReturn().isEmpty()) {
			error = Messages.ApplyPatchPage_13;
		}
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	/** Deletes the patch files extracted to temporary files (those that keep an original file). */
	public void clearTemporaryPatches() {
		for (final ApplyPatchFileReturn fileReturn : attributes.getApplyPatchFilesReturn()) {
			if (fileReturn.getOriginalFile() != null) {
				new File(fileReturn.getPatchFile()).delete();
			}
		}
	}

	/** Shows the validation message of every file the apply rejected. */
	public void showValidationErrors() {
		for (final ApplyPatchFileReturn fileReturn : attributes.getApplyPatchFilesReturn()) {
			if (fileReturn.getMessageType() == MessageType.ERROR || fileReturn.getMessageType() == MessageType.NOT_SIGNED) {
				showValidationError(fileReturn);
			}
		}
		refreshTable(true);
	}

	@Override
	public void showPatchDetails(final String details) {
		txtDetails.getDisplay().asyncExec(() -> {
			if (!txtDetails.isDisposed()) {
				txtDetails.setText(details == null ? "" : details); //$NON-NLS-1$
			}
		});
	}

	@Override
	public IServerInfo getSelectedAppServer() {
		return attributes.getCurrentAppServer().getServerInfo();
	}

	@Override
	public void showValidationError(final ApplyPatchFileReturn applyFailed) {
		getShell().getDisplay().syncExec(() -> MessageDialog.openError(getShell(), Messages.ApplyPatchPage_14,
				String.format(Messages.ApplyPatchPage_15, applyFailed.getPatchFile(), applyFailed.getValidationMessage())));
	}

	@Override
	public void clearApplyPatchFilesReturn(final ApplyPatchFileReturn fileReturn) {
		attributes.getApplyPatchFilesReturn().remove(fileReturn);
	}

	@Override
	public void refreshTable(final boolean error) {
		viewer.getControl().getDisplay().asyncExec(() -> {
			if (!viewer.getControl().isDisposed()) {
				viewer.refresh();
				if (!error) {
					dialogChanged();
				}
			}
		});
	}

	@Override
	public void subTaskChanged(final Object data, final String message) {
		refreshTable(false);
	}
}
