package br.com.welmeren.tds.erd.ui.dialogs;

import br.com.welmeren.osgi.dds.exception.DdsException;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.factory.FactoryDataDictionaryVO;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.composite.CatalogSelectionComposite;
import br.com.welmeren.tds.erd.vo.CatalogSelectionVO;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog de interface ao usuario permitindo escolher uma tabela,
 * caso exista relacionamento entre tabelas ir? informar traz?-las.
 */

@SuppressWarnings("hiding")
public class TableSelectionDialog extends Dialog {
  /**
   * Created up front so the second constructor can set its alias.
   */
  private TableInfoVO       selectedTableInfo    = new TableInfoVO(); // Info da Tabela selecionada
  private TableVO tableInfo               				 = null; // Modelo de dados da tabela escolhida no catalogo
  private List<TableInfoVO> listCatalog           = null; // Modelo de dados para o catalogo
  private CatalogSelectionComposite catalogComposite = null; // Composite principal do catalogo
  private Button                    okButton             = null;   // Botao OK

  /**
   * Descri??o.: Construtor da classe.
   * 
   * @param parentShell the parent shell
   */
  public TableSelectionDialog(final Shell parentShell) {
    super(parentShell);
  }

  /**
   * Descri??o.: Construtor da Classe.
   * 
   * @param parentShell the parent shell
   * @param selectedTableName the table inserida para selecionada, podendo ser
   *          alterada pelo usuario.
   */
  public TableSelectionDialog(final Shell parentShell, final String selectedTableName) {
    super(parentShell);
    // The alias preset here is read by getTableVO on the loading thread.
    selectedTableInfo.alias = selectedTableName;
  }

  /**
   * Configura o titulo do dialog.
   */
  @Override
  protected void configureShell(final Shell newShell) {
    super.configureShell(newShell);
    newShell.setText(Messages.TableSelectionDialog_0);
  }

  /**
   * Descri??o.: Cria o conteudo do dialog.
   * 
   * @param parent the parent
   * @return the control
   */
  @Override
  protected Control createDialogArea(final Composite parent) {
	Composite composite = (Composite)super.createDialogArea(parent);
    composite.setLayout(new GridLayout(1, false));
    Runnable runnable = new Runnable() {
      @Override
	public void run() {
        DataConectionVO dataConnect = null;
		try {
			dataConnect = ErdUIUtil.loadConnectionVO();
		} catch (ErdException e1) {
			TdsLogging.getDefault().logError(e1);
			Display.getDefault().asyncExec(() -> MessageDialog.open(MessageDialog.INFORMATION, getShell(), Messages.TableSelectionDialog_1, e1.getMessage(), SWT.NONE));
		}
        if(dataConnect!= null){
          tableInfo =  FactoryDataDictionaryVO.getTableVO(selectedTableInfo);
          try {
            listCatalog = FactoryDataDictionaryVO.getActiveCatalogVO(dataConnect);
          } catch (DdsException e) {
        	  Display.getDefault().asyncExec(() -> MessageDialog.open(MessageDialog.INFORMATION, getShell(), Messages.TableSelectionDialog_1, e.getMessage(), SWT.NONE));
              e.printStackTrace();
          }
        }
        // Runs even when the connection or catalog failed to load. Then listCatalog stays null: the
        // update shows the not-loaded placeholder and leaves OK disabled.
        syncUIThread();
      }
    };
    // The connection and catalog load on their own thread, so createDialogArea returns without
    // waiting for them.
    new Thread(runnable).start();
    // listCatalog may still be null here because the thread above sets it. The composite receives
    // its real contents later through reloadCatalogVO.
    catalogComposite = new CatalogSelectionComposite(composite, SWT.NONE , listCatalog);
    return composite;
  }

  /* (non-Javadoc)
  * @see org.eclipse.jface.dialogs.Dialog#createButtonBar(org.eclipse.swt.widgets.Composite)
  */
  @Override
  protected Control createButtonBar(Composite parent) {
    Composite composite = (Composite)super.createButtonBar(parent);
    okButton = getButton(IDialogConstants.OK_ID);
    // OK stays disabled until syncUIThread has loaded the catalog. getButton works here because
    // the super call has already created the buttons.
    okButton.setEnabled(false);
    return composite;
  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.jface.dialogs.Dialog#getInitialSize()
   */
  @Override
  protected Point getInitialSize() {
    return new Point(480, 480);
  }

  /* (non-Javadoc)
   * @see org.eclipse.jface.dialogs.Dialog#okPressed()
   */
  @Override
  protected void okPressed() {
    CatalogSelectionVO catalogSelection = catalogComposite.getCatalogSelectionVO();
    //Se nenhuma tabela selecionada, interromper a gera??o da tabela para avisar que o usuario
    // deseja criar a tabela.
    if(catalogSelection.getSelectedTables() == null|| catalogSelection.getSelectedTables().size() <= 0){
    	MessageDialog dialog = new MessageDialog(this.getShell(), 
    			Messages.TableSelectionDialog_2, null,
    			Messages.TableSelectionDialog_3, MessageDialog.WARNING, new String[] { Messages.TableSelectionDialog_4, Messages.TableSelectionDialog_5 }, 1);
        if( dialog.open() == Window.OK){
          super.okPressed();
        }
    }else{
      super.okPressed();
    }
  }

  /**
   * Descri??o.: Retorna os dados selecionados.
   * 
   * @return the selected table and additional info
   */
  public TableAndAdditionalInfoVO getSelectedTableAndAdditionalInfo() {
    DataConectionVO dataConnect = null;
	try {
		dataConnect = ErdUIUtil.loadConnectionVO();
	} catch (ErdException e1) {
		TdsLogging.getDefault().logError(e1);
	}
    // The connection is loaded again here. If loading fails it is null and is passed on as is.
    return FactoryDataDictionaryVO.getSelectedTableAndAdditionalInfo(catalogComposite.getCatalogSelectionVO(), tableInfo, dataConnect);
  }

  /**
   * Updates the catalog composite in the UI Thread.
   */
  private void syncUIThread() {
	    Job job = new Job("Carregando catalogo...") {  //$NON-NLS-1$
	      @Override
	      protected IStatus run(final IProgressMonitor monitor) {
	        // Widget calls must run on the display thread, so the Job only queues the update
	        // there.
	        Display.getDefault().asyncExec(new Runnable() {
	          @Override
	          public void run() {
	            // The dialog may have closed before loading finished.
	            if (catalogComposite != null && !catalogComposite.isDisposed()) {
                  // se existe tableInfo logo houve uma selecao de relacao.
                  if(listCatalog != null && tableInfo != null && tableInfo.alias != null && tableInfo.relations != null){
                    List<TableInfoVO> listCatalogFilter = new ArrayList<TableInfoVO>();
                    Map<String , TableInfoVO> catalogMap = new HashMap<String , TableInfoVO>();
                    for (TableInfoVO tableInfoVO : listCatalog) {
                      // Keyed by alias; if two entries share an alias, the later one wins.
                      catalogMap.put(tableInfoVO.alias, tableInfoVO);
                    }
                    TableInfoVO tableInfoVO = null;
                    for (RelationVO relationVO : tableInfo.relations) {
                      // A relation can name the selected table as child or as father. Each side is
                      // checked so that only the other table is added.
                      if(!relationVO.tableName.equals(tableInfo.alias)){
                        tableInfoVO = catalogMap.get(relationVO.tableName);
                        // contains keeps a table that appears in several relations from being
                        // listed twice.
                        if(tableInfoVO != null & !listCatalogFilter.contains(tableInfoVO )){
                          listCatalogFilter.add(tableInfoVO);
                        }
                      }
                      if(!relationVO.fatherTable.equals(tableInfo.alias)){
                        tableInfoVO = catalogMap.get(relationVO.fatherTable);
                        if(tableInfoVO != null & !listCatalogFilter.contains(tableInfoVO )){
                          listCatalogFilter.add(tableInfoVO);
                        }
                      }
                    }
                    // caso n?o possuia nenhuma lista filtrada, informar ao usuario o contrario.
                    if(listCatalogFilter.size()> 0){
                      okButton.setEnabled(true);
                    }else{
                      // With no related table found, a placeholder row with an empty alias shows a
                      // message. OK stays disabled so the placeholder cannot be confirmed.
                      TableInfoVO tableInfo = new TableInfoVO();
                      tableInfo.alias = "";//$NON-NLS-1$
                      tableInfo.descricao = Messages.TableSelectionDialog_7;
                      listCatalogFilter.add(tableInfo);
                      okButton.setEnabled(false);
                    }
                    catalogComposite.reloadCatalogVO(listCatalogFilter);
                    return;
                  }else{
                    okButton.setEnabled(listCatalog != null);
                    catalogComposite.reloadCatalogVO(listCatalog);
                  }
	            }
	          }
	        });
	        return Status.OK_STATUS;
	      }
	    };
	    job.schedule();
  }
}
