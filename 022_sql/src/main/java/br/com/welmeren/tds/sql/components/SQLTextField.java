/*
 * Shows the generated SQL in a syntax-styled text area and rebuilds it from every registered
 * QueryModel whenever one of them notifies. addQueryModel adds a model and subscribes this field
 * to it; removeQueryModel removes models by name. The text can be read, set or made read-only. One
 * external ModifyListener receives every text change, including changes caused by regeneration.
 * validateError and validateWarning inspect the text and the registered models, and each returns a
 * message or null.
 */
package br.com.welmeren.tds.sql.components;

import br.com.welmeren.tds.sql.Messages;
import br.com.welmeren.tds.sql.component.entity.Condition;
import br.com.welmeren.tds.sql.component.entity.LogicalOperator;
import br.com.welmeren.tds.sql.components.model.QueryModel;
import br.com.welmeren.tds.sql.components.sqlbuilder.WELMERENBirtSQLBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SQLTextField implements Observer {

	private transient StyledText m_queryTextField;
	private SQLLineStyler lineStyler = new SQLLineStyler();
	/**
	 * Only one forwarded listener is kept; addModifyListener replaces any earlier one.
	 */
	private ModifyListener modifyListener;
	private Composite parent;
	private final List<QueryModel> queryModels;

	/**
	 * Creates the query text field inside the given parent.
	 */
	public SQLTextField(Composite parent, int style) {
		this.parent = parent;
		queryModels = new ArrayList<QueryModel>();
		createControl();
	}

	private void createControl() {
		Composite composite = new Composite(parent, SWT.NONE);
		GridLayout layout = new GridLayout(1, false);
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		composite.setLayout(layout);
		GridData layoutData = new GridData(GridData.FILL_HORIZONTAL);
		composite.setLayoutData(layoutData);

		Label fieldLabel = new Label(composite, SWT.NONE);
		fieldLabel.setText("&Query:"); //$NON-NLS-1$
		GridData layoutDataField = new GridData();
		layoutDataField.verticalAlignment = SWT.TOP;
		fieldLabel.setLayoutData(layoutDataField);

		m_queryTextField = new StyledText(composite, SWT.BORDER | SWT.V_SCROLL | SWT.H_SCROLL);
		GridData data = new GridData(GridData.FILL_HORIZONTAL);
		data.verticalAlignment = SWT.FILL;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 78;
		m_queryTextField.setLayoutData(data);

		m_queryTextField.addLineStyleListener(lineStyler);

		// The font is created here and released by the text widget's dispose listener, since SWT
		// fonts hold native resources that must be disposed explicitly.
		final Font queryFont = new Font(composite.getDisplay(), "Consolas", 10, SWT.NORMAL);
		m_queryTextField.setFont(queryFont);
		m_queryTextField.addDisposeListener(new DisposeListener() {

			@Override
			public void widgetDisposed(DisposeEvent e) {
				queryFont.dispose();
			}
		});
		// A fixed inner listener is registered once and delegates to the current modifyListener,
		// so the external listener can be set or replaced after the widget exists. A null listener
		// is skipped.
		m_queryTextField.addModifyListener(new ModifyListener() {

			@Override
			public void modifyText(ModifyEvent e) {
				if (modifyListener != null) {
					modifyListener.modifyText(e);
				}
			}
		});
	}

	public void addQueryModel(QueryModel queryModel) {
		queryModels.add(queryModel);
		queryModel.addObserver(this);
	}

	/**
	 * Removes every registered model whose name equals the given model's name, not only the same
	 * instance, and unsubscribes each one.
	 */
	public void removeQueryModel(QueryModel queryModel) {
		// Matches are collected first and removed after the loop, because removing from
		// queryModels while iterating over it would throw ConcurrentModificationException.
		List<QueryModel> modelsToRemove = new ArrayList<QueryModel>();
		for (QueryModel queryModelTemp : queryModels) {
			if (queryModel.getName().equals(queryModelTemp.getName())) {
				queryModelTemp.deleteObserver(this);
				modelsToRemove.add(queryModelTemp);
			}
		}
		queryModels.removeAll(modelsToRemove);
		// If models remain, changedFieldsSelection is called on the first of them; with an empty
		// list nothing further happens here.
		if (queryModels.size() > 0) {
			QueryModel queryModelTemp = queryModels.get(0);
			if (queryModelTemp != null) {
				queryModelTemp.changedFieldsSelection();
			}
		}
	}

	public void setEnabled(boolean enabled) {
		m_queryTextField.setEditable(enabled);
	}

	public String getQueryText() {
		return m_queryTextField.getText();
	}

	public void setQueryText(String queryText) {
		m_queryTextField.setText(queryText);
	}

	public void addModifyListener(ModifyListener modifyListener) {
		this.modifyListener = modifyListener;
	}

	/**
	 * Releases the styler's colours and detaches the styler; the text widget itself is not
	 * disposed here.
	 */
	public void dispose() {
		lineStyler.disposeColors();
		m_queryTextField.removeLineStyleListener(lineStyler);
	}

	/**
	 * Validate the state of the Diagram
	 * Conditions cannot be with null 'Logical Operators'
	 * Conditions with %EXP:...% must have '%' in the end
	 * 
	 * @return ERROR message (if any)
	 */
	public String validateError() {
		// The empty-text message is only a fallback: any condition error found in the loop below
		// is returned instead.
		String errorMessage = null;

		if (m_queryTextField == null || m_queryTextField.getText().trim().isEmpty()) {
			errorMessage = Messages.SQLTextField_2;
		}

		for (QueryModel model : queryModels) {
			Iterator<Condition> iterator = model.getConditions().iterator();
			while (iterator.hasNext()) {
				Condition condition = iterator.next();
				// The logical-operator check skips the last condition of each model, since no
				// condition follows it. With conditions A, B and C, only A and B must carry an
				// operator other than NONE.
				if (iterator.hasNext()) {
					if (condition.getLogicalOperator() == null
							|| condition.getLogicalOperator().equals(LogicalOperator.NONE)) {
						return condition.getColumnName() + Messages.SQLTextField_3;
					}
				}

				String value = condition.getValue();
				if (value != null) {
					// The value is trimmed and upper-cased before the test, so ' %exp:X' fails
					// because it does not end in '%', while '%Exp:X%' passes. The message shows
					// the original value.
					value = value.trim().toUpperCase();
					if (value.contains("%EXP:")) { //$NON-NLS-1$
						boolean closeCorrectly = value.endsWith("%"); //$NON-NLS-1$
						if (!closeCorrectly) {
							return Messages.SQLTextField_6 + condition.getValue();
						}
					}
				}
			}
		}
		return errorMessage;
	}

	public String validateWarning() {
		// The count is summed across all models and checked after each one. With 200 and 60
		// selected columns, the warning is returned at the second model, since 260 exceeds 250.
		int count = 0;
		for (QueryModel model : queryModels) {
			count += model.getSelectedColumnsLength();
			if (count > 250) {
				return Messages.SQLTextField_7;
			}
		}
		return null;
	}

	/**
	 * Any notification from any registered model rebuilds the whole query from all models. setText
	 * also raises the modify event, so the forwarded listener sees generated text as well.
	 */
	@Override
	public void update(Observable o, Object arg) {
		WELMERENBirtSQLBuilder sqlBuilder = new WELMERENBirtSQLBuilder(queryModels);
		m_queryTextField.setText(sqlBuilder.constructQuery());
	}

}
