/*
 * Builds a small assistant entry in the caller's composite: an image push button that starts the
 * virtual-index wizard through WizardWorker, next to a wrapped bold text label. The constructor
 * does all the work and replaces the parent's layout with two columns. The button owns the image
 * and font and releases both when it is disposed.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageAssistants;
import br.com.welmeren.tds.server.dba.ui.internal.wizards.WizardWorker;
import br.com.welmeren.tds.server.ui.ServerUIIcons;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class AssistantPageSectionVirtualIndex {

	/**
	 * Created once per instance and released only by the button's dispose listener.
	 */
	private final Image imgVirtualIndex = ServerUIIcons.getIndex().createImage();

	private Font fontVerdanaText;

	private Button btnVirtualIndex;

	/**
	 * Construtor da classe.
	 *
	 * @param pageAssistants pagina de assistentes tratada
	 * @param parent composite determinado pela página de assistentes
	 */
	public AssistantPageSectionVirtualIndex(final PageAssistants pageAssistants, final Composite parent,
			final FormToolkit toolkit) {

		parent.setLayout(new GridLayout(2, false));
		GridData dtaIndVirt = new GridData(GridData.FILL_VERTICAL);
		dtaIndVirt.grabExcessVerticalSpace = true;
		// Spanning two rows puts the label beside both the button and the first blank label that
		// is created below it.
		dtaIndVirt.verticalSpan = 2;
		dtaIndVirt.grabExcessHorizontalSpace = true;
		dtaIndVirt.horizontalSpan = 1;
		// Owned by this object; SWT does not free fonts on garbage collection, so the dispose
		// listener releases it.
		fontVerdanaText = new Font(parent.getDisplay(), "Verdana", 9, SWT.BOLD);
		btnVirtualIndex = toolkit.createButton(parent, "", SWT.PUSH);
		btnVirtualIndex.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING));
		btnVirtualIndex.setImage(imgVirtualIndex);
		// Ties the image and font lifetime to the button, so disposing the parent composite, which
		// disposes its children, also frees both.
		btnVirtualIndex.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(final DisposeEvent e) {
				imgVirtualIndex.dispose();
				fontVerdanaText.dispose();
			}

		});
		btnVirtualIndex.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(final SelectionEvent e) {
				WizardWorker.openVirtualIndexASync();
			}

			@Override
			public void widgetDefaultSelected(final SelectionEvent e) {
				//do nothing
			}

		});
		// The three messages are joined with no separator, so any spacing between them must come
		// from the message text itself.
		StringBuffer message = new StringBuffer();
		message.append(Messages.AssistantPageSectionVirtualIndex_0);
		message.append(Messages.AssistantPageSectionVirtualIndex_1);
		message.append(Messages.AssistantPageSectionVirtualIndex_2);
		Label lblIndVirt = toolkit.createLabel(parent, message.toString(), SWT.WRAP);
		lblIndVirt.setLayoutData(dtaIndVirt);
		lblIndVirt.setFont(fontVerdanaText);
		//espaços da coluna
		toolkit.createLabel(parent, "", SWT.NONE);
		toolkit.createLabel(parent, "", SWT.NONE);
	}

	/**
	 * @return the btnVirtualIndex
	 */
	public Button getBtnVirtualIndex() {
		return btnVirtualIndex;
	}
	
	

}
