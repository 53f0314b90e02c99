/*
 * Form page for special keys whose content comes entirely from a SpecialKeysPropertiesBlock;
 * createFormContent titles and decorates the heading, then hands the managed form to the block.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ui.Messages;

import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;

public final class SectionSpecialKeysPage extends AbstractServerPage {
	private static final String ID = SectionSpecialKeysPage.class.getName();

	private SpecialKeysPropertiesBlock block;

	/**
	 * @param serverMultiPageEditor
	 */
	public SectionSpecialKeysPage(final FormEditor serverMultiPageEditor) {
		super(serverMultiPageEditor, ID, Messages.SectionSpecialKeysPage_0);
		// The block is created with the page, before any form exists, and builds its widgets only
		// when createFormContent runs.
		this.block = new SpecialKeysPropertiesBlock(this);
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
