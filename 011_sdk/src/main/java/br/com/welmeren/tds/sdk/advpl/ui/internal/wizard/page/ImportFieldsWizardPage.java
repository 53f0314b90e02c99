package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.SpecificFieldVO;
import br.com.welmeren.tds.sdk.advpl.ui.internal.provider.ImportFileLabelProvider;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Shows the layout of the text file: each field of the alias gets, in order, its start and end column and the
 * expression that extracts it from the line read.
 */
public final class ImportFieldsWizardPage extends WizardPage {

	private final CodeAssistantVO attributes;
	private TableViewer tableViewer;

	public ImportFieldsWizardPage(final CodeAssistantVO attributes) {
		super("importFieldsWizardPage"); //$NON-NLS-1$
		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.ImportFieldsWizardPage_2);
		setMessage(Messages.ImportFieldsWizardPage_3);
		this.attributes = attributes;
	}

	public void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new FillLayout());
		setControl(container);

		tableViewer = new TableViewer(container, SWT.BORDER | SWT.FULL_SELECTION);
		tableViewer.getTable().setHeaderVisible(true);
		tableViewer.getTable().setLinesVisible(true);
		// Same order as the ImportFileLabelProvider.CLMN_ constants.
		final String[] titles = { Messages.ImportFieldsWizardPage_11, Messages.ImportFieldsWizardPage_12,
				Messages.ImportFieldsWizardPage_13, Messages.ImportFieldsWizardPage_14, Messages.ImportFieldsWizardPage_15 };
		for (final String title : titles) {
			final TableColumn column = new TableColumn(tableViewer.getTable(), SWT.NONE);
			column.setText(title);
			column.setWidth(title == titles[ImportFileLabelProvider.CLMN_EXTRACT] ? 300 : 90);
		}
		tableViewer.setContentProvider(ArrayContentProvider.getInstance());
		tableViewer.setLabelProvider(new ImportFileLabelProvider());
	}

	@Override
	public void setVisible(final boolean visible) {
		if (visible) {
			computeLayout(attributes);
			tableViewer.setInput(attributes.specificFile);
		}
		super.setVisible(visible);
	}

	/**
	 * Places the fields one after the other from column 1 and builds the expression reading each one from
	 * {@code cBuffer}, converted by its type.
	 */
	static void computeLayout(final CodeAssistantVO attributes) {
		int position = 1;
		for (final SpecificFieldVO field : attributes.specificFile) {
			field.startPos = position;
			field.endPos = position + field.size - 1;
			position += field.size;
			final String read = String.format("SubStr(cBuffer, %d, %d)", field.startPos, field.size); //$NON-NLS-1$
			if ("N".equals(field.type)) { //$NON-NLS-1$
				field.importCommand = String.format("Val(%s)", read); //$NON-NLS-1$
			} else if ("D".equals(field.type)) { //$NON-NLS-1$
				field.importCommand = String.format("SToD(%s)", read); //$NON-NLS-1$
			} else if ("L".equals(field.type)) { //$NON-NLS-1$
				field.importCommand = String.format("(%s == \"T\")", read); //$NON-NLS-1$
			} else {
				field.importCommand = read;
			}
		}
	}
}
