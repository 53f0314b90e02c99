/*
 * Dialog that creates or edits an EAttribute's name, description, type, size, decimal places and
 * key flags. createDialogArea builds the fields and wires each one to validate. createContents
 * then fills the type combo, loads the existing attribute and validates. On OK the field values
 * are written to the attribute through a RecordingCommand on the editor's command stack. setEntity
 * and setCurrentFieldName must be called before the dialog opens for the duplicate-name check to
 * see them.
 */
package br.com.welmeren.tds.erd.ui.dialogs;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.TypeUtil;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class AttributeDialog extends TitleAreaDialog {

	/**
	 * Supplies the transactional editing domain whose command stack records the changes.
	 */
	private final IDiagramBehavior diagramEditor;
	/**
	 * Null in create mode; okPressed then fills it with a new attribute, which getEAttribute
	 * returns.
	 */
	private EAttribute eAttribute;
	private Text nameText;
	private Text descriptionText;
	private CCombo combo;
	private Button checkPk;
	private Button checkFk;
	private Text sizeText;
	private Text precisionText;
	private Label messageLabel;
	/**
	 * The combo items are added in this order, so a combo selection index is also an index into
	 * this array.
	 */
	private final String[] keys = TypeUtil.getKeys();
	private Label lbDescription;
	private Label lbType;
	private Label lbSize;
	private Label lbDecimal;
	/**
	 * When null, validate skips the duplicate-name check.
	 */
	private EClass entity;
	/**
	 * Name that may match an existing attribute without being reported as a duplicate, so an
	 * attribute being edited can keep its own name.
	 */
	private String currentFieldName;

	public AttributeDialog(Shell parentShell, IDiagramBehavior editor) {
		super(parentShell);
		setTitle(Messages.AttributeDialog_0);
		this.diagramEditor = editor;
	}

	public AttributeDialog(Shell parentShell, IDiagramBehavior diagramEditor, EAttribute eAttribute) {
		this(parentShell, diagramEditor);
		setTitle(Messages.AttributeDialog_1);
		this.eAttribute = eAttribute;
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite dialogArea = (Composite) super.createDialogArea(parent);
		Composite contentComposite = new Composite(dialogArea, SWT.NONE);
		GridData gd_contentComposite = new GridData(SWT.LEFT, SWT.CENTER, false, false, 1, 1);
		gd_contentComposite.heightHint = 210;
		gd_contentComposite.widthHint = 410;
		contentComposite.setLayoutData(gd_contentComposite);
		// Three columns: label, input, then an empty filler label that closes each row.
		contentComposite.setLayout(new GridLayout(3, false));

		// Shared by all text fields, so every keystroke re-validates the whole form.
		ModifyListener listener = new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				validate();
			}
		};

		SelectionListener selectionListener = new SelectionListener() {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}

			// Pressing Enter in the combo validates the same way as a selection.
			public void widgetDefaultSelected(SelectionEvent e) {
				widgetSelected(e);
			}
		};

		Label label = new Label(contentComposite, SWT.NONE);
		label.setText(Messages.AttributeDialog_2);

		nameText = new Text(contentComposite, SWT.BORDER);
		nameText.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1));
		nameText.addModifyListener(listener);

		new Label(contentComposite, SWT.NONE);

		lbDescription = new Label(contentComposite, SWT.NONE);
		lbDescription.setText(Messages.AttributeDialog_3);

		this.descriptionText = new Text(contentComposite, SWT.BORDER);
		GridData gd_descriptionText = new GridData(SWT.FILL, SWT.FILL, false, false, 1, 1);
		gd_descriptionText.heightHint = 19;
		this.descriptionText.setLayoutData(gd_descriptionText);

		this.descriptionText.addModifyListener(listener);

		new Label(contentComposite, SWT.NONE);

		lbType = new Label(contentComposite, SWT.NONE);
		lbType.setText(Messages.AttributeDialog_4);

		combo = new CCombo(contentComposite, SWT.BORDER);
		combo.addSelectionListener(selectionListener);

		new Label(contentComposite, SWT.NONE);

		lbSize = new Label(contentComposite, SWT.NONE);
		lbSize.setText(Messages.AttributeDialog_5);

		sizeText = new Text(contentComposite, SWT.BORDER);
		sizeText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		sizeText.addModifyListener(listener);

		new Label(contentComposite, SWT.NONE);

		lbDecimal = new Label(contentComposite, SWT.NONE);
		lbDecimal.setText(Messages.AttributeDialog_6);

		precisionText = new Text(contentComposite, SWT.BORDER);
		precisionText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 1, 1));
		precisionText.addModifyListener(listener);

		// Checkbox rows put an empty label in the label column so the box lines up with the
		// inputs.
		new Label(contentComposite, SWT.NONE);
		checkFk = new Button(contentComposite, SWT.CHECK);
		checkFk.setText(Messages.AttributeDialog_7);
		checkFk.addSelectionListener(selectionListener);

		new Label(contentComposite, SWT.NONE);
		new Label(contentComposite, SWT.NONE);

		checkPk = new Button(contentComposite, SWT.CHECK);
		checkPk.setText(Messages.AttributeDialog_8);
		checkPk.addSelectionListener(selectionListener);

		new Label(contentComposite, SWT.NONE);
		new Label(contentComposite, SWT.NONE);

		messageLabel = new Label(contentComposite, SWT.NONE);
		// Spans all three columns under the fields.
		messageLabel.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		messageLabel.setForeground(getShell().getDisplay().getSystemColor(SWT.COLOR_RED));
		messageLabel.setText("");

		return contentComposite;
	}

	@Override
	protected Control createContents(Composite parent) {
		// Loading and validating must follow super.createContents because validate calls getButton
		// for OK, which exists only after the button bar is built; loadEAttribute's setText calls
		// also fire validate through the modify listeners.
		Control control = super.createContents(parent);
		setTitle(this.eAttribute == null ? Messages.AttributeDialog_0 : Messages.AttributeDialog_1);
		loadComboItems();
		loadEAttribute();
		validate();
		return control;
	}

	@Override
	protected void configureShell(Shell newShell) {
		super.configureShell(newShell);
		newShell.setText(Messages.AttributeDialog_10);
	}

	@Override
	protected Point getInitialSize() {
		// Fixed initial dialog size in pixels.
		return new Point(419, 355);
	}

	@Override
	protected void okPressed() {
		// Writes the model before the dialog closes, so callers read an up-to-date attribute from
		// getEAttribute.
		updateEAttribute();
		super.okPressed();
	}

	public EAttribute getEAttribute() {
		return eAttribute;
	}

	private void loadComboItems() {
		// Items keep the order of keys, which updateEAttribute relies on.
		for (int idx = 0; idx < keys.length; idx++) {
			this.combo.add(keys[idx]);
		}
	}

	/**
	 * Each later failing check overwrites the message, so the last one wins: a blank name with
	 * size "abc" reports the size error. OK is enabled only when every check passes.
	 */
	private void validate() {
		String message = "";
		if (nameText == null || nameText.getText() == null || nameText.getText().trim().isEmpty()) {
			message = Messages.AttributeDialog_12;
		} else if (combo == null || combo.getSelectionIndex() == -1) {
			message = Messages.AttributeDialog_13;
		}

		if (this.entity != null) {
			for (EAttribute field : entity.getEAllAttributes()) {
				// The match ignores case but the exemption compares exactly: editing "Codigo" and
				// renaming it to "CODIGO" matches the field "Codigo", and because currentFieldName
				// "Codigo" differs from "CODIGO" it is reported as a duplicate.
				if (nameText.getText() != null && field != null && nameText.getText().equalsIgnoreCase(field.getName())) {
					if (this.currentFieldName == null || !this.currentFieldName.equals(nameText.getText())) {
						message = Messages.AttributeDialog_14;
					}
				}
			}
		}

		try {
			if (sizeText != null && !sizeText.getText().isEmpty()) {
				// Parsed only to check the format; the text is stored unchanged. An empty field is
				// accepted, and so is a signed value such as "-5".
				Integer.parseInt(sizeText.getText());
			}
		} catch (NumberFormatException e) {
			message = Messages.AttributeDialog_15;
		}

		try {
			if (precisionText != null && !precisionText.getText().isEmpty()) {
				Integer.parseInt(precisionText.getText());
			}
		} catch (NumberFormatException e) {
			message = Messages.AttributeDialog_16;
		}

		if (message != null && !message.isEmpty()) {
			setErrorMessage(message);
		} else {
			setErrorMessage(null);
		}
		getButton(IDialogConstants.OK_ID).setEnabled(message.isEmpty());
	}

	private void loadEAttribute() {

		if (this.eAttribute != null) {

			nameText.setText(eAttribute.getName());

			// Missing annotations show as empty text.
			String description = AnnotationUtil.getDescription(eAttribute) != null ? AnnotationUtil.getDescription(eAttribute) : "";
			descriptionText.setText(description);

			// Selects the combo entry whose name matches the stored type; when none matches,
			// nothing is selected and validate keeps OK disabled until a type is chosen.
			String name = TypeUtil.convertTypeToString(AnnotationUtil.getType(eAttribute));
			for (int idx = 0; idx < this.combo.getItems().length; idx++) {
				if (this.combo.getItem(idx).equals(name)) {
					this.combo.select(idx);
					break;
				}
			}

			String size = AnnotationUtil.getSize(eAttribute) != null ? AnnotationUtil.getSize(eAttribute) : "";
			sizeText.setText(size);

			String decimal = AnnotationUtil.getDecimal(eAttribute) != null ? AnnotationUtil.getDecimal(eAttribute) : "";
			precisionText.setText(decimal);

			checkPk.setSelection(AnnotationUtil.isPk(eAttribute));
			checkFk.setSelection(AnnotationUtil.isFk(eAttribute));
		}

	}

	private void updateEAttribute() {

		if (this.eAttribute == null) {
			// The new attribute is only created here and is not added to any entity.
			eAttribute = EcoreFactory.eINSTANCE.createEAttribute();
		}

		TransactionalEditingDomain editingDomain = this.diagramEditor.getEditingDomain();
		TransactionalCommandStack stack = null;

		if (editingDomain != null) {
			stack = (TransactionalCommandStack) editingDomain.getCommandStack();
		}

		try {

			stack.execute((new RecordingCommand(editingDomain) {

				@Override
				protected void doExecute() {

					// Each property is written only when it differs, so unchanged fields make no
					// model change inside the command.
					if (!nameText.getText().equals(eAttribute.getName())) {
						eAttribute.setName(nameText.getText());
					}
					if (!descriptionText.getText().equals(AnnotationUtil.getDescription(eAttribute))) {
						AnnotationUtil.setDescription(eAttribute, descriptionText.getText());
					}
					// Uses the combo index as an index into keys; validate has already ensured a
					// type is selected before OK can be pressed.
					if (!TypeUtil.getType(keys[combo.getSelectionIndex()]).equals(AnnotationUtil.getType(eAttribute))) {
						AnnotationUtil.setType(eAttribute, TypeUtil.getType(keys[combo.getSelectionIndex()]));
					}

					if (checkPk.getSelection() != AnnotationUtil.isPk(eAttribute)) {
						AnnotationUtil.setPk(eAttribute, checkPk.getSelection());
					}
					if (checkFk.getSelection() != AnnotationUtil.isFk(eAttribute)) {
						AnnotationUtil.setFk(eAttribute, checkFk.getSelection());
					}
					if (!sizeText.getText().equals(AnnotationUtil.getSize(eAttribute))) {
						AnnotationUtil.setSize(eAttribute, sizeText.getText());
					}
					if (!precisionText.getText().equals(AnnotationUtil.getDecimal(eAttribute))) {
						AnnotationUtil.setDecimal(eAttribute, precisionText.getText());
					}
				}
			}));

		} catch (Exception e) {
			// The exception is only printed, and okPressed still closes the dialog.
			e.printStackTrace();
		}
	}

	/**
	 * Entity whose attributes, inherited ones included, are checked for duplicate names.
	 */
	public void setEntity(EClass eClass) {
		this.entity = eClass;
	}

	public void setCurrentFieldName(String fieldName) {
		this.currentFieldName = fieldName;
	}

}
