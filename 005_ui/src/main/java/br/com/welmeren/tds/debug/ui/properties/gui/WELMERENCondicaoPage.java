/*
 * Builds a property page where the user edits a list of watchpoint condition strings kept by the
 * TOTVSUICoreProperties singleton. The page has a multi-line text field for one condition, a
 * toolbar with three buttons, and a one-column table that mirrors the stored list. Selecting a row
 * stores its position in indexCorrente, and refreshTela copies that stored condition into the text
 * field for editing. Apply and OK go through salvar, which appends the text as a new condition
 * when no row is selected, or hands it to the store at the selected position, then clears the
 * field. After each change to the store, loadWhatchpoint rebuilds the table from the reloaded
 * list, so table rows and list positions stay in step.
 */
package br.com.welmeren.tds.debug.ui.properties.gui;

import br.com.welmeren.tds.debug.ui.DebugUIActivator;
import br.com.welmeren.tds.debug.ui.DebugUIIcons;
import br.com.welmeren.tds.debug.ui.properties.TOTVSUICoreProperties;

import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.eclipse.ui.IWorkbenchPropertyPage;
import org.eclipse.ui.dialogs.PropertyPage;

/**
 * Keeps the widgets and the selected position in fields because they are built in separate steps
 * but shared by the toolbar listeners, the table listener and the save and refresh methods.
 */
public class WELMERENCondicaoPage extends PropertyPage implements IWorkbenchPropertyPage {
	
	/**O composite que vai conter os campos da tela**/
	private Composite compositeCondition = null;
	
	/** o campo de texto da condição**/
	private Text textAreaCondition = null;
	
	/**o composite da barra de ferramentas **/
	private Composite compositeToolBar = null;
	
	/** o objeto botão barra**/
	private ToolBar toolBar = null;
	
	/**o composito da tabela de exibição**/
	private Table table = null;
	
	/**Contador de condições exibido na dica do campo **/
	private int contCondicoes = 0;
	
	/**A primeira coluna da tabela **/
	 private TableColumn conditionColumn = null;
	
	 /**O index correte para edição**/
	 private int indexCorrente = -1;
	 
	 /**
	  * One icon is shared by all three toolbar buttons; an SWT Image holds a native resource that
	  * garbage collection does not free, so dispose releases it.
	  */
	 private Image imgBreakpointEnabled;



	/**
	 * Constutor principal do do WELMERENCondicaoPage
	 */
	public WELMERENCondicaoPage() {
		super();
		// pega o preference Store através do activator do plugin
		setPreferenceStore(DebugUIActivator.getDefault().getPreferenceStore());
		setDescription(Messages.WELMERENCondicaoPage_3);
		
		// createImage returns a new Image on each call, so this page owns it until dispose.
		imgBreakpointEnabled = DebugUIIcons.getImgBreakpointEnabled().createImage();
		
	}

	/**
	 * m√©todo para contru√ß√£o da tela
	 * 
	 * @param parent
	 *            parent compositor
	 */
	protected Control createContents(final Composite parent) {

		// cria o composito padrão
		final Composite myComposite = this.createDefaultComposite(parent);

		// Builds the text field, toolbar and table, then fills the table from the stored
		// conditions before the composite is returned.
		this.createCompositeCampos(myComposite); // cria√ß√£o do composito dos
		// outros campos fmyComposite

		return myComposite;
	}

	/**
	 * Cria√ß√£o do composito padr√£o usado pelo createContents
	 * 
	 * @param parent
	 *            o pai pai
	 * @return o composito padr√£o.
	 */
	private Composite createDefaultComposite(final Composite parent) {
		final Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout();
		// The only child placed here is the left composite from createCompositeCampos, so it takes
		// the first of the two columns.
		layout.numColumns = 2;

		composite.setLayout(layout);
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;

		composite.setLayoutData(data);
		return composite;
	}

	/**
	 * Monta a tela de campos
	 * 
	 * @param cBanner
	 *            o composito pai
	 */
	private void createCompositeCampos(final Composite cBanner) {
		GridLayout compositeEsqLayout = new GridLayout();
		compositeEsqLayout.makeColumnsEqualWidth = false;
		compositeEsqLayout.marginWidth = 0;
		compositeEsqLayout.horizontalSpacing = 1;
		compositeEsqLayout.marginHeight = 1;
		// With one column, children stack top to bottom in creation order: the bordered text
		// composite, then the toolbar, then the table.
		compositeEsqLayout.numColumns = 1;
		compositeEsqLayout.verticalSpacing = 1;
		GridData compositeEsqGridData = new GridData();
		compositeEsqGridData.horizontalAlignment = GridData.FILL;
		compositeEsqGridData.grabExcessHorizontalSpace = true;
		compositeEsqGridData.grabExcessVerticalSpace = true;
		compositeEsqGridData.horizontalIndent = 0;
		compositeEsqGridData.verticalAlignment = GridData.FILL;

	
		
		
		// o composite esquerdo
		final Composite compositeEsq = new Composite(cBanner, SWT.NONE);
		compositeEsq.setLayout(compositeEsqLayout);
		compositeEsq.setLayoutData(compositeEsqGridData);

		this.createCompositeTextAreaCondition(compositeEsq);
		this.createCompositeTable(compositeEsq);
		// indexCorrente is still -1 here, so refreshTela leaves the text field unchanged; any
		// exception it raises is shown as the page's error message.
		this.refresh();
		// Must come after createCompositeTable, because loadWhatchpoint calls removeAll on the
		// table and the table is null before then.
		this.loadWhatchpoint();

	}

	/**
	 * Cria o campo de texto da condição
	 * 
	 * @param compositeDir
	 *            o composito a esquerda
	 */
	private void createCompositeTextAreaCondition(

	final Composite compositeDir) {
		// o objeto que se usa para definir a vortical e horizontal
		
		GridData textAreaConditionGridData = new GridData();
		textAreaConditionGridData.grabExcessHorizontalSpace = true;
		textAreaConditionGridData.verticalAlignment = GridData.FILL;
		textAreaConditionGridData.grabExcessVerticalSpace = true;
		textAreaConditionGridData.verticalSpan = 20;
		textAreaConditionGridData.horizontalAlignment = GridData.FILL;

		GridLayout compositeConditionLayout = new GridLayout();
		compositeConditionLayout.numColumns = 1;
		GridData compositeConditionGridData = new GridData();
		compositeConditionGridData.grabExcessHorizontalSpace = true;
		compositeConditionGridData.verticalAlignment = GridData.FILL;
		compositeConditionGridData.grabExcessVerticalSpace = true;
		compositeConditionGridData.horizontalAlignment = GridData.FILL;
		this.compositeCondition = new Composite(compositeDir, SWT.BORDER);
		this.compositeCondition.setLayoutData(compositeConditionGridData);
		this.compositeCondition.setLayout(compositeConditionLayout);

		this.textAreaCondition = new Text(this.compositeCondition, SWT.MULTI | SWT.WRAP
				| SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		this.textAreaCondition.setLayoutData(textAreaConditionGridData);
		
		this.textAreaCondition.setEnabled(true);
		// contCondicoes is still 0 here, so the tooltip is the message followed by 0.
		this.textAreaCondition.setToolTipText(Messages.WELMERENCondicaoPage_5+this.contCondicoes);
		
	}

	/**
	 * Cria a tabela de condições
	 * 
	 * @param compositeDir
	 *            o composito a esquerda
	 */
	private void createCompositeTable(
			final Composite compositeDir) {
		GridData tableGridData = new GridData();
		tableGridData.horizontalAlignment = GridData.FILL;
		tableGridData.grabExcessHorizontalSpace = true;
		tableGridData.grabExcessVerticalSpace = true;
		tableGridData.verticalAlignment = GridData.FILL;
		Composite  sShell = compositeDir;
		// Created before the table so that, in the one-column layout, the toolbar sits above it.
		createCompositeToolBar(compositeDir);
		// Replaces the layout that createCompositeCampos set on this composite with a default
		// GridLayout; it still has one column, so the stacking order is unchanged.
		sShell.setLayout(new GridLayout());
		// Without SWT.MULTI the table allows only single selection, so getSelectionIndex gives one
		// row or -1.
		table = new Table(sShell, SWT.FULL_SELECTION);
		table.setHeaderVisible(true);
		table.setLayoutData(tableGridData);
		table.setLinesVisible(true);
		
		table.addSelectionListener(new SelectionListener() {
			
			public void widgetSelected(SelectionEvent e) {
				// The row number is used directly as a position in the stored list; for example,
				// clicking the third row sets 2, and refreshTela loads element 2 into the text
				// field.
				indexCorrente = table.getSelectionIndex();
				 refreshTela();
			}

			
			public void widgetDefaultSelected(SelectionEvent e) {
			
				
			}
		});
		
	 
		conditionColumn = new TableColumn(table, SWT.CENTER);
		conditionColumn.setText(Messages.WELMERENCondicaoPage_6);
		conditionColumn.setWidth(500);
		 
		 
		
	}

	public void addItemTabela( String nome, String condicao){
		// Null or empty conditions get no row, and the name argument is not used; rows match list
		// positions only while the stored list holds no such entries.
		if (condicao != null && condicao.length() > 0){
		
		 TableItem item = new TableItem(table, SWT.MULTI);
		 item.setText(new String[] {condicao});
		 
		}
	}
	
	/**
	 * Cria o composite da barra de ferramentas
	 * 
	 * @param compositeDir
	 *            o composito a esquerda
	 */
	private void createCompositeToolBar(
			final Composite compositeDir) {
		GridData compositeToolBarGridData = new GridData();
		compositeToolBarGridData.horizontalAlignment = GridData.FILL;
		compositeToolBarGridData.grabExcessHorizontalSpace = true;
		compositeToolBarGridData.verticalAlignment = GridData.BEGINNING;
		this.compositeToolBar = new Composite(compositeDir, SWT.NONE);
		this.compositeToolBar.setLayout(new GridLayout());
		// createToolBar reads compositeToolBar, so the field must be assigned just above before
		// this call.
		this.createToolBar();
		this.compositeToolBar.setLayoutData(compositeToolBarGridData);
	}

	/**
	 * Cria a barra de ferramentas
	 * 
	 */
	private void createToolBar() {
		GridData toolBarGridData = new GridData();
		toolBarGridData.horizontalAlignment = GridData.FILL;
		toolBarGridData.grabExcessHorizontalSpace = true;
		toolBarGridData.verticalAlignment = GridData.CENTER;
		this.toolBar = new ToolBar(this.compositeToolBar, SWT.NONE);
		this.toolBar.setLayoutData(toolBarGridData);

		final ToolItem toolItemAdd = new ToolItem(this.toolBar, SWT.PUSH);
		toolItemAdd.setToolTipText(Messages.WELMERENCondicaoPage_7);
		toolItemAdd.setImage(imgBreakpointEnabled);
		toolItemAdd.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				 
				// Only rereads the store and rebuilds the table; text typed in the field is stored
				// by Apply or OK through salvar.
				loadWhatchpoint();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

		final ToolItem toolItemRemove = new ToolItem(this.toolBar, SWT.PUSH);
		toolItemRemove.setToolTipText(Messages.WELMERENCondicaoPage_10);
		toolItemRemove.setImage(imgBreakpointEnabled);
		toolItemRemove.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				
				// Nothing is removed unless a row is selected.
				if (indexCorrente > -1){
					TOTVSUICoreProperties.getInstance().deleteWhatchpointCondicion(indexCorrente);
					// The index and text are reset before performApply so its salvar call sees an
					// empty field and does nothing; otherwise the deleted condition would be
					// stored again.
					indexCorrente = -1;
					textAreaCondition.setText("");
					performApply();
					// Needed because salvar skips its own reload when the field is empty.
					loadWhatchpoint();
				}
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

		final ToolItem toolItemRemoveAll = new ToolItem(this.toolBar, SWT.PUSH);
		toolItemRemoveAll.setToolTipText(Messages.WELMERENCondicaoPage_15);
		toolItemRemoveAll.setImage(imgBreakpointEnabled);
		toolItemRemoveAll.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				
				textAreaCondition.setText("");
				indexCorrente = -1;
				// Local selection and text are reset first, so a later Apply does not replace or
				// re-add a condition that no longer exists.
				TOTVSUICoreProperties.getInstance().deleteWhatchpointCondicionALL();
				loadWhatchpoint();
			}

			public void widgetDefaultSelected(SelectionEvent e) {
			}

		});

	}

	public void setTextAreaCondition(String valor) {
		// Usable only after createContents has built the field; before then textAreaCondition is
		// null.
		this.textAreaCondition.setText(valor);
		
	}
	
	public String getTextAreaCondition() {
		return this.textAreaCondition.getText();
	}
	/**
	 * Recarrega a tela.
	 * 
	 */
	public void refresh() {

		// Any exception from reading the store is shown as the page's error message instead of
		// reaching the dialog.
		try {
			// atualiza o campo da condição selecionada
			this.refreshTela();
		} catch (Exception e) {
			this.setErrorMessage(e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * Efetiva validação da interface
	 * 
	 * @return true se tudo ok
	 */
	@Override
	public boolean isValid() {

		// valida o texto da condição

		 
		if (this.getTextAreaCondition() == null) {
			// Only sets a message; the returned value still comes from super.isValid.
			this.setErrorMessage(Messages.WELMERENCondicaoPage_20);
		}
		 
		return super.isValid();
	}

	
	@Override
	public boolean performOk() {
		// Saves before clearing, because salvar reads the current text of the field.
		this.salvar();
		this.textAreaCondition.setText("");
		return super.performOk();
	}

	
	@Override
	protected void performApply() {
		 // Same order as performOk: salvar reads the field before it is cleared.
		 this.salvar();
		 this.textAreaCondition.setText("");
		super.performApply();
	}
 
	 
	@Override
	public boolean performCancel() {
		return super.performCancel();
	}

	 
	@Override
	protected void performDefaults() {
		super.performDefaults();
	}
 
 
	@Override
	public void performHelp() {
		super.performHelp();
	}
	
	@Override
	public void dispose() {
		// super.dispose releases the page's controls; the icon was created by this page and is
		// released separately.
		super.dispose();
		if (imgBreakpointEnabled != null) {
			imgBreakpointEnabled.dispose();
		}
	}
	
	public void salvar() {
	 
			
			// Empty text stores nothing and also skips the table reload.
			if (this.getTextAreaCondition().length() > 0){
				// -1 means no row is selected, so the text is appended as a new condition.
				if (indexCorrente == -1){
					
					TOTVSUICoreProperties.getInstance().addWhatchpointCondicion(this.getTextAreaCondition());
					
					
				}
				else {
					// Removes the selected entry, then gives the new text to the store with the
					// same position instead of appending it; indexCorrente keeps that position
					// afterwards.
					TOTVSUICoreProperties.getInstance().deleteWhatchpointCondicion(indexCorrente);	
					
					TOTVSUICoreProperties.getInstance().addWhatchpointCondicion(indexCorrente,this.getTextAreaCondition());
					
				
				}
				loadWhatchpoint();
			}
	}
	
	public void refreshTela() {

		if (indexCorrente != -1){
			 
			// Handles a stale index after the list shrinks; for example, index 3 with a two-entry
			// list fails this test, so the selection is reset and the field is cleared.
			if (indexCorrente<TOTVSUICoreProperties.getInstance().getWhatchpointCondicion().size())
			{
				textAreaCondition.setText((String) TOTVSUICoreProperties.getInstance().getWhatchpointCondicion().get(indexCorrente));
			
			}else{
				indexCorrente = -1;
				this.textAreaCondition.setText("");
			}
		}
		
	}

	 
	public void loadWhatchpoint() {
		// Clears rows first, so each call gives one row per non-empty stored condition instead of
		// appending duplicates.
		table.removeAll();
		// Asks the store to reload its list before reading it, so the table shows the current
		// stored state.
		TOTVSUICoreProperties.getInstance().refreshWhatchpointCondicion();
		
		java.util.List<String> lista  = TOTVSUICoreProperties.getInstance().getWhatchpointCondicion();
		
		Iterator iterator = lista.iterator();

		while(iterator.hasNext()) {
				String  condicao = (String) iterator.next();
				
				addItemTabela("",condicao);
				
				
		}
		
	}
	
}
