/*
 * Wizard page where the user picks export formats, an output folder and a folder layout, and these
 * choices are written into the shared PDocExportAttributes. createControl builds a four-column
 * grid of widgets and seeds each one from the attributes. Every check box, the browse button and
 * the folder text then report to this same object, and each event ends in dialogChanged.
 * dialogChanged validates the inputs in a fixed order and stops at the first failure. Only when
 * every check passes does it redraw the layout preview tree and copy the choices back into the
 * attributes. canFlipToNextPage always returns false, so no page can follow this one.
 */
package br.com.welmeren.tds.sdk.ui.wizard.pdoc.page;

import br.com.welmeren.tds.sdk.pdoc.PDocExportAttributes;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.ui.dialog.TDSDirectoryDialog;

import java.io.File;

import org.eclipse.core.runtime.Path;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Widget;

//INFORMAR DE EXPORTACAO
public class ProtheusDocOptionsPage extends WizardPage implements SelectionListener, ModifyListener {
	/**
	 * Export settings, read to seed the controls and written only at the end of a dialogChanged
	 * call that passes every check, so they keep the last valid state.
	 */
	private PDocExportAttributes attributes;
	private Button btnMarkupFormat;
	private Button btnMarkDownFormat;
	private Button btnMarkdownConfluenceFormat;
	private Button btnBootstrapFormat;
	private Button btnHtmlFormat;

	private Text txtOutputFolder;
	private Button btnOutputFolder;
	private Button btnFolderByFormat;
	private Button btnFolderByProject;
	private Button btnInvertFolder;
	private Button btnOverwrite;
	/**
	 * Preview of the output folder layout, cleared and rebuilt by dialogChanged after validation
	 * succeeds.
	 */
	private Tree tree;
	private Button btnCreateNewFolder;
	private Composite outputStructureComposite;
	private Composite outputOptionsComposite;

	/**
	 * Create the page.
	 */
	public ProtheusDocOptionsPage(final PDocExportAttributes attributes) {
		super("ProtheusDocOptionsPage");
		setImageDescriptor(null);
		setTitle(Messages.ProtheusDocOptionsPage_0);
		setDescription(Messages.ProtheusDocOptionsPage_1);
		this.attributes = attributes;
	}

	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		setControl(container);
		container.setLayout(new FillLayout(SWT.HORIZONTAL));

		final Composite composite = new Composite(container, SWT.NONE);
		// Every row must fill four cells, so empty labels pad each row; for example a format row
		// is one filler, one check box spanning two columns, and one filler.
		final GridLayout compositeGL = new GridLayout(4, false);
		composite.setLayout(compositeGL);

		final Label lblFormats = new Label(composite, SWT.NONE);
		lblFormats.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
		lblFormats.setText(Messages.ProtheusDocOptionsPage_2);
		new Label(composite, SWT.NONE);

		new Label(composite, SWT.NONE);
		btnMarkupFormat = new Button(composite, SWT.CHECK);
		btnMarkupFormat.addSelectionListener(this);
		btnMarkupFormat.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		btnMarkupFormat.setText("Markup");
		new Label(composite, SWT.NONE);

		new Label(composite, SWT.NONE);
		btnMarkDownFormat = new Button(composite, SWT.CHECK);
		btnMarkDownFormat.addSelectionListener(this);
		btnMarkDownFormat.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		btnMarkDownFormat.setText("Markdown");
		new Label(composite, SWT.NONE);

		new Label(composite, SWT.NONE);
		btnMarkdownConfluenceFormat = new Button(composite, SWT.CHECK);
		btnMarkdownConfluenceFormat.addSelectionListener(this);
		btnMarkdownConfluenceFormat.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		btnMarkdownConfluenceFormat.setText("Markdown (Atlassian)");
		new Label(composite, SWT.NONE);

		new Label(composite, SWT.NONE);
		btnBootstrapFormat = new Button(composite, SWT.CHECK);
		btnBootstrapFormat.addSelectionListener(this);
		btnBootstrapFormat.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		btnBootstrapFormat.setText(Messages.ProtheusDocOptionsPage_5);

		new Label(composite, SWT.NONE);

		new Label(composite, SWT.NONE);
		btnHtmlFormat = new Button(composite, SWT.CHECK);
		btnHtmlFormat.addSelectionListener(this);
		btnHtmlFormat.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 2, 1));
		btnHtmlFormat.setText(Messages.ProtheusDocOptionsPage_6);
		new Label(composite, SWT.NONE);

		final Label lblOutputFolder = new Label(composite, SWT.NONE);
		lblOutputFolder.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 3, 1));
		lblOutputFolder.setText(Messages.ProtheusDocOptionsPage_10);
		new Label(composite, SWT.NONE);

		// One filler, the text spanning two columns and the browse button make up the four cells
		// of this row.
		new Label(composite, SWT.NONE);
		txtOutputFolder = new Text(composite, SWT.BORDER);
		txtOutputFolder.addModifyListener(this);
		txtOutputFolder.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 2, 1));

		btnOutputFolder = new Button(composite, SWT.NONE);
		btnOutputFolder.addSelectionListener(this);
		btnOutputFolder.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		btnOutputFolder.setText("...");

		new Label(composite, SWT.NONE);

		outputOptionsComposite = new Composite(composite, SWT.NONE);
		outputOptionsComposite.setLayout(new RowLayout(SWT.HORIZONTAL));
		outputOptionsComposite.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));

		btnCreateNewFolder = new Button(outputOptionsComposite, SWT.CHECK);
		btnCreateNewFolder.addSelectionListener(this);
		// Starts checked and is not read from the attributes, so by default a folder that does not
		// exist yet passes validation.
		btnCreateNewFolder.setSelection(true);
		btnCreateNewFolder.setText(Messages.ProtheusDocOptionsPage_btnCriarPastaDestino_text);

		btnOverwrite = new Button(outputOptionsComposite, SWT.CHECK);
		btnOverwrite.addSelectionListener(this);
		btnOverwrite.setText(Messages.ProtheusDocOptionsPage_15);
		btnOverwrite.setSelection(attributes.isOverwrite());

		new Label(composite, SWT.NONE);

		final Label lblEstruturaDeSaida = new Label(composite, SWT.NONE);
		lblEstruturaDeSaida.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 3, 1));
		lblEstruturaDeSaida.setText(Messages.ProtheusDocOptionsPage_16);
		new Label(composite, SWT.NONE);

		outputStructureComposite = new Composite(composite, SWT.NONE);
		outputStructureComposite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, true, 3, 1));
		// Two columns: the three layout check boxes stack on the left, and the tree sits on the
		// right spanning their three rows.
		outputStructureComposite.setLayout(new GridLayout(2, false));

		btnFolderByFormat = new Button(outputStructureComposite, SWT.CHECK);
		btnFolderByFormat.addSelectionListener(this);
		btnFolderByFormat.setText(Messages.ProtheusDocOptionsPage_12);
		btnFolderByFormat.setSelection(attributes.isFolderByFormat());

		tree = new Tree(outputStructureComposite, SWT.BORDER);
		// The vertical span of 3 lets the tree sit beside all three check boxes in the left
		// column.
		final GridData gd_tree = new GridData(SWT.FILL, SWT.FILL, true, true, 1, 3);
		gd_tree.heightHint = 130;
		tree.setLayoutData(gd_tree);

		btnFolderByProject = new Button(outputStructureComposite, SWT.CHECK);
		btnFolderByProject.addSelectionListener(this);
		btnFolderByProject.setText(Messages.ProtheusDocOptionsPage_13);
		btnFolderByProject.setSelection(attributes.isFolderByProject());

		btnInvertFolder = new Button(outputStructureComposite, SWT.CHECK);
		btnInvertFolder.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		btnInvertFolder.addSelectionListener(this);
		btnInvertFolder.setText(Messages.ProtheusDocOptionsPage_14);
		btnInvertFolder.setSelection(attributes.isInvertFolder());

		new Label(composite, SWT.NONE);

		// ==========================================================//
		// OPCOES INICIAIS //
		// ==========================================================//
		btnMarkupFormat.setSelection(attributes.isMarkupFormat());
		// SWT does not raise selection events from setSelection, so seeding these boxes runs no
		// validation by itself.
		btnMarkDownFormat.setSelection(attributes.isMarkdownFormat());
		btnMarkdownConfluenceFormat.setSelection(attributes.isMarkdownConfluenceFormat());
		btnBootstrapFormat.setSelection(attributes.isBootstrapFormat());
		btnHtmlFormat.setSelection(attributes.isHtmlFormat());

		// The folder text is seeded last because changing a Text raises a modify event, which runs
		// dialogChanged through modifyText; validation and the preview then see the check boxes
		// already set from the attributes.
		if (attributes.getOutputPath() != null) {
			txtOutputFolder.setText(attributes.getOutputPath().toOSString());
		} else {
			txtOutputFolder.setText("");
		}
	}

	/**
	 * Always false, so the wizard offers no next page; whether the user can finish depends on the
	 * completion state set by updateMessage.
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	/**
	 * The checks run in this order: at least one format, a non-blank folder, a valid path, the
	 * folder exists or creation is allowed, an existing target is a directory, and the folder is
	 * empty or overwrite is allowed. The first failure shows its message and returns before the
	 * tree or the attributes are touched.
	 */
	private void dialogChanged() {
		// Clearing the error first marks the page complete, so the page stays complete only if no
		// later check fails.
		updateMessage(null);
		if ((!btnMarkupFormat.getSelection()) && (!btnMarkDownFormat.getSelection())
				&& (!btnMarkdownConfluenceFormat.getSelection())
				&& (!btnBootstrapFormat.getSelection())
				&& (!btnHtmlFormat.getSelection())) {
			updateMessage(Messages.ProtheusDocOptionsPage_18);
			return;
		}

		if (txtOutputFolder.getText().trim().isEmpty()) {
			updateMessage(Messages.ProtheusDocOptionsPage_19);
			return;
		}

		final String output = txtOutputFolder.getText().trim();
		final Path path = new Path(output);
		// Path.isValidPath checks only the syntax of the path segments; it does not check whether
		// the folder exists.
		if (!path.isValidPath(output)) {
			updateMessage(Messages.ProtheusDocOptionsPage_20);
			return;
		}

		File outputFile = path.toFile();
		// A missing folder is allowed only when the create-folder box is checked.
		if (!outputFile.exists() && !btnCreateNewFolder.getSelection()) {
			updateMessage(Messages.ProtheusDocOptionsPage_21);
			return;
		}
		
		if (outputFile.exists()) {
			if (!outputFile.isDirectory()) {
				updateMessage("Recurso destino não é uma pasta válida.");
				return;
			}			
		}

		// File.list returns null for a path that does not exist, so a folder still to be created
		// passes this check. An existing folder holding, for example, one file fails when
		// overwrite is unchecked.
		final String[] contents  = outputFile.list();
		if ((contents != null) && (contents.length > 0) && !btnOverwrite.getSelection()) {
			updateMessage(Messages.ProtheusDocOptionsPage_22);
			return;
		}

		// The preview is rebuilt from scratch, so repeated calls never stack duplicate items.
		tree.removeAll();
		final TreeItem root = new TreeItem(tree, SWT.NONE);

		if (txtOutputFolder.getText().isEmpty()) {
			root.setText(Messages.ProtheusDocOptionsPage_23);
		} else {
			root.setText(txtOutputFolder.getText().trim());
		}

		// With both layout options the preview shows two nested levels, and the invert box swaps
		// their labels. With one option it shows a single level, and with neither only the root.
		// The invert box has an effect only when both options are checked.
		if (btnFolderByFormat.getSelection() && btnFolderByProject.getSelection()) {
			final TreeItem level1 = new TreeItem(root, SWT.NONE);
			final TreeItem level2 = new TreeItem(level1, SWT.NONE);

			if (btnInvertFolder.getSelection()) {
				level1.setText(Messages.ProtheusDocOptionsPage_24);
				level2.setText(Messages.ProtheusDocOptionsPage_25);
			} else {
				level1.setText(Messages.ProtheusDocOptionsPage_26);
				level2.setText(Messages.ProtheusDocOptionsPage_27);
			}

			// Expanding level1 makes the nested level2 visible along with the expanded root.
			level1.setExpanded(true);
		} else if (btnFolderByFormat.getSelection()) {
			final TreeItem level1 = new TreeItem(root, SWT.NONE);

			level1.setText(Messages.ProtheusDocOptionsPage_28);
		} else if (btnFolderByProject.getSelection()) {
			final TreeItem level1 = new TreeItem(root, SWT.NONE);

			level1.setText(Messages.ProtheusDocOptionsPage_29);
		}

		root.setExpanded(true);

		attributes.setMarkdownFormat(btnMarkDownFormat.getSelection());
		attributes.setMarkupFormat(btnMarkupFormat.getSelection());
		attributes.setMarkdownConfluenceFormat(btnMarkdownConfluenceFormat.getSelection());
		attributes.setBootstrapFormat(btnBootstrapFormat.getSelection());
		attributes.setHtmlFormat(btnHtmlFormat.getSelection());
		// The help and custom formats are always turned off and the template name is always
		// emptied, since this page offers no control for them.
		attributes.setHelpFormat(false);
		attributes.setCustomFormat(false);

		attributes.setFolderByFormat(btnFolderByFormat.getSelection());
		attributes.setFolderByProject(btnFolderByProject.getSelection());
		attributes.setInvertFolder(btnInvertFolder.getSelection());
		attributes.setOverwrite(btnOverwrite.getSelection());
		attributes.setTemplateName("");
		// The stored path is the trimmed text, which is the same string that was validated above.
		attributes.setOutputPath(output);
	}

	/**
	 * A null message clears the error and marks the page complete; any other message marks it
	 * incomplete.
	 */
	private void updateMessage(final String message) {
		setErrorMessage(message);
		setPageComplete(message == null);
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		// Only the browse button needs extra handling; every other widget's selection simply
		// revalidates.
		final Widget widget = e.widget;

		if (widget.equals(btnOutputFolder)) {
			// The directory dialog opens at the folder currently typed in the text field.
			final TDSDirectoryDialog dialog = new TDSDirectoryDialog(this.getWizard().getContainer().getShell());
			dialog.setFilterPath(txtOutputFolder.getText().trim());

			final String selectedDir = dialog.open();
			// null when the dialog is cancelled
			if (selectedDir != null) {
				// setText raises a modify event, so dialogChanged runs once through modifyText and
				// again below. Running it twice gives the same result.
				txtOutputFolder.setText(selectedDir);
			}
		}

		dialogChanged();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		// Default selection, such as pressing Enter on a control, also revalidates.
		dialogChanged();
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		dialogChanged();
	}

}
