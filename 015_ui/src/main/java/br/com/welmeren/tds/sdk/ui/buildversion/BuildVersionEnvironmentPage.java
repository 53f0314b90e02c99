/*
 * A wizard page where the user picks an active application server and checks environments from
 * that server's environment list. Each choice is written straight into the BuildVersionAttributes
 * object shared with the wizard. The server combo, the checkbox tree and the load-config button
 * each update the attributes and then call dialogChanged, which sets the error message and
 * completion state. The tree is built from an invisible root node whose children are rebuilt on
 * each server change. refreshAttributes copies attributes loaded elsewhere back into the widgets,
 * so it must run after createControl has built them.
 */
package br.com.welmeren.tds.sdk.ui.buildversion;

import br.com.welmeren.tds.sdk.buildversion.BuildVersionAttributes;
import br.com.welmeren.tds.sdk.ui.EnvironmentContentProvider;
import br.com.welmeren.tds.sdk.ui.EnvironmentItemNode;
import br.com.welmeren.tds.sdk.ui.EnvironmentLabelProvider;
import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.IAppServerInfo;
import br.com.welmeren.tds.server.IServerInfo;
import br.com.welmeren.tds.server.connector.IAppServerConnector;
import br.com.welmeren.tds.startup.log.TdsLogging;
import br.com.welmeren.tds.workbench.WorkbenchActivator;

import java.util.List;

import org.eclipse.jface.fieldassist.ControlDecoration;
import org.eclipse.jface.fieldassist.FieldDecorationRegistry;
import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTreeViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

public class BuildVersionEnvironmentPage extends WizardPage {

    /**
     * Hidden root of the environment tree; getAmbientes clears it and refills its children.
     */
    private final EnvironmentItemNode invisibleRoot = new EnvironmentItemNode(""); //$NON-NLS-1$
    /**
     * Shared with the wizard. This page both reads and writes it, so loaded configuration and user
     * choices meet here.
     */
    private final BuildVersionAttributes attributes;

    private Tree treeEnvironments;
    private Combo cmbServer;

    private CheckboxTreeViewer checkboxEnvironments;

    public BuildVersionEnvironmentPage(final BuildVersionAttributes attributes) {
        super("wizardPage"); //$NON-NLS-1$
        // Starts incomplete until dialogChanged finds a server and at least one checked
        // environment.
        setPageComplete(false);
        setDescription(Messages.BuildVersionEnvironmentPage_1);

        this.attributes = attributes;
    }

    @Override
    public void createControl(final Composite parent) {
        final Composite container = new Composite(parent, SWT.NO_REDRAW_RESIZE);

        setTitle(getWizard().getWindowTitle());
        setControl(container);
        // Three columns: labels span all three, while the combo and the tree take two each, with
        // filler labels padding the rest of their rows.
        container.setLayout(new GridLayout(3, false));

        final Label lblServidor = new Label(container, SWT.NONE);
        final GridData gdLblServidor = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gdLblServidor.widthHint = 154;
        lblServidor.setLayoutData(gdLblServidor);
        lblServidor.setText(Messages.BuildVersionEnvironmentPage_2);

        cmbServer = new Combo(container, SWT.READ_ONLY);
        cmbServer.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        cmbServer.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                try {
                    // Stores the chosen name first, then asks the attributes for the server whose
                    // environments fill the tree. Failures are logged and shown instead of being
                    // thrown.
                    attributes.setServerName(cmbServer.getText());
                    getAmbientes(attributes.getServer());
                    dialogChanged();
                } catch (final Exception ex) {
                    TdsLogging.getDefault().showError("br.com.welmeren.tds.sdk.ui", ex); //$NON-NLS-1$
                    ex.printStackTrace();
                }
            }
        });

        // Filler labels keep the three-column grid aligned.
        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        final Label lblSelecionarAmbientes = new Label(container, SWT.NONE);
        final GridData gdLblSelecionarAmbientes = new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1);
        gdLblSelecionarAmbientes.widthHint = 142;
        lblSelecionarAmbientes.setLayoutData(gdLblSelecionarAmbientes);
        lblSelecionarAmbientes.setText(Messages.BuildVersionEnvironmentPage_3);

        checkboxEnvironments = new CheckboxTreeViewer(container, SWT.BORDER);
        treeEnvironments = checkboxEnvironments.getTree();
        treeEnvironments.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));

        new Label(container, SWT.NONE);
        new Label(container, SWT.NONE);

        final Button btnLoadCfg = new Button(container, SWT.NONE);
        btnLoadCfg.addSelectionListener(new SelectionAdapter() {
            @Override
            public void widgetSelected(final SelectionEvent e) {
                // Loading a configuration may change the server and the selections, so validation
                // runs again afterwards.
                loadCfg();
                dialogChanged();
            }
        });
        btnLoadCfg.setLayoutData(new GridData(SWT.RIGHT, SWT.CENTER, false, false, 1, 1));
        btnLoadCfg.setText(Messages.BuildVersionEnvironmentPage_4);

        final ControlDecoration helpSaveConfiguration = new ControlDecoration(btnLoadCfg, SWT.RIGHT | SWT.CENTER);
        helpSaveConfiguration.setDescriptionText(Messages.BuildVersionEnvironmentPage_5);
        helpSaveConfiguration.setImage(
            FieldDecorationRegistry.getDefault().getFieldDecoration(FieldDecorationRegistry.DEC_INFORMATION)
                .getImage());

        checkboxEnvironments.setContentProvider(new EnvironmentContentProvider(invisibleRoot));
        checkboxEnvironments.setLabelProvider(new EnvironmentLabelProvider());
        checkboxEnvironments.setInput(this);
        checkboxEnvironments.addCheckStateListener(new ICheckStateListener() {
            @Override
            public void checkStateChanged(final CheckStateChangedEvent event) {
                final EnvironmentItemNode node = (EnvironmentItemNode) event.getElement();
                // Selections are kept by environment name: checking a node adds its name and
                // unchecking removes it.
                if (event.getChecked()) {
                    attributes.addSelectedEnvironments(node.getName());
                } else {
                    attributes.removeSelectedEnvironments(node.getName());
                }
                dialogChanged();
            }
        });

        // Only active application servers are listed. The final dialogChanged sets the starting
        // message, which is the no-server error while nothing is chosen.
        fillComboServers(cmbServer);

        dialogChanged();
    }

    protected void loadCfg() {
        final BuildVersionWizard wizard = (BuildVersionWizard) getWizard();
        wizard.loadCfg();

        dialogChanged();
    }

    /**
     * Checks run in order and stop at the first failure: no server, or an error while resolving
     * it; then no environment checked; then a patch requested without a project path. A path that
     * is null, empty or a single space counts as missing.
     */
    private void dialogChanged() {
        try {
            if (attributes.getServer() == null) {
                updateStatus(Messages.BuildVersionEnvironmentPage_6);
                return;
            }
        } catch (final Exception e) {
            updateStatus(Messages.BuildVersionEnvironmentPage_7);
            return;
        }

        if (attributes.getSelectedEnvironments().size() == 0) {
            updateStatus(Messages.BuildVersionEnvironmentPage_8);
            return;
        }

        if (attributes.shallCreatePatch()
            && ((attributes.getPathProjectPatch() == null) || attributes.getPathProjectPatch().isEmpty() || " " //$NON-NLS-1$
                .equals(attributes.getPathProjectPatch()))) {
            updateStatus(Messages.BuildVersionEnvironmentPage_9);
            return;
        }

        updateStatus(null);
    }

    /**
     * A null message clears the error, shows the ready text and marks the page complete; any other
     * message becomes the error and blocks completion.
     */
    private void updateStatus(final String message) {
        setErrorMessage(message);
        if (message == null) {
            setMessage(Messages.BuildVersionEnvironmentPage_10);
            setPageComplete(true);
        } else {
            setPageComplete(false);
        }
    }

    /**
     * Needs only a server and at least one environment; the patch path is not checked here, and
     * any exception gives false.
     */
    @Override
    public boolean canFlipToNextPage() {
        try {
            if ((attributes.getServer() == null) || !(attributes.getSelectedEnvironments().size() > 0)) {
                return false;
            }
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Completeness comes from attributes.isValid(), not from the flag that updateStatus sets.
     */
    @Override
    public boolean isPageComplete() {
        return this.attributes.isValid();
    }

    /**
     * Does nothing when no server is set. Otherwise it sets the combo text, rebuilds the
     * environment list and checks each top-level tree item whose text is among the selected
     * environments.
     */
    public void refreshAttributes() throws Exception {
        final IAppServerConnector server = attributes.getServer();
        if (server != null) {
            cmbServer.setText(server.getServerInfo().getName());
            getAmbientes(server);
            for (final TreeItem item : treeEnvironments.getItems()) {
                if (attributes.getSelectedEnvironments().contains(item.getText())) {
                    item.setChecked(true);
                }
            }
        }

    }

    private void fillComboServers(final Combo cmbServer) {
        final List<IServerInfo> activeServers =
                WorkbenchActivator.getDefault().getServerManager().getActiveServers(IAppServerInfo.class);
        for (final IServerInfo server : activeServers) {
            cmbServer.add(server.getName());
        }
    }

    /**
     * Replaces the tree nodes with the server's environment list. The refresh is needed because
     * the nodes change under the viewer directly.
     */
    private void getAmbientes(final IAppServerConnector server) throws Exception {
        final List<String> listEnvironments = server.getServerIni().getListEnvironments();
        invisibleRoot.removeAll();
        for (final String s : listEnvironments) {
            invisibleRoot.addChild(new EnvironmentItemNode(s));
        }
        checkboxEnvironments.refresh();
    }

}
