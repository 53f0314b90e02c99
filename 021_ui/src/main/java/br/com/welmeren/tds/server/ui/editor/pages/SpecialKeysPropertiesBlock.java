/*
 * Lists the special-key sections of the server.ini as the master table of a master/details block
 * and lets the user add or remove such sections. The constructor fills serverIniSpecialKeys from
 * the server ini's special-key names, and that list is the viewer input, so add and remove change
 * it and the server ini together. A table selection is forwarded through the managed form to a
 * SpecialKeysDetailsPage, which edits the keys of the chosen section. The selection also drives
 * whether the remove button is enabled.
 */
package br.com.welmeren.tds.server.ui.editor.pages;

import br.com.welmeren.tds.server.ini.IServerIniSection;
import br.com.welmeren.tds.server.ini.IServerIniUnknow;
import br.com.welmeren.tds.server.ini.impl.IniGeneral;
import br.com.welmeren.tds.server.ini.impl.IniUnknow;
import br.com.welmeren.tds.server.ui.Messages;
import br.com.welmeren.tds.server.ui.internal.provider.ServerSpecialKeysContentProvider;
import br.com.welmeren.tds.server.ui.internal.provider.ServerSpecialKeysLabelProvider;
import br.com.welmeren.tds.server.ui.internal.validator.SectionNameValidator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Página de configuração master/details para as chaves especiais.
 *
 * <p>
 * Esta página de configuração é utilizada por outras páginas. <br/>
 * </p>
 *
 * @see AbstractServerPage
 */
@SuppressWarnings("restriction")
public class SpecialKeysPropertiesBlock extends ServerIniPropertiesBlock {
  /**
   * Lista de chaves especiais atuais.
   */
  private List<IServerIniUnknow> serverIniSpecialKeys = new ArrayList<IServerIniUnknow>();

  /** Controles */
  private Button bIncluir, bExcluir;

  private TableViewer tableViewer;

  /**
   * Initial text of the add dialog. SectionNameValidator decides whether it, or the name typed
   * over it, is accepted.
   */
  protected static final String NEW_SECTION_TOKEN = "<< Nome da seção >>";

  /**
   * Cria uma nova página de configuração master/details destinada à configuração
   * das chaves especiais.
   *
   * @param page
   *          o form que "contem" esta página de configuração
   */
  public SpecialKeysPropertiesBlock(final FormPage page) {
    // The page must be an AbstractServerPage; any other FormPage fails with a ClassCastException
    // here.
    super((AbstractServerPage) page);

    // Each special-key name is resolved to its section object only once, here. Afterwards the list
    // follows the server ini only through addJob and removeJob.
    final List<String> listSpecialKeys = getServerIni().getListSpecialKeys();
    for (final String jobName : listSpecialKeys) {
      serverIniSpecialKeys.add(getServerIni().getSectionSpecialKeys(jobName));
    }

  }

  /**
   * Cria o controle Master da página de configuração master/details.
   *
   * @see org.eclipse.ui.forms.MasterDetailsBlock#createMasterPart(IManagedForm,
   *      Composite)
   */
  @Override
  protected void createMasterPart(final IManagedForm managedForm,
      final Composite parent) {
    final FormToolkit toolkit = managedForm.getToolkit();

    final Section section = toolkit.createSection(parent,
        Section.TITLE_BAR | Section.DESCRIPTION);
    final Composite client = toolkit.createComposite(section, SWT.WRAP);

    section.setClient(client);
    section.setText(Messages.SpecialKeysPropertiesBlock_1);
    section.setDescription(Messages.SpecialKeysPropertiesBlock_2);
    section.marginWidth = 10;
    section.marginHeight = 5;

    GridLayout layout = new GridLayout();
    layout.numColumns = 2;
    layout.marginWidth = 2;
    layout.marginHeight = 2;
    client.setLayout(layout);

    // SWT.MULTI allows several sections to be selected. removeJob removes all of them, and the
    // details page keeps its section only if it is among them.
    final Table table = toolkit.createTable(client, SWT.MULTI);
    table.setToolTipText(Messages.SpecialKeysPropertiesBlock_3
        + Messages.SpecialKeysPropertiesBlock_4);
    GridData gd = new GridData(GridData.FILL_BOTH | GridData.GRAB_VERTICAL);
    gd.heightHint = 20;
    gd.widthHint = 100;
    table.setLayoutData(gd);
    toolkit.paintBordersFor(client);

    final Composite butcomp = new Composite(client, SWT.NONE);
    final GridLayout butcompLayout = new GridLayout();
    butcompLayout.marginHeight = 0;
    butcompLayout.marginWidth = 0;
    butcomp.setLayout(butcompLayout);
    final GridData layoutData = new GridData(SWT.CENTER, SWT.TOP, false, true);
    butcomp.setLayoutData(layoutData);

    bIncluir = toolkit.createButton(butcomp, "&Incluir", SWT.PUSH); //$NON-NLS-1$
    gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
    bIncluir.setLayoutData(gd);
    bIncluir.setEnabled(!isServerIniReadOnly());

    bExcluir = toolkit.createButton(butcomp, "&Excluir", SWT.PUSH); //$NON-NLS-1$
    gd = new GridData(GridData.VERTICAL_ALIGN_BEGINNING);
    bExcluir.setLayoutData(gd);
    // Remove stays disabled until selectSpecialKey sees at least one selected row.
    bExcluir.setEnabled(false);

    // Cria A secção
    final SectionPart spart = new SectionPart(section);
    // Registering the part lets fireSelectionChanged route this table's selection to the details
    // pages.
    managedForm.addPart(spart);

    tableViewer = new TableViewer(table);

    tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {

      @Override
      public void selectionChanged(final SelectionChangedEvent event) {
        // 1. Notifica os eventos de notificação do IDetailsPage
        managedForm.fireSelectionChanged(spart, event.getSelection());
        // 2. seleciona a propriedade para editar
        selectSpecialKey(tableViewer.getTable().getSelection());
      }
    });

    tableViewer.setContentProvider(new ServerSpecialKeysContentProvider());
    tableViewer.setLabelProvider(new ServerSpecialKeysLabelProvider());
    // The viewer holds the same list object that addJob and removeJob change, so a refresh shows
    // their changes.
    tableViewer.setInput(serverIniSpecialKeys);

    attachListeners();

  }

  /**
   * Registra as páginas de edição de detalhes para este Master/Detals.
   *
   * @see org.eclipse.ui.forms.MasterDetailsBlock#registerPages(DetailsPart)
   */
  @Override
  protected void registerPages(final DetailsPart detailsPart) {
    // Both section types use the same details page class, each with its own instance, so selecting
    // an IniGeneral row or an IniUnknow row shows a different page object.
    detailsPart
        .registerPage(IniGeneral.class, new SpecialKeysDetailsPage());
    detailsPart.registerPage(IniUnknow.class,
        new SpecialKeysDetailsPage());
  }

  /**
   * The items are only counted. Remove needs at least one selected row and a writable server.ini,
   * while add depends on the read-only flag alone.
   */
  private void selectSpecialKey(final TableItem[] items) {
    bIncluir.setEnabled(!isServerIniReadOnly());
    bExcluir.setEnabled(!isServerIniReadOnly() && items.length > 0);
  }

  private void attachListeners() {
    bIncluir.addSelectionListener(new SelectionListener() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        addJob();
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });

    bExcluir.addSelectionListener(new SelectionListener() {

      @Override
      public void widgetSelected(final SelectionEvent e) {
        removeJob();
      }

      @Override
      public void widgetDefaultSelected(final SelectionEvent e) {
        widgetSelected(e);
      }
    });
  }

  /**
   * Asks for a section name. On OK, a new IniUnknow is added to both the server ini and the master
   * list, and the new row is selected. Cancel leaves everything unchanged.
   */
  private void addJob() {
    InputDialog dlg = new InputDialog(Display.getCurrent().getActiveShell(),
        Messages.SpecialKeysPropertiesBlock_5,
        Messages.SpecialKeysPropertiesBlock_6,
        NEW_SECTION_TOKEN, new SectionNameValidator());

    if (dlg.open() == Window.OK) {
      getPage().setDirty(true);
      // The item count before the add is the index of the row selected afterwards.
      int index = tableViewer.getTable().getItemCount();
      IniUnknow unknow = new IniUnknow(dlg.getValue());
      getServerIni().addSection(unknow);
      serverIniSpecialKeys.add(unknow);

      tableViewer.refresh();
      // Table.setSelection notifies no listener. Setting the viewer selection again fires the
      // listener above, which shows the new section in the details page and updates the buttons,
      // and also reveals the row.
      tableViewer.getTable().setSelection(index);
      tableViewer.setSelection(tableViewer.getSelection(), true);
    }

  }

  /**
   * After confirmation, each selected section is dropped from the master list and from the server
   * ini. The selection holds IServerIniSection objects because the viewer input is that list.
   */
  private void removeJob() {
    final IStructuredSelection selection = (IStructuredSelection) tableViewer.getSelection();
    boolean confirm = MessageDialog.openConfirm(
        Display.getCurrent().getActiveShell(),
        Messages.SpecialKeysPropertiesBlock_7,
        Messages.SpecialKeysPropertiesBlock_8);

    if (confirm) {
      getPage().setDirty(true);
      final List<IServerIniSection> list = selection.toList();
      serverIniSpecialKeys.removeAll(list);
      for (final IServerIniSection serverIniSection : list) {
        getServerIni().removeSection(serverIniSection);
      }
      tableViewer.refresh();
    }

  }
}
