/*
 * Builds the accessories panel of the SQL editor: a DISTINCT check box above a tab folder with
 * four table viewers, each driven by its own part object for columns, conditions, groups and group
 * conditions. The constructor creates all widgets first and binds a QueryModel only afterwards,
 * because binding pushes the model into the parts and reads its distinct flag. From then on the
 * panel observes the model. The check box writes the flag into the model, and each model
 * notification refreshes the four viewers and resets the check box from the model, so the widgets
 * follow the model instead of keeping their own state.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.components.model.QueryModel;

import java.util.Observable;
import java.util.Observer;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.TabFolder;

public class SQLAcessories implements Observer {
	private final Composite parent;
	private final int style;
	private Button btnDistinct;
	private TableViewer tableViewerColumn;
	private TableViewer tableViewerConditions;
	private TableViewer tableViewerGroup;
	private TableViewer tableViewerGroupsCondition;
	private QueryModel queryModel;
	private ColumnsAcessoriesPart columnsPart;
	private ConditionsAcessoriesPart conditionsPart;
	private GroupsAcessoriesPart groupsPart;
	private GCAcessoriesPart gCPart;

	/**
	 * Creates the accessories controls inside the given parent.
	 */
	public SQLAcessories(Composite parent, int style, QueryModel queryModel) {
		this.parent = parent;
		this.style = style;
		// createControl must run before setObservable, which calls into the parts and the check
		// box that createControl creates.
		createControl();
		setObservable(queryModel);
	}

	private void createControl() {
		Composite composite = new Composite(parent, style);
		composite.setLayout(new GridLayout(1, false));
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);

		btnDistinct = new Button(composite, SWT.CHECK);
		btnDistinct.setText("DISTI&NCT"); //$NON-NLS-1$
		btnDistinct.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				// The queryModel field is read at click time, so the check box writes into the
				// model most recently passed to setObservable.
				queryModel.setDistinct(btnDistinct.getSelection());
			}

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
			}
		});

		TabFolder tbfAcessorios = new TabFolder(composite, SWT.SINGLE);
		GridData gd_tabFolder = new GridData(GridData.FILL_BOTH);
		tbfAcessorios.setLayoutData(gd_tabFolder);

		tableViewerColumn = new TableViewer(tbfAcessorios, SWT.FULL_SELECTION);
		// The queryModel field is not yet assigned when the parts are built; each part receives
		// the model later through setQueryModel in setObservable.
		columnsPart = new ColumnsAcessoriesPart(tableViewerColumn, queryModel);
		columnsPart.createColumnsTab(tbfAcessorios);

		tableViewerConditions = new TableViewer(tbfAcessorios, SWT.FULL_SELECTION);
		conditionsPart = new ConditionsAcessoriesPart(tableViewerConditions, queryModel);
		conditionsPart.createConditionsTab(tbfAcessorios);

		tableViewerGroup = new TableViewer(tbfAcessorios, SWT.FULL_SELECTION | SWT.BORDER);
		groupsPart = new GroupsAcessoriesPart(tableViewerGroup, queryModel);
		groupsPart.createGroupsTab(tbfAcessorios);

		tableViewerGroupsCondition = new TableViewer(tbfAcessorios, SWT.FULL_SELECTION | SWT.BORDER);
		gCPart = new GCAcessoriesPart(tableViewerGroupsCondition, queryModel);
		gCPart.createGroupConditionsTab(tbfAcessorios);
	}

	/**
	 * Registers this panel as an observer of the model, gives the model to all four parts and
	 * copies its distinct flag into the check box.
	 */
	public void setObservable(QueryModel queryModel) {
		this.queryModel = queryModel;
		this.queryModel.addObserver(this);
		columnsPart.setQueryModel(queryModel);
		conditionsPart.setQueryModel(queryModel);
		groupsPart.setQueryModel(queryModel);
		gCPart.setQueryModel(queryModel);
		btnDistinct.setSelection(queryModel.isDistinct());
	}

	/**
	 * Runs on each model notification. Refreshing makes the viewers reread their content, and the
	 * check box is reset so a DISTINCT change made elsewhere shows up.
	 */
	@Override
	public void update(Observable o, Object arg) {
		tableViewerColumn.refresh();
		tableViewerConditions.refresh();
		tableViewerGroup.refresh();
		tableViewerGroupsCondition.refresh();
		btnDistinct.setSelection(queryModel.isDistinct());
	}

	/**
	 * Applies the same flag to the check box and to each part, which handles its own tab.
	 */
	public void setEnabled(boolean enabled) {
		btnDistinct.setEnabled(enabled);
		columnsPart.setEnabled(enabled);
		conditionsPart.setEnabled(enabled);
		groupsPart.setEnabled(enabled);
		gCPart.setEnabled(enabled);
	}

}
