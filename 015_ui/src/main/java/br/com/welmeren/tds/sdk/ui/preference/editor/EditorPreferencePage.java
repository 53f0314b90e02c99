/*
 * Builds the editor preference page: a row holding a link to related workbench pages, a blank
 * spacer, then three checkboxes bound to the editor keys whose defaults the editor initializer
 * sets. The page works on the UI plugin's store, set in the constructor. Clicking a part of the
 * link builds a preferences dialog for the chosen workbench page.
 */
package br.com.welmeren.tds.sdk.ui.preference.editor;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.sdk.ui.SdkUIActivator;

import org.eclipse.jface.preference.BooleanFieldEditor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.eclipse.wb.swt.FieldLayoutPreferencePage;

public class EditorPreferencePage extends FieldLayoutPreferencePage implements IWorkbenchPreferencePage {
	private Link relatedPagesLink;
	private Composite linkComposite;
	private Composite fieldsComposite;

	public EditorPreferencePage() {
		setPreferenceStore(SdkUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.EditorPreferencePage_0);
	}

	@Override
	public void init(final IWorkbench workbench) {
	}

	@Override
	public Control createPageContents(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NULL);
		container.setLayout(new GridLayout());

		linkComposite = new Composite(container, SWT.NONE);
		linkComposite.setLayout(new RowLayout(SWT.HORIZONTAL));

		relatedPagesLink = new Link(linkComposite, SWT.NONE);
		relatedPagesLink.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				doLinkWidgetSelected(e);
			}
		});
		// Fixes the link's width hint at 352 pixels and lets SWT compute its height.
		relatedPagesLink.setLayoutData(new RowData(352, SWT.DEFAULT));
		relatedPagesLink.setText(Messages.EditorPreferencePage_1 + Messages.EditorPreferencePage_2);

		// Empty label that acts as a spacer row between the link and the checkboxes.
		new Label(container, SWT.NONE);

		fieldsComposite = new Composite(container, SWT.NONE);

		// Each editor saves its boolean under the given key in the page's store, and all three
		// share fieldsComposite as their parent.
		addField(new BooleanFieldEditor(IEditorConstants.BRACKETS_AUTO_INSERT, Messages.EditorPreferencePage_3, SWT.NONE,
				fieldsComposite));

		addField(new BooleanFieldEditor(IEditorConstants.DELETE_SPACES, Messages.EditorPreferencePage_4, SWT.NONE,
				fieldsComposite));

		addField(
				new BooleanFieldEditor(IEditorConstants.AUTO_SAVE, Messages.EditorPreferencePage_5, SWT.NONE, fieldsComposite));
		return container;
	}

	protected void doLinkWidgetSelected(final SelectionEvent e) {
		final Shell shell = e.display.getActiveShell();
		String preferenceId = "";
		// SWT puts the clicked anchor's href in e.text, or its visible text if it has no href.
		// Only a match with message 6 selects Colors and Fonts, and any other anchor falls through
		// to the general text editor page.
		if (e.text.equals(Messages.EditorPreferencePage_6)) {
			preferenceId = "org.eclipse.ui.preferencePages.ColorsAndFonts";
		} else {
			preferenceId = "org.eclipse.ui.preferencePages.GeneralTextEditor";
		}

		// The dialog is built on the active shell for that one page id, with no filter list and no
		// data.
		PreferencesUtil.createPreferenceDialogOn(shell, preferenceId, null, null);
	}
}
