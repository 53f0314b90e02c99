/*
 * First page of the code assistant. A single-selection table lists six generator nodes, each
 * holding a generator wizard class and this page, sorted by CodeWizardNode's own ordering.
 * Selecting a row makes it the page's selected node and shows its description below the table.
 * WizardSelectionPage then enables Next, and Next continues with the starting page of that node's
 * wizard. The CodeAssistantVO handed in is kept here and returned by getAttributes.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.AxCadastroWizard;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.CodeWizardNode;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.ExportTextFileWizard;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.GenericProcessWizard;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.ImportTextFileWizard;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.MBrowseWizard;
import br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.WebserviceCrudWizard;

import java.util.Arrays;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardSelectionPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Lists the code generators; the one chosen becomes the wizard of the next pages.
 */
public class CodeSelectionWizardPage extends WizardSelectionPage {

	private final CodeAssistantVO attributes;

	public CodeSelectionWizardPage(final CodeAssistantVO attributes) {
		super("codeSelectionWizardPage"); //$NON-NLS-1$
		this.attributes = attributes;
		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.CodeSelectionWizardPage_1);
		setMessage(Messages.CodeSelectionWizardPage_2);
		// Finishing belongs to the chosen generator.
		setPageComplete(false);
	}

	public CodeAssistantVO getAttributes() {
		return attributes;
	}

	@Override
	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout(1, false));
		setControl(container);

		final TableViewer viewer = new TableViewer(container, SWT.BORDER | SWT.SINGLE | SWT.FULL_SELECTION);
		viewer.getTable().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		viewer.setLabelProvider(new LabelProvider() {
			@Override
			public String getText(final Object element) {
				return ((CodeWizardNode) element).getTitle();
			}
		});
		final Label description = new Label(container, SWT.WRAP);
		description.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false));

		final CodeWizardNode[] nodes = { new CodeWizardNode(AxCadastroWizard.class, this),
				new CodeWizardNode(MBrowseWizard.class, this), new CodeWizardNode(WebserviceCrudWizard.class, this),
				new CodeWizardNode(ImportTextFileWizard.class, this),
				new CodeWizardNode(ExportTextFileWizard.class, this),
				new CodeWizardNode(GenericProcessWizard.class, this) };
		// The table shows the nodes in this sorted order, not in the order written above.
		Arrays.sort(nodes);
		viewer.setInput(nodes);
		// With SWT.SINGLE, at most one row is selected. An emptied selection gives a null node,
		// which clears both the selected node and the description.
		viewer.addSelectionChangedListener(event -> {
			final CodeWizardNode node = (CodeWizardNode) ((IStructuredSelection) event.getSelection())
					.getFirstElement();
			setSelectedNode(node);
			description.setText(node == null ? "" : node.getDescription()); //$NON-NLS-1$
			// Relayout so the wrapped description label takes the height of its new text.
			container.layout();
		});
		viewer.addDoubleClickListener(event -> {
			// A double-click acts as Next, but only once a node is selected.
			if (canFlipToNextPage()) {
				getContainer().showPage(getNextPage());
			}
		});
	}
}
