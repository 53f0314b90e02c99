/*
 * Assistant section that shows whether the index monitor is on. readInfoFields reads TraceIndex
 * from the General section of the selected server's ini, shows the state, and enables or disables
 * the virtual-index button of the linked section. The link is set through setSectionVirtualIndex,
 * and the two calls may come in either order because each applies the current state.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniGeneral;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageAssistants;

import java.io.IOException;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Mostra se o monitor de índices (TRACEINDEX da seção GENERAL) está ativo no servidor; o assistente
 * de índices virtuais só fica disponível com ele ativo.
 */
public class AssistantPageSectionIndexMonitor {

	private final PageAssistants pageAssistants;
	private final Label lblState;
	/**
	 * Optional; null until setSectionVirtualIndex is called.
	 */
	private AssistantPageSectionVirtualIndex sectionVirtualIndex;
	/**
	 * False until readInfoFields first runs, so a linked button starts disabled.
	 */
	private boolean active;

	public AssistantPageSectionIndexMonitor(final PageAssistants pageAssistants, final Composite parent,
			final FormToolkit toolkit) {
		this.pageAssistants = pageAssistants;
		parent.setLayout(new GridLayout(3, false));
		toolkit.createLabel(parent, Messages.AssistantPageSectionIndexMonitor_0, SWT.NONE);
		lblState = toolkit.createLabel(parent, "", SWT.NONE); //$NON-NLS-1$
		lblState.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// Refresh button; a read failure opens an error dialog and leaves the previous state on
		// screen.
		toolkit.createButton(parent, Messages.AssistantPageSectionIndexMonitor_4, SWT.PUSH)
				.addSelectionListener(new SelectionAdapter() {
					@Override
					public void widgetSelected(final SelectionEvent e) {
						try {
							readInfoFields();
						} catch (final IOException | InterruptedException ex) {
							MessageDialog.openError(parent.getShell(), Messages.AssistantPageSectionIndexMonitor_0,
									String.format(Messages.AssistantPageSectionIndexMonitor_5, ex.getMessage()));
						}
					}
				});
		final Label lblHelp = toolkit.createLabel(parent, Messages.AssistantPageSectionIndexMonitor_3, SWT.WRAP);
		lblHelp.setLayoutData(new GridData(SWT.FILL, SWT.TOP, true, false, 3, 1));
	}

	/**
	 * Lê de novo o dbaccess.ini do servidor.
	 */
	public void readInfoFields() throws IOException, InterruptedException {
		final IDBAccessIniGeneral general = pageAssistants.getSelectedServerIni().getSectionGeneral();
		// Example: TraceIndex 1 gives active, while 0 or a missing General section gives inactive.
		// The text is trimmed before the comparison, so blanks around the 1 still count.
		active = general != null && "1".equals(String.valueOf(general.getTraceIndex()).trim()); //$NON-NLS-1$
		lblState.setText(active ? Messages.AssistantPageSectionIndexMonitor_1 : Messages.AssistantPageSectionIndexMonitor_2);
		// Lays the parent out again, so the label is resized to the new text.
		lblState.getParent().layout();
		updateVirtualIndex();
	}

	public void setSectionVirtualIndex(final AssistantPageSectionVirtualIndex sectionVirtualIndex) {
		this.sectionVirtualIndex = sectionVirtualIndex;
		// Applies the state known so far right away.
		updateVirtualIndex();
	}

	private void updateVirtualIndex() {
		// Without a linked section only the label changes.
		if (sectionVirtualIndex != null) {
			sectionVirtualIndex.getBtnVirtualIndex().setEnabled(active);
		}
	}
}
