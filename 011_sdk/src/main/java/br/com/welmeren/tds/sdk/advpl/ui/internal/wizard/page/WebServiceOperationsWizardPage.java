/*
 * Lets the user pick which of four operations (select, insert, update, delete) to include, each
 * with a title and an observation, plus two check options stored as buildWsdl and runWsTest. The
 * chosen operations live in a working list of entries tagged by a type code. Checking a box
 * toggles the entry for that code and enables or disables its text boxes. Every checkbox click and
 * text edit reruns validation, which copies the text boxes into the entries and fails when no
 * entry exists or an entry lacks a title. Whenever the page becomes complete, the list and both
 * options are written back to the shared attributes.
 */
package br.com.welmeren.tds.sdk.advpl.ui.internal.wizard.page;

import br.com.welmeren.tds.sdk.advpl.internal.vo.CadastreButtonsVO;
import br.com.welmeren.tds.sdk.advpl.internal.vo.CodeAssistantVO;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public final class WebServiceOperationsWizardPage extends WizardPage implements ModifyListener {
	private final CodeAssistantVO attributes;
	/**
	 * Working list of clones; its order follows the attributes on load, then the order in which
	 * boxes are checked.
	 */
	private List<CadastreButtonsVO> operations = new ArrayList<>();
	private Composite containerParent;
	private Text txtInsertDescription;
	private Text txtInsertObservation;
	private Text txtDeleteDescription;
	private Text txtUpdateDescription;
	private Text txtSelectDescription;
	private Text txtDeleteObservation;
	private Text txtUpdateObservation;
	private Text txtSelectObservation;
	private Button btnSelect;
	private Button btnInsert;
	private Button btnDelete;
	private Button btnUpdate;
	private Button btnBuildClient;
	private Composite composite;
	private Label lblOperations;
	private Button btnRunTest;
	/**
	 * True while setVisible fills the widgets. Each setText fires modifyText and so validation,
	 * and this flag keeps saveAttributes from writing the half-built list back to the attributes.
	 */
	private boolean loading;

	public WebServiceOperationsWizardPage(final CodeAssistantVO attributes) {
		super("webServiceOperationsWizardPage");

		setTitle(CodeAssistantVO.WIZARD_TITLE + Messages.WebServiceOperationsWizardPage_1);
		setMessage(Messages.WebServiceOperationsWizardPage_2);

		this.attributes = attributes;
	}

	/**
	 * Rebuilds the list from the attributes on each showing and sets each checkbox according to
	 * whether an entry with its code exists.
	 */
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		if (visible) {
			loading = true;
			operations.clear();
			// All four boxes start unchecked, so a code that is absent from the attributes leaves
			// its box off.
			btnSelect.setSelection(false);
			btnInsert.setSelection(false);
			btnUpdate.setSelection(false);
			btnDelete.setSelection(false);

			for (CadastreButtonsVO operation : attributes.cadastreButtons) {
				operations.add(operation.clone());

				// Codes map to boxes as 1 select, 3 insert, 4 update and 5 delete; an entry with
				// any other code is kept in the list but matches no box.
				if (operation.type.equals("1")) {
					btnSelect.setSelection(true);
					txtSelectDescription.setText(operation.title);
					txtSelectObservation.setText(operation.observation);
				} else if (operation.type.equals("3")) {
					btnInsert.setSelection(true);
					txtInsertDescription.setText(operation.title);
					txtInsertObservation.setText(operation.observation);
				} else if (operation.type.equals("4")) {
					btnUpdate.setSelection(true);
					txtUpdateDescription.setText(operation.title);
					txtUpdateObservation.setText(operation.observation);
				} else if (operation.type.equals("5")) {
					btnDelete.setSelection(true);
					txtDeleteDescription.setText(operation.title);
					txtDeleteObservation.setText(operation.observation);
				}
			}

			btnBuildClient.setSelection(attributes.buildWsdl);
			btnRunTest.setSelection(attributes.runWsTest);

			// Cleared before validating, so a valid page saves the freshly loaded list and
			// options.
			loading = false;
			doValidatePage();
		}
	}

	/**
	 * Two-column grid: a label above the option boxes, a header row, then for each operation a
	 * checkbox with its title box on one row and an empty label with its observation box on the
	 * next.
	 */
	@Override
	public void createControl(Composite parent) {
		containerParent = new Composite(parent, SWT.NONE);
		setControl(containerParent);
		containerParent.setLayout(new GridLayout(2, false));

		lblOperations = new Label(containerParent, SWT.NONE);
		lblOperations.setText(Messages.WebServiceOperationsWizardPage_3);

		composite = new Composite(containerParent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		composite.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, false, false, 1, 1));

		btnBuildClient = new Button(composite, SWT.CHECK);
		btnBuildClient.setText(Messages.WebServiceOperationsWizardPage_4);
		btnBuildClient.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doValidatePage();
			}
		});

		btnRunTest = new Button(composite, SWT.CHECK);
		btnRunTest.setText(Messages.WebServiceOperationsWizardPage_5);
		btnRunTest.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				doValidatePage();
			}
		});

		Label lblMetodo = new Label(containerParent, SWT.NONE);
		lblMetodo.setText(Messages.WebServiceOperationsWizardPage_6);

		Label lblDescricao = new Label(containerParent, SWT.NONE);
		lblDescricao.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, true, false, 1, 1));
		lblDescricao.setText(Messages.WebServiceOperationsWizardPage_7);

		btnInsert = new Button(containerParent, SWT.CHECK);
		btnInsert.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleInsertOperation();
				doValidatePage();
			}
		});
		
		btnInsert.setText(Messages.WebServiceOperationsWizardPage_8);
		txtInsertDescription = new Text(containerParent, SWT.BORDER);
		txtInsertDescription.addModifyListener(this);
		txtInsertDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		// Filler in the first column, so the observation box lines up under the title box.
		new Label(containerParent, SWT.NONE);
		txtInsertObservation = new Text(containerParent, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txtInsertObservation.addModifyListener(this);
		
		txtInsertObservation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		btnDelete = new Button(containerParent, SWT.CHECK);
		btnDelete.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleDeleteOperation();
				doValidatePage();
			}
		});
		
		btnDelete.setText(Messages.WebServiceOperationsWizardPage_9);

		txtDeleteDescription = new Text(containerParent, SWT.BORDER);
		txtDeleteDescription.addModifyListener(this);
		txtDeleteDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		new Label(containerParent, SWT.NONE);
		
		txtDeleteObservation = new Text(containerParent, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txtDeleteObservation.addModifyListener(this);
		
		txtDeleteObservation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		btnUpdate = new Button(containerParent, SWT.CHECK);
		btnUpdate.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleUpdateOperation();
				doValidatePage();
			}
		});
		btnUpdate.setLayoutData(new GridData(SWT.LEFT, SWT.TOP, false, false, 1, 1));
		
		btnUpdate.setText(Messages.WebServiceOperationsWizardPage_10);

		txtUpdateDescription = new Text(containerParent, SWT.BORDER);
		txtUpdateDescription.addModifyListener(this);
		txtUpdateDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		new Label(containerParent, SWT.NONE);
		
		txtUpdateObservation = new Text(containerParent, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txtUpdateObservation.addModifyListener(this);
		
		txtUpdateObservation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));

		btnSelect = new Button(containerParent, SWT.CHECK);
		btnSelect.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(SelectionEvent e) {
				toggleSelectOperation();
				doValidatePage();
			}
		});
		
		btnSelect.setText(Messages.WebServiceOperationsWizardPage_11);
		txtSelectDescription = new Text(containerParent, SWT.BORDER);
		txtSelectDescription.addModifyListener(this);
		txtSelectDescription.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		new Label(containerParent, SWT.NONE);
		
		txtSelectObservation = new Text(containerParent, SWT.BORDER | SWT.WRAP | SWT.MULTI);
		txtSelectObservation.addModifyListener(this);
		
		txtSelectObservation.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 1, 1));
	}

	/**
	 * Null means valid; any message also marks the page incomplete.
	 */
	private void updateStatus(final String error) {
		setErrorMessage(error);
		setPageComplete(error == null);
	}

	private void doValidatePage() {
		// An empty list fails first, so unchecking every box blocks the page.
		if (operations.size() == 0) {
			updateStatus(Messages.WebServiceOperationsWizardPage_12);
			return;
		}

		// Entries are checked in list order, and the first one without a title is reported.
		// Example: an insert entry titled Add followed by a delete entry with a blank box reports
		// the routine delete.
		for (CadastreButtonsVO operation : operations) {
			if (operation.type.equals("1")) {
				// The observation boxes have modify listeners too, so their text reaches the entry
				// on every edit.
				operation.title = txtSelectDescription.getText().trim();
				operation.observation = txtSelectObservation.getText().trim();
			} else if (operation.type.equals("3")) {
				operation.title = txtInsertDescription.getText().trim();
				operation.observation = txtInsertObservation.getText().trim();
			} else if (operation.type.equals("4")) {
				operation.title = txtUpdateDescription.getText().trim();
				operation.observation = txtUpdateObservation.getText().trim();
			} else if (operation.type.equals("5")) {
				operation.title = txtDeleteDescription.getText().trim();
				operation.observation = txtDeleteObservation.getText().trim();
			} else {
				operation.title = "";
				operation.observation = "";
			}

			if (operation.title.isEmpty()) {
				updateStatus(String.format(Messages.WebServiceOperationsWizardPage_15, operation.routine));
				return;
			}
		}

		updateStatus(null);
	}

	/**
	 * Skipped during loading; otherwise replaces the attribute entries with clones and stores the
	 * state of both option boxes.
	 */
	public void saveAttributes() {
		if (!loading) {
			attributes.cadastreButtons.clear();

			for (CadastreButtonsVO operation : operations) {
				attributes.cadastreButtons.add(operation.clone());
			}

			attributes.buildWsdl = btnBuildClient.getSelection();
			attributes.runWsTest = btnRunTest.getSelection();
		}
	}

	/**
	 * Every move to complete saves, so the attributes track the latest valid state of the page.
	 */
	@Override
	public void setPageComplete(boolean complete) {
		super.setPageComplete(complete);

		if (complete) {
			saveAttributes();
		}
	}

	/**
	 * Returns the new entry when the toggle adds one, with its code, routine and current trimmed
	 * text set, or null when it removes one. The text boxes are enabled only while the entry
	 * exists.
	 */
	protected CadastreButtonsVO toggleSelectOperation() {
		CadastreButtonsVO operation = toggleOperation("1");

		if (operation != null) {
			operation.type = "1";
			operation.routine = "select";
			operation.title = txtSelectDescription.getText().trim();
			operation.observation = txtSelectObservation.getText().trim();
		}

		txtSelectDescription.setEnabled(operation != null);
		txtSelectObservation.setEnabled(operation != null);

		return operation;
	}

	/**
	 * Same toggle, for code 5 with routine delete.
	 */
	protected CadastreButtonsVO toggleDeleteOperation() {
		CadastreButtonsVO operation = toggleOperation("5");

		if (operation != null) {
			operation.type = "5";
			operation.routine = "delete";
			operation.title = txtDeleteDescription.getText().trim();
			operation.observation = txtDeleteObservation.getText().trim();
		}

		txtDeleteDescription.setEnabled(operation != null);
		txtDeleteObservation.setEnabled(operation != null);

		return operation;
	}

	/**
	 * Same toggle, for code 3 with routine insert.
	 */
	protected CadastreButtonsVO toggleInsertOperation() {
		CadastreButtonsVO operation = toggleOperation("3");

		if (operation != null) {
			operation.type = "3";
			operation.routine = "insert";
			operation.title = txtInsertDescription.getText().trim();
			operation.observation = txtInsertObservation.getText().trim();
		}

		txtInsertDescription.setEnabled(operation != null);
		txtInsertObservation.setEnabled(operation != null);

		return operation;
	}

	/**
	 * Same toggle, for code 4 with routine update.
	 */
	protected CadastreButtonsVO toggleUpdateOperation() {
		CadastreButtonsVO operation = toggleOperation("4");

		if (operation != null) {
			operation.type = "4";
			operation.routine = "update";
			operation.title = txtUpdateDescription.getText().trim();
			operation.observation = txtUpdateObservation.getText().trim();
		}

		txtUpdateDescription.setEnabled(operation != null);
		txtUpdateObservation.setEnabled(operation != null);

		return operation;
	}

	// Removes the operation with the given code if present; otherwise adds a new one and returns it.
	private CadastreButtonsVO toggleOperation(String operationCode) {
		CadastreButtonsVO result = null;

		for (CadastreButtonsVO button : operations) {
			if (button.type.equals(operationCode)) {
				result = button;
				break;
			}
		}

		// A new entry is appended at the end; the calling toggle method fills in its type,
		// routine, title and observation.
		if (result == null) {
			result = new CadastreButtonsVO();
			operations.add(result);
		} else {
			operations.remove(result);
			result = null;
		}

		return result;
	}

	/**
	 * An edit in any of the eight text boxes revalidates, which also pushes the current text of
	 * every box into the matching entries.
	 */
	@Override
	public void modifyText(ModifyEvent e) {
		doValidatePage();
	}
}
