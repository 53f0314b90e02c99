/*
 * Form page for virtual hosts whose content comes entirely from a VirtualHostPropertiesBlock;
 * createFormContent titles and decorates the heading with the part name, then hands the managed
 * form to the block.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ui.Messages;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;

/**
 * SubPage Section Virtual Host
 */
public final class SectionVirtualHostPage extends AbstractServerPage {
	private static final String ID = SectionVirtualHostPage.class.getName();

	private VirtualHostPropertiesBlock block;

	/**
	 * @param serverMultiPageEditor
	 */
	public SectionVirtualHostPage(final FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, Messages.SectionVirtualHostPage_0);
		// Created in the constructor, so the block exists before createFormContent asks it to
		// build its widgets.
		this.block = new VirtualHostPropertiesBlock(this);
	}

	@Override
	protected void createFormContent(final IManagedForm managedForm) {
		getScrolledForm().setText(getPartName());
		getToolkit().decorateFormHeading(getScrolledForm().getForm());
		block.createContent(managedForm);
	}

	/**
	 * @see br.com.welmeren.tds.server.ui.editor.pages.AbstractServerPage#updateFields().
	 */
	@Override
	public void updateFields() {

	}
}
