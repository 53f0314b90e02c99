/*
 * Wizard page for the comparison build, where the user types or browses to a master patch file.
 * Each edit writes the trimmed path into the build-patch attributes shared with the other pages
 * and asks the wizard to refresh its buttons. Completeness is worked out on each call from those
 * attributes, and the page offers no next page.
 */
package br.com.welmeren.tds.sdk.ui.patch;

import java.io.File;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

import br.com.welmeren.tds.sdk.jobs.BuildPatchProcessType;
import br.com.welmeren.tds.sdk.jobs.BuildPatchResourceAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.ui.dialog.TDSFileDialog;

/**
 * Build by comparison: the master patch the environment's RPO is compared with.
 */
public class PatchComparisonPage extends WizardPage {

	/**
	 * Shared with the other build-patch pages; this page writes only the master patch path into
	 * it.
	 */
	private final BuildPatchResourceAttributes attributes;
	private Text txtMaster;

	public PatchComparisonPage(final BuildPatchResourceAttributes attributes) {
		super("patchComparisonPage"); //$NON-NLS-1$
		this.attributes = attributes;
		setTitle(Messages.PatchComparisonPage_1);
		setDescription(Messages.PatchComparisonPage_2);
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(new GridLayout(3, false));
		new Label(container, SWT.NONE).setText(Messages.PatchComparisonPage_3);
		txtMaster = new Text(container, SWT.BORDER);
		txtMaster.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		// Typing and the browse result both arrive here, so the attributes hold the trimmed text
		// and the wizard buttons re-query isPageComplete.
		txtMaster.addModifyListener(e -> {
			attributes.setMasterPatch(txtMaster.getText().trim());
			getContainer().updateButtons();
		});
		final Button btnBrowse = new Button(container, SWT.PUSH);
		btnBrowse.setText(Messages.PatchComparisonPage_4);
		btnBrowse.addListener(SWT.Selection, e -> {
			final TDSFileDialog dialog = new TDSFileDialog(getShell(), SWT.OPEN);
			// Two filter entries: patch files with the three extensions, then any file.
			dialog.setFilterExtensions("*.ptm;*.upd;*.pak", "*.*"); //$NON-NLS-1$ //$NON-NLS-2$
			final String file = dialog.open();
			if (file != null) {
				txtMaster.setText(file);
			}
		});
		setControl(container);
	}

	@Override
	public boolean isPageComplete() {
		final String master = attributes.getMasterPatch();
		// False whenever another process is selected. The path must name an existing regular file,
		// so a directory, a missing path or an empty text keeps the page incomplete.
		return attributes.getProcesso() == BuildPatchProcessType.BY_COMPARISON && master != null
				&& new File(master).isFile();
	}

	@Override
	public IWizardPage getNextPage() {
		// The comparison branch ends here.
		return null;
	}
}
