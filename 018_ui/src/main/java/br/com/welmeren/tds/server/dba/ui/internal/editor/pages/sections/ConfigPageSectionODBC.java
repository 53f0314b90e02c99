/*
 * Provides the ODBC page section of the DBAccess server configuration editor: a tree of ODBC
 * environments with new, remove and connection-check buttons, a table of extra keys, and user and
 * password fields. Choosing a tree item sets selectedItem and initialize loads that environment's
 * section into the widgets. Edits reach the ini model through updateModel, which rewrites the
 * selected section and the ODBCDEF environment list. Listeners are detached while initialize fills
 * the widgets, so only user edits mark the section dirty, and validSaveBefore uses that flag to
 * block leaving an environment with unsaved changes.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBC;
import br.com.welmeren.tds.server.dba.ini.IDBAccessIniODBCDEF;
import br.com.welmeren.tds.server.dba.ui.Messages;
import br.com.welmeren.tds.server.dba.ui.internal.editor.pages.PageConfig;
import br.com.welmeren.tds.server.ui.exception.InvalidFieldException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.forms.widgets.Section;

public class ConfigPageSectionODBC extends AbstractConfigPageSection implements IPageSection, IPageDatabaseSection {

    /**
     * Tree items marked for removal; updateModel drops the section of a selected item found here,
     * and removeSelectedSections deletes and disposes them all.
     */
    private final List<TreeItem> deletedItens = new ArrayList<TreeItem>();

    /**
     * Environment being edited; null means nothing is selected, which makes initialize fill the
     * tree instead of the fields.
     */
    private TreeItem selectedItem;
    private Button btnRemove;
    private Button btnChkValid;

    private Tree treeEnv;

    private Text txtUser;
    private Text txtPassword;
    private TableSpecialKeys tableKeys;

    public ConfigPageSectionODBC(PageConfig page, Composite column) {
        super(page, column);
    }

    @Override
    public void createSectionComposite(Composite parent) {
        // Two equal columns: environment tree with its buttons on the left, special keys table on
        // the right, user section spanning both below.
        GridLayout parLayOut = new GridLayout(2, true);
        parent.setLayout(parLayOut);

        // Ambiente ODBC
        GridData grdComp = new GridData(GridData.FILL_HORIZONTAL);
        grdComp.grabExcessHorizontalSpace = true;
        grdComp.horizontalSpan = 1;
        final Composite compTree = new Composite(parent, SWT.NONE);
        compTree.setLayoutData(grdComp);
        compTree.setLayout(new GridLayout(2, false));

        GridData grdTree = new GridData(GridData.FILL_BOTH);
        grdTree.grabExcessVerticalSpace = true;
        // The tree spans four rows so the first column holds it while the New, Remove and check
        // buttons and the spacer label stack in the second column.
        grdTree.verticalSpan = 4;
        treeEnv = createTreeEnvironments(compTree, grdTree);

        createBtnNew(compTree, getLabelNew(), true);

        btnRemove = createBtnRemove(compTree, getLabelExclude(), false);

        // Botão de validação de conexão, somente para conexão ODBC
        btnChkValid = new Button(compTree, SWT.PUSH);
        btnChkValid.setText(getLabelUser());
        btnChkValid.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        // Stays disabled until initialize runs with a selected environment, since its action reads
        // selectedItem's text.
        btnChkValid.setEnabled(false);

        btnChkValid.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(SelectionEvent e) {
                validConnectionAction(selectedItem.getText(), "ODBC (Generic)");
            }
        });
        // Empty label fills the fourth cell beside the tree so the grid rows stay aligned.
        new Label(compTree, SWT.NONE);

        // tabela de chaves especiais
        Composite compTableKeys = new Composite(parent, SWT.NONE);
        GridData grdTableKeys = new GridData(GridData.FILL_BOTH);
        grdTableKeys.grabExcessVerticalSpace = true;
        grdTableKeys.verticalSpan = 2;

        // Spacer in the parent's first column beside the table, which spans two rows.
        new Label(parent, SWT.NONE);

        compTableKeys.setLayoutData(grdTableKeys);
        compTableKeys.setLayout(parLayOut);
        tableKeys = new TableSpecialKeys(compTableKeys);
        tableKeys.createTable();

        // grupo de usuario e senha
        Section procUser = this.getToolKit().createSection(parent, Section.TITLE_BAR);
        Composite compUser = this.getToolKit().createComposite(procUser, SWT.NONE);
        GridData grdUser = new GridData(GridData.FILL_HORIZONTAL);
        grdUser.grabExcessHorizontalSpace = true;
        grdUser.horizontalSpan = 2;

        procUser.setText(getLabelUser());
        procUser.setClient(compUser);
        procUser.setLayoutData(grdUser);
        compUser.setLayout(new GridLayout(2, false));

        this.getToolKit().createLabel(compUser, getLabelUser() + ": ", SWT.NONE);
        txtUser = this.getToolKit().createText(compUser, "", SWT.BORDER | SWT.SINGLE);
        txtUser.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        txtUser.setEnabled(false);

        this.getToolKit().createLabel(compUser, getLabelPassword() + ": ", SWT.NONE);
        txtPassword = this.getToolKit().createText(compUser, "", SWT.BORDER | SWT.SINGLE | SWT.PASSWORD);
        txtPassword.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        txtPassword.setEnabled(false);

    }

    @Override
    public void initialize() {
        // Detaching first keeps the setText and table updates below from marking the section dirty
        // or writing back to the model.
        removeListeners();
        if (selectedItem != null) {
            IDBAccessIniODBC sectionODBC = this.getDbaServerIni().getSectionODBC(selectedItem.getText());

            if (sectionODBC != null) {
                txtUser.setText(sectionODBC.getUser());
                txtPassword.setText(sectionODBC.getPassword());
            } else {
                txtUser.setText("");
                txtPassword.setText("");
            }

            txtUser.setEnabled(true);
            txtPassword.setEnabled(true);
            btnChkValid.setEnabled(true);

            tableKeys.removeKeys();
            if (sectionODBC != null) {
                // Unknown keys are the section's entries outside user and password; they are shown
                // in the special keys table for editing.
                for (String key : sectionODBC.getUnknowKeys().keySet()) {
                    tableKeys.addKey(key, sectionODBC.getUnknowKeys().get(key));
                }
            }
        } else {
            // With no selection the tree is filled from the ini's ODBC sections, dropping the
            // leading "ODBC/" so "ODBC/PROD" shows as "PROD"; the fields stay disabled.
            List<String> sectionODBC = this.getDbaServerIni().getListODBC();
            for (String item : sectionODBC) {
                this.addItem(getTreeEnv(), item.replaceFirst("^ODBC/", ""));
            }
        }

        // Freshly loaded values count as saved, so validSaveBefore lets the user move to another
        // environment.
        this.setDirty(false);
        attachListeners();
    }

    /**
     * Shared by both text fields; each keystroke marks the section dirty and writes it to the
     * model right away.
     */
    private final ModifyListener modifyListener = new ModifyListener() {

        @Override
        public void modifyText(ModifyEvent e) {
            ConfigPageSectionODBC.this.setDirty(true);
            ConfigPageSectionODBC.this.updateModel();
        }
    };

    /**
     * Also attached to the check button, so pressing it marks the section dirty and writes it back
     * as well as running the connection check.
     */
    private final SelectionListener selectionListener = new SelectionAdapter() {

        @Override
        public void widgetSelected(SelectionEvent e) {
            ConfigPageSectionODBC.this.setDirty(true);
            ConfigPageSectionODBC.this.updateModel();
        }

    };

    /**
     * Called by the special keys table when its rows change, with the same dirty-and-save effect
     * as the text listeners.
     */
    private final Runnable tableListener = new Runnable() {

        @Override
        public void run() {
            ConfigPageSectionODBC.this.setDirty(true);
            ConfigPageSectionODBC.this.updateModel();
        }
    };

    private void attachListeners() {
        btnRemove.addSelectionListener(selectionListener);
        btnChkValid.addSelectionListener(selectionListener);

        txtUser.addModifyListener(modifyListener);
        txtPassword.addModifyListener(modifyListener);

        tableKeys.setModifyListener(tableListener);
    }

    /**
     * Removes the same listener instances attachListeners added, so the pair can run again on
     * every initialize without stacking listeners.
     */
    private void removeListeners() {
        btnRemove.removeSelectionListener(selectionListener);
        btnChkValid.removeSelectionListener(selectionListener);

        txtUser.removeModifyListener(modifyListener);
        txtPassword.removeModifyListener(modifyListener);

        tableKeys.removeModifyListener();
    }

    @Override
    public boolean validateFields() throws InvalidFieldException {
        StringBuffer errorMessage = new StringBuffer();

        if (txtUser.getText().trim().length() == 0) {
            String message = "[ODBC - %s ] - Usuario esta em branco.";
            errorMessage.append(String.format(message, selectedItem.getText()));
            throw new InvalidFieldException(errorMessage.toString());
        }

        if (txtPassword.getText().trim().length() == 0) {
            String message = "[ODBC - %s ] - Senha do usuario esta em branco.";
            errorMessage.append(String.format(message, selectedItem.getText()));
            throw new InvalidFieldException(errorMessage.toString());
        }
        return true;
    }

    @Override
    protected void updateModel() {
        String environments;

        if (selectedItem != null) {
            IDBAccessIniODBC sectionODBC = this.getDbaServerIni().getSectionODBC(selectedItem.getText());

            if (this.getDeletedItens().contains(selectedItem)) {
                this.getDbaServerIni().removeSection(sectionODBC);
            } else {
                sectionODBC.setUser(txtUser.getText());
                sectionODBC.setPassword(txtPassword.getText());
                // Clearing the old special keys before setting the table's keys makes rows deleted
                // from the table disappear from the section.
                sectionODBC.removeAllSpecialKeys();
                sectionODBC.setUnknowKeys(tableKeys.getKeys());
                sectionODBC.saveObjectIni(this.getDbaServerIni().getServerConfigIni());
            }

            List<String> listODBC = this.getDbaServerIni().getListODBC();

            environments = "";
            // Joins names without the "ODBC/" prefix and with commas only between them, so
            // "ODBC/PROD" and "ODBC/TEST" give "PROD,TEST".
            for (Iterator<String> iterator = listODBC.iterator(); iterator.hasNext();) {
                String environment = iterator.next().replaceFirst("^ODBC/", "");
                environments += environment;
                if (iterator.hasNext()) {
                    environments += ",";
                }
            }

            IDBAccessIniODBCDEF sectionODBCDEF = this.getDbaServerIni().getSectionODBCDEF();
            // With no ODBC sections left the ODBCDEF section is removed and the method returns
            // without saving it.
            if (environments.length() <= 0) {
                this.getDbaServerIni().removeSection(sectionODBCDEF);
                return;
            } else {
                sectionODBCDEF.setEnvironments(environments);
            }
            sectionODBCDEF.saveObjectIni(this.getDbaServerIni().getServerConfigIni());
        }

    }

    public void removeSelectedSections() {
        // Returns with no changes when nothing is marked, leaving selection and dirty state alone.
        if (deletedItens.size() == 0) {
            return;
        }

        for (int i = 0; i < deletedItens.size(); ++i) {

            TreeItem item = deletedItens.get(i);
            IDBAccessIniODBC sectionODBC = this.getDbaServerIni().getSectionODBC(item.getText());
            this.getDbaServerIni().removeSection(sectionODBC);

            // Disposing removes the item from the tree after its ini section is gone.
            item.dispose();
        }
        deletedItens.clear();
        getTreeEnv().redraw();

        // Moves the selection to the first remaining environment and reloads it; with an empty
        // tree the fields are cleared and disabled, as at startup.
        if (getTreeEnv().getItemCount() > 0) {
            selectedItem = this.getTreeEnv().getItem(0);
            this.initialize();
        } else {
            selectedItem = null;
            clearFields();
            txtUser.setEnabled(false);
            txtPassword.setEnabled(false);
            btnChkValid.setEnabled(false);
        }
        // Clears the dirty flag so any edits made before the removal no longer block switching
        // environments.
        this.setDirty(false);
    }

    private void clearFields() {
        txtUser.setText("");
        txtPassword.setText("");
    }

    @Override
    public boolean validSaveBefore(TreeItem item) {
        boolean retValid = true;

        if (selectedItem != null) {
            if (isDirty()) {
                this.openError(String.format(Messages.ConfigPageSectionODBC_7, item.getText()));
                getTreeEnv().setSelection(selectedItem);
                retValid = false;
            }
        }
        return retValid;
    }

    @Override
    public Tree getTreeEnv() {
        return treeEnv;
    }

    @Override
    public Button getBtnRemove() {
        return btnRemove;
    }

    @Override
    public void setSelectedItem(TreeItem item) {
        selectedItem = item;
    }

    @Override
    public TreeItem getSelectedItem() {
        return selectedItem;
    }

    @Override
    public List<TreeItem> getDeletedItens() {
        return deletedItens;
    }

    @Override
    public String getDatabaseName() {
        // Same database label the check button passes to validConnectionAction.
        return "ODBC (Generic)";
    }

}
