/*
 * Shows a filterable, multi-select list of TableInfoVO rows and records the chosen tables and the
 * dependent/foreign-table options in a CatalogSelectionVO that callers read through
 * getCatalogSelectionVO. The constructor builds the widgets, and initListCatalog turns an empty or
 * null catalog into a placeholder row or an error status. reloadCatalogVO later swaps the viewer
 * input and enables or disables the controls. Each change in the list selection copies the
 * selected tables into the VO and then rewrites the error label, so the label holds the current
 * validation message.
 */
package br.com.welmeren.tds.erd.ui.composite;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.composite.provider.CatalogCompositeFilter;
import br.com.welmeren.tds.erd.ui.composite.provider.CatalogCompositeLabelProvider;
import br.com.welmeren.tds.erd.ui.composite.provider.CatalogCompositeProvider;
import br.com.welmeren.tds.erd.vo.CatalogSelectionVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;

/**
 * Componente de seleção de catálogo.
 */
public class CatalogSelectionComposite extends Composite {

	/**
	 * Model filled in place by the listeners; the same instance is returned to callers.
	 */
	private CatalogSelectionVO catalogSelectionVO = new CatalogSelectionVO();

	private CatalogCompositeFilter filter;

	private Text filterText;
	private ListViewer listViewer;
	private Button chDependentTable;
	private Button chForeignTable;
	private Spinner spinnerDependentes;
	private Spinner spinnerEstrangeiras;
	/**
	 * Carries both load-time status and selection validation, and getError exposes its text.
	 */
	private Label lblError;

	/**
	 * Starts false and is only set true in reloadCatalogVO, so the filter and checkboxes stay
	 * disabled until a non-null catalog is loaded.
	 */
	private boolean controlEnabled = false;

	/**
	 * Construtor
	 * 
	 * @param parent Composite pai
	 * @param style Tipo de estilo
	 * @param listCatalog Dados
	 */
	public CatalogSelectionComposite(Composite parent, int style, List<TableInfoVO> listCatalog) {

		super(parent, style);

		this.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		this.setLayout(new GridLayout(1, false));

		// Created before initListCatalog because that method writes status into this label through
		// updateStatus.
		this.lblError = new Label(this, SWT.NONE);

		// An empty list gets a placeholder row added to the caller's own list object; a null list
		// stays null and becomes the viewer input as is.
		listCatalog = this.initListCatalog(listCatalog);

		Label lblFilter = new Label(this, SWT.NONE);
		lblFilter.setText(Messages.CatalogSelectionComposite_0);

		this.filterText = new Text(this, SWT.BORDER);
		this.filterText.setEnabled(this.controlEnabled);
		GridData gd_filterText = new GridData(GridData.FILL_HORIZONTAL);
		this.filterText.setLayoutData(gd_filterText);
		this.filterText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				// Relies on filter being assigned further down the constructor; the viewer is
				// refreshed so the new regex is applied to the rows.
				CatalogSelectionComposite.this.filter.setRegex(CatalogSelectionComposite.this.getFilterText());
				CatalogSelectionComposite.this.listViewer.refresh();
			}
		});

		Label lblMatchingItems = new Label(this, SWT.NONE);
		lblMatchingItems.setText(Messages.CatalogSelectionComposite_1);

		Composite compositeList = new Composite(this, 1);
		GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
		// Fixes the list's height at 150 pixels while its width follows the parent.
		gridData.heightHint = 150;
		compositeList.setLayoutData(gridData);
		compositeList.setLayout(new FillLayout(SWT.VERTICAL));

		this.listViewer = new ListViewer(compositeList, SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.MULTI);
		this.listViewer.setContentProvider(new CatalogCompositeProvider());
		this.listViewer.setLabelProvider(new CatalogCompositeLabelProvider());
		this.listViewer.setInput(listCatalog);

		// Starts with an empty regex and is updated in place on each filter edit rather than
		// replaced.
		this.filter = new CatalogCompositeFilter("");
		this.listViewer.addFilter(this.filter);

		this.listViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// The model must be updated before validateInput checks whether any table is
				// selected.
				CatalogSelectionComposite.this.validateSelection();
				CatalogSelectionComposite.this.validateInput();

			}
		});

		this.populateViewer();

		Group incluirGroup = new Group(this, SWT.SHADOW_ETCHED_IN);
		incluirGroup.setText(Messages.CatalogSelectionComposite_2);
		// Seven columns put the whole option row on one line: checkbox, label and spinner for
		// dependents, a spacer, then the same three for foreign tables.
		incluirGroup.setLayout(new GridLayout(7, false));
		incluirGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

		this.chDependentTable = new Button(incluirGroup, SWT.CHECK);
		this.chDependentTable.setText(Messages.CatalogSelectionComposite_3);
		this.chDependentTable.setEnabled(this.controlEnabled);
		this.chDependentTable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selection = CatalogSelectionComposite.this.chDependentTable.getSelection();
				CatalogSelectionComposite.this.catalogSelectionVO.setDependenteTable(selection);
			}
		});

		Label lblNivelDependentes = new Label(incluirGroup, SWT.NONE);
		lblNivelDependentes.setText(Messages.CatalogSelectionComposite_4);

		this.spinnerDependentes = new Spinner(incluirGroup, SWT.BORDER);
		// Level range is 1 to 3; the spinner starts disabled and is only enabled through
		// setControlEnabled.
		this.spinnerDependentes.setMinimum(1);
		this.spinnerDependentes.setMaximum(3);
		this.spinnerDependentes.setEnabled(false);
		this.spinnerDependentes.addSelectionListener(new SelectionListener() {

			// The VO level only changes on a spinner event, so an untouched spinner leaves the
			// VO's own initial level in place.
			public void widgetSelected(SelectionEvent e) {
				int selection = CatalogSelectionComposite.this.spinnerDependentes.getSelection();
				CatalogSelectionComposite.this.catalogSelectionVO.setDependenteTableLevel(selection);

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				this.widgetSelected(e);

			}
		});

		Label label = new Label(incluirGroup, SWT.NONE);
		// Blank text only widens the gap in the fourth column between the two option sets.
		label.setText("       ");

		this.chForeignTable = new Button(incluirGroup, SWT.CHECK);
		this.chForeignTable.setText(Messages.CatalogSelectionComposite_5);
		this.chForeignTable.setEnabled(this.controlEnabled);
		this.chForeignTable.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				boolean selection = CatalogSelectionComposite.this.chForeignTable.getSelection();
				CatalogSelectionComposite.this.catalogSelectionVO.setForeignTable(selection);
			}
		});

		Label lblNivelEstrangeiras = new Label(incluirGroup, SWT.NONE);
		lblNivelEstrangeiras.setText(Messages.CatalogSelectionComposite_6);

		this.spinnerEstrangeiras = new Spinner(incluirGroup, SWT.BORDER);
		this.spinnerEstrangeiras.setMinimum(1);
		this.spinnerEstrangeiras.setMaximum(3);
		this.spinnerEstrangeiras.setEnabled(false);
		this.spinnerEstrangeiras.addSelectionListener(new SelectionListener() {

			public void widgetSelected(SelectionEvent e) {
				int selection = CatalogSelectionComposite.this.spinnerEstrangeiras.getSelection();
				CatalogSelectionComposite.this.catalogSelectionVO.setForeignTableLevel(selection);

			}

			public void widgetDefaultSelected(SelectionEvent e) {
				this.widgetSelected(e);

			}
		});

		// Replaces any status written by initListCatalog with the no-selection message, or with an
		// empty text when the VO already has tables.
		this.validateInput();

	}

	/**
	 * Set dados no objeto
	 * 
	 * @param listCatalog Dados
	 */
	public void reloadCatalogVO(List<TableInfoVO> listCatalog) {

		// A non-null list enables all five controls, including the two spinners; null disables
		// them.
		this.controlEnabled = listCatalog != null;
		this.setControlEnabled();

		if (listCatalog == null) {
			// Placeholder row with an empty alias, which validateSelection never copies into the
			// model.
			listCatalog = new ArrayList<>();
			TableInfoVO tableInfoVO = new TableInfoVO();
			tableInfoVO.alias = "";
			tableInfoVO.descricao = Messages.CatalogSelectionComposite_8;

			listCatalog.add(tableInfoVO);
		}

		this.listViewer.setInput(listCatalog);
		this.populateViewer();
	}

	/**
	 * Recuperar o objeto modelo.
	 * 
	 * @return Objeto modelo
	 */
	public CatalogSelectionVO getCatalogSelectionVO() {
		return this.catalogSelectionVO;
	}

	public String getFilterText() {
		return this.filterText.getText();
	}

	/**
	 * Status messages and errors share the one label.
	 */
	protected void updateStatus(String message) {
		this.setError(message);
	}

	/**
	 * Recuperar o erro: usado na classe principal
	 * 
	 * @return Texto do erro
	 */
	public String getError() {
		return this.lblError.getText();
	}

	/**
	 * Setar erro
	 * 
	 * @param error Valor do erro
	 */
	public void setError(String error) {
		this.lblError.setText(error);
	}

	private List<TableInfoVO> initListCatalog(List<TableInfoVO> listCatalog) {

		// Empty list: one placeholder row plus a status message; null: an error status and
		// disabled controls.
		if (listCatalog != null) {
			if (listCatalog.size() == 0) {
				TableInfoVO tableInfo = new TableInfoVO();
				tableInfo.alias = "";
				tableInfo.descricao = Messages.CatalogSelectionComposite_10;
				listCatalog.add(tableInfo);
				this.updateStatus(Messages.CatalogSelectionComposite_11);
			}
		} else {
			this.updateStatus(Messages.CatalogSelectionComposite_12);
			this.controlEnabled = false;
		}
		return listCatalog;
	}

	private void populateViewer() {
		Object input = this.listViewer.getInput();
		// Refreshes only a List input, so a null input from the constructor is skipped.
		if (input instanceof List<?>) {
			this.listViewer.refresh();
		}
	}

	private void validateSelection() {
		IStructuredSelection selection = (IStructuredSelection) this.listViewer.getSelection();
		// Clears and re-adds, so the model mirrors the viewer's current selection, including an
		// empty one. Every element is cast to TableInfoVO; placeholder rows (empty alias) are not added.
		this.catalogSelectionVO.getSelectedTables().clear();
		Iterator iterator = selection.iterator();
		while (iterator.hasNext()) {
			TableInfoVO tableInfoVO = (TableInfoVO) iterator.next();
			if ("".equals(tableInfoVO.alias)) {
				continue;
			}
			this.catalogSelectionVO.addTableInfo(tableInfoVO);
		}
	}

	private void validateInput() {
		String message = "";
		// A null list and an empty list give the same message.
		if (this.catalogSelectionVO.getSelectedTables() == null
				|| this.catalogSelectionVO.getSelectedTables().isEmpty()) {
			message = Messages.CatalogSelectionComposite_14;
		}
		// An empty message clears the label.
		this.updateStatus(message);
	}

	private void setControlEnabled() {

		this.chDependentTable.setEnabled(this.controlEnabled);
		this.chForeignTable.setEnabled(this.controlEnabled);
		this.spinnerDependentes.setEnabled(this.controlEnabled);
		this.spinnerEstrangeiras.setEnabled(this.controlEnabled);
		this.filterText.setEnabled(this.controlEnabled);
	}

}
