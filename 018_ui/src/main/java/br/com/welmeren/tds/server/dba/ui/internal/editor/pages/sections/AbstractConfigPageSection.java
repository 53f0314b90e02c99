/*
 * Base for the sections of the dbaccess.ini configuration page. Subclasses build their widgets
 * with the tree and button factories here, and each edit goes straight into the page's ini model
 * through updateModel and marks both the section and the page dirty. The select, new and remove
 * tree actions cast this to IPageDatabaseSection, so only sections implementing that interface may
 * trigger them. validConnectionAction turns a screen label into its ini section name and asks the
 * page whether the server accepts that connection.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.dba.ini.IDbaServerIni;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.dba.ui.internal.wizards.DBAWizardNewEnvironment;
import br.com.welmeren.tds.server.ui.ServerUIIcons;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Base das seções da página de configuração do dbaccess.ini: cada edição vai direto ao modelo do
 * ini da página (updateModel) e marca a página como alterada.
 */
public abstract class AbstractConfigPageSection {

	/** Rótulo da tela -> nome da seção no ini, para a validação de conexão. */
	private static final String[][] DATABASES = { { IDBAccessIniSection.UI_MICROSOFT_SQL, IDBAccessIniSection.INI_SECTION_MSSQL },
			{ IDBAccessIniSection.UI_ORACLE, IDBAccessIniSection.INI_SECTION_ORACLE }, { IDBAccessIniSection.UI_IBM_DB2, IDBAccessIniSection.INI_SECTION_DB2 },
			{ IDBAccessIniSection.UI_INFORMIX, IDBAccessIniSection.INI_SECTION_INFORMIX }, { IDBAccessIniSection.UI_SYBASE, IDBAccessIniSection.INI_SECTION_SYBASE },
			{ IDBAccessIniSection.UI_POSTGRES, IDBAccessIniSection.INI_SECTION_POSTGRES }, { IDBAccessIniSection.UI_MYSQL, IDBAccessIniSection.INI_SECTION_MYSQL },
			{ IDBAccessIniSection.UI_ODBC_GENERICO, IDBAccessIniSection.INI_SECTION_ODBC } };

	/**
	 * Each section creates its own copies of both images and disposes them when its column is
	 * disposed.
	 */
	protected final Image IMG_DELETED = ServerUIIcons.getDel().createImage();
	protected final Image IMG_ITEM = ServerUIIcons.getResource().createImage();

	/**
	 * The owning page supplies the toolkit, the ini model, the dirty state and the connection
	 * check.
	 */
	private final PageConfig page;
	/**
	 * Parent composite of the section; its shell is used for every dialog opened here.
	 */
	private Composite columnSection;
	/**
	 * Section-level flag; isDirty combines it with the page's flag.
	 */
	private boolean dirty;

	public AbstractConfigPageSection(final PageConfig page, final Composite column) {
		this.page = page;
		this.columnSection = column;
		// The dispose listener, and with it the image release, is set up only when a column is
		// given.
		if (column != null) {
			column.addDisposeListener(new DisposeListener() {
				@Override
				public void widgetDisposed(final DisposeEvent e) {
					IMG_DELETED.dispose();
					IMG_ITEM.dispose();
				}
			});
		}
	}

	/**
	 * Called after each edit to write the section's widgets into the ini model.
	 */
	protected abstract void updateModel();

	/**
	 * Called again after the selected tree item changes, so the fields show that item.
	 */
	public abstract void initialize();

	public Composite getColumnSection() {
		return columnSection;
	}

	public void setColumnSection(final Composite columnSection) {
		this.columnSection = columnSection;
	}

	public FormToolkit getToolKit() {
		return page.getToolkit();
	}

	/**
	 * On failure the error is shown in a dialog and null is returned, so callers must check for
	 * null.
	 */
	public IDbaServerIni getDbaServerIni() {
		try {
			return page.getDbaServerIni();
		} catch (final Exception e) {
			openError(e.getMessage());
			return null;
		}
	}

	/**
	 * Uma alteração marca também a página; a seção só conta como alterada enquanto a página não
	 * for gravada.
	 */
	public void setDirty(final boolean dirty) {
		this.dirty = dirty;
		// Passing false leaves the page flag unchanged; only the page clears its own flag.
		if (dirty) {
			page.setDirty(true);
		}
	}

	public boolean isDirty() {
		// Example: after setDirty(true), a page save that clears the page flag makes this return
		// false, even though the section field is still true.
		return dirty && page.isDirty();
	}

	protected void selectedTreeAction() {
		final IPageDatabaseSection section = (IPageDatabaseSection) this;
		// Nothing selected, as after a click on empty tree space, does nothing.
		if (section.getTreeEnv().getSelectionCount() == 0) {
			return;
		}
		final TreeItem item = section.getTreeEnv().getSelection()[0];
		// A false answer from validSaveBefore keeps the previous item as the section's selected
		// item.
		if (!section.validSaveBefore(item)) {
			return;
		}
		// Remove becomes usable once an item has been picked.
		section.getBtnRemove().setEnabled(true);
		section.setSelectedItem(item);
		initialize();
	}

	protected void newTreeAction() {
		final IPageDatabaseSection section = (IPageDatabaseSection) this;
		// Checks the item being left, which is the section's current item rather than the tree
		// selection.
		if (!section.validSaveBefore(section.getSelectedItem())) {
			return;
		}
		// Names already in the tree go to the wizard, so it knows which environments exist for
		// this database.
		final List<String> envs = new ArrayList<String>();
		for (final TreeItem item : section.getTreeEnv().getItems()) {
			envs.add(item.getText());
		}
		final DBAWizardNewEnvironment wizard = new DBAWizardNewEnvironment(section.getDatabaseName(), envs);
		final WizardDialog dialog = new WizardDialog(section.getTreeEnv().getShell(), wizard);
		// On cancel nothing is added and the selection is unchanged.
		if (dialog.open() == Window.OK) {
			// The new item is selected both in the tree and in the section before initialize loads
			// its fields.
			final TreeItem item = addItem(section.getTreeEnv(), wizard.getEnvironmentName());
			section.getTreeEnv().setSelection(item);
			section.setSelectedItem(item);
			initialize();
		}
	}

	protected void removeTreeAction() {
		final IPageDatabaseSection section = (IPageDatabaseSection) this;
		if (section.getTreeEnv().getSelectionCount() == 0) {
			return;
		}
		final TreeItem item = section.getTreeEnv().getSelection()[0];
		if (!section.validSaveBefore(item)) {
			return;
		}
		// The item stays in the tree with the deleted image; the subclass's updateModel reads
		// getDeletedItens to apply the removal.
		section.getDeletedItens().add(item);
		item.setImage(IMG_DELETED);
		// Marks section and page dirty before updateModel writes the change.
		setDirty(true);
		updateModel();
	}

	protected Tree createTreeEnvironments(final Composite parent, final GridData layoutData) {
		// SWT.SINGLE limits the selection to one item, which the actions rely on when they read
		// index 0.
		final Tree tree = new Tree(parent, SWT.SINGLE | SWT.BORDER);
		tree.setLayoutData(layoutData);
		// Every selection change goes through selectedTreeAction.
		tree.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				selectedTreeAction();
			}
		});
		return tree;
	}

	protected Button createBtnNew(final Composite parent, final String text, final boolean enabled) {
		final Button button = createButton(parent, text, enabled);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				newTreeAction();
			}
		});
		return button;
	}

	protected Button createBtnRemove(final Composite parent, final String text, final boolean enabled) {
		final Button button = createButton(parent, text, enabled);
		button.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent e) {
				removeTreeAction();
			}
		});
		return button;
	}

	/**
	 * Shared by both button factories; the button fills its cell horizontally.
	 */
	private Button createButton(final Composite parent, final String text, final boolean enabled) {
		final Button button = new Button(parent, SWT.PUSH);
		button.setText(text);
		button.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
		button.setEnabled(enabled);
		return button;
	}

	protected TreeItem addItem(final Tree tree, final String text) {
		final TreeItem item = new TreeItem(tree, SWT.NONE);
		item.setText(text);
		// New items get the normal image, which removeTreeAction swaps for the deleted one.
		item.setImage(IMG_ITEM);
		return item;
	}

	protected String getLabelNew() {
		return Messages.AbstractConfigPageSection_0;
	}

	protected String getLabelExclude() {
		return Messages.AbstractConfigPageSection_1;
	}

	protected String getLabelUser() {
		return Messages.AbstractConfigPageSection_2;
	}

	protected String getLabelPassword() {
		return Messages.AbstractConfigPageSection_3;
	}

	protected void openError(final String message) {
		// Uses the column's shell, so columnSection must be set before an error can be shown.
		MessageDialog.openError(columnSection.getShell(), Messages.AbstractConfigPageSection_4, message);
	}

	/**
	 * Pergunta ao servidor se ele aceita conexão ao ambiente; database é o rótulo da tela ou o nome
	 * da seção no ini.
	 */
	protected void validConnectionAction(final String environment, final String database) {
		String section = database;
		// Example: a database equal, ignoring case, to UI_ORACLE becomes INI_SECTION_ORACLE. A
		// value that matches no label, such as an ini section name, is passed through unchanged.
		for (final String[] names : DATABASES) {
			if (names[0].equalsIgnoreCase(database)) {
				section = names[1];
			}
		}
		try {
			// Both the success and the refusal message name the resolved section and the
			// environment.
			if (page.validConnection(section, environment, true)) {
				MessageDialog.openInformation(columnSection.getShell(), Messages.AbstractConfigPageSection_5,
						String.format(Messages.AbstractConfigPageSection_6, section, environment));
			} else {
				openError(String.format(Messages.AbstractConfigPageSection_7, section, environment));
			}
		} catch (final Exception e) {
			// An exception from the check becomes an error dialog instead of propagating.
			openError(String.format(Messages.AbstractConfigPageSection_8, e.getMessage()));
		}
	}

	protected void validUserAndPasswordFields(final Text txtUser, final Text txtPassword, final String prefix)
			throws InvalidFieldException {
		// A value of only blanks counts as empty. The user is checked first, so with both fields
		// empty only the user message is raised, prefixed with the given prefix.
		if (txtUser.getText().trim().isEmpty()) {
			throw new InvalidFieldException(prefix + Messages.AbstractConfigPageSection_10);
		}
		if (txtPassword.getText().trim().isEmpty()) {
			throw new InvalidFieldException(prefix + Messages.AbstractConfigPageSection_11);
		}
	}
}
