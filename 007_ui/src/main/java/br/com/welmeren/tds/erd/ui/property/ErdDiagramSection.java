/*
 * Property section that shows the selected diagram's last sync date and environment as read-only
 * fields, and its name, description, notation, grid unit and snap-to-grid setting as editable
 * fields. createControls builds the form once, and refresh copies the diagram's values into the
 * widgets. The section is also the modify and selection listener of its own widgets, and it writes
 * each edit back to the diagram through a RecordingCommand on the diagram's transactional command
 * stack. Changing the grid unit or snap-to-grid shows an information dialog; for the grid unit
 * this waits until the field loses focus, using the changedGridUnit flag.
 */
package br.com.welmeren.tds.erd.ui.property;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import java.text.SimpleDateFormat;

import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Apresenta informações do diagrama selecionado
 */
public class ErdDiagramSection extends GFPropertySection implements
	ITabbedPropertyConstants, ModifyListener, SelectionListener {

	/**
	 * The sync date and environment fields are disabled after creation; modifyText ignores them,
	 * so they are never written back.
	 */
	private Text synchDateText;
	private Text environmentText;
	private Text nameText;
	private Text descriptionText;
	private CCombo notationCombo;
	private Text gridUnitText;
	private Button snapToGridButton;

	/**
	 * Each row is a pair; only column 0 is used here, as the combo item text, in array order.
	 */
	private final String[][] notations = NotationUtil.getNotationNameValues();

	/**
	 * Kept so reopenEditorMessage can take its shell for the dialog.
	 */
	private Composite parent;

	/**
	 * Set inside the grid-unit command and cleared on focus loss after the dialog, so typing "1",
	 * "12", "120" into the field yields one dialog, not three.
	 */
	private boolean changedGridUnit;

	@Override
	public void createControls(final Composite parent,
		final TabbedPropertySheetPage tabbedPropertySheetPage) {
		this.parent = parent;

		super.createControls(parent, tabbedPropertySheetPage);
		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);
		// Every field starts 85 + 30 = 115 pixels from the left edge, and each label ends 5 pixels
		// before its field's left edge.
		final int xtraWidth = 30;

		synchDateText = factory.createText(composite, "");//$NON-NLS-1$

		FormData dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(0, 4);
		synchDateText.setLayoutData(dataField);
		// The listener is attached even though the field is disabled; modifyText only acts on the
		// name, description and grid-unit texts.
		synchDateText.addModifyListener(this);
		synchDateText.setEnabled(false);

		CLabel valueLabel = factory.createCLabel(composite,
			Messages.ErdDiagramSection_1);

		FormData dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(synchDateText, -5);
		// The label is vertically centred on its field; the same pattern is repeated for every
		// row.
		dataLabel.top = new FormAttachment(synchDateText, 0, SWT.CENTER);
		valueLabel.setLayoutData(dataLabel);

		environmentText = factory.createText(composite, "");//$NON-NLS-1$

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		// Each field's top hangs 4 pixels below the previous field, so rows form a chain;
		// inserting a row means re-pointing the next row's top attachment.
		dataField.top = new FormAttachment(synchDateText, 4);
		environmentText.setLayoutData(dataField);
		environmentText.addModifyListener(this);
		environmentText.setEnabled(false);

		valueLabel = factory.createCLabel(composite,
			Messages.ErdDiagramSection_3);

		dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(environmentText, -5);
		dataLabel.top = new FormAttachment(environmentText, 0, SWT.CENTER);
		valueLabel.setLayoutData(dataLabel);

		nameText = factory.createText(composite, "");//$NON-NLS-1$

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(environmentText, 4);
		nameText.setLayoutData(dataField);
		nameText.addModifyListener(this);

		valueLabel = factory.createCLabel(composite,
			Messages.ErdDiagramSection_5);

		dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(nameText, -5);
		dataLabel.top = new FormAttachment(nameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(dataLabel);

		descriptionText = factory.createText(composite, "", SWT.MULTI
			| SWT.V_SCROLL | SWT.BORDER | SWT.WRAP);

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(nameText, 4);
		// The description box is five text lines tall, with wrapping and a vertical scroll bar.
		dataField.height = 5 * descriptionText.getLineHeight();
		descriptionText.setLayoutData(dataField);
		descriptionText.addModifyListener(this);

		valueLabel = factory.createCLabel(composite,
			Messages.ErdDiagramSection_7);

		dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(descriptionText, -5);
		// This label aligns with the top of the multi-line field instead of its centre, so it sits
		// beside the first line.
		dataLabel.top = new FormAttachment(descriptionText, 0, SWT.TOP);
		valueLabel.setLayoutData(dataLabel);

		notationCombo = new CCombo(composite, SWT.BORDER);

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(descriptionText, 4);

		notationCombo.setLayoutData(dataField);
		notationCombo.addSelectionListener(this);

		// The combo must exist before it is filled, and it is filled here so refresh can later set
		// its text to a matching item.
		loadNotationCombo();

		valueLabel = factory.createCLabel(composite,
			Messages.ErdDiagramSection_8);

		dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(notationCombo, -5);
		dataLabel.top = new FormAttachment(notationCombo, 0, SWT.CENTER);
		valueLabel.setLayoutData(dataLabel);

		gridUnitText = factory.createText(composite, "");//$NON-NLS-1$

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(notationCombo, 4);
		gridUnitText.setLayoutData(dataField);
		gridUnitText.addModifyListener(this);
		gridUnitText.addFocusListener(new FocusListener() {

			@Override
			public void focusLost(final FocusEvent e) {
				// The dialog fires only if a grid-unit command actually ran while the field had
				// focus.
				if (changedGridUnit) {
					reopenEditorMessage();
					changedGridUnit = false;
				}
			}

			@Override
			public void focusGained(final FocusEvent e) {
			}
		});

		valueLabel = factory
			.createCLabel(composite, Messages.ErdDiagramSection_10);

		dataLabel = new FormData();
		dataLabel.left = new FormAttachment(0, 0);
		dataLabel.right = new FormAttachment(gridUnitText, -5);
		dataLabel.top = new FormAttachment(gridUnitText, 0, SWT.CENTER);
		valueLabel.setLayoutData(dataLabel);

		snapToGridButton = factory.createButton(composite,
			Messages.ErdDiagramSection_11, SWT.CHECK);

		dataField = new FormData();
		dataField.left = new FormAttachment(0, 85 + xtraWidth);
		dataField.right = new FormAttachment(100, 0);
		dataField.top = new FormAttachment(gridUnitText, 4);
		snapToGridButton.setLayoutData(dataField);
		snapToGridButton.addSelectionListener(this);
	}

	@Override
	public void refresh() {
		// Only a Diagram selection updates the widgets; any other selection leaves them showing
		// the previous values.
		final PictogramElement pe = getSelectedPictogramElement();
		if (pe != null) {
			if (pe instanceof Diagram) {
				final Diagram diagram = (Diagram) pe;

				// LastSynchDatetime
				final SimpleDateFormat sdf = new SimpleDateFormat(
					"dd/MM/yyyy HH:mm:ss"); //$NON-NLS-1$

				final String synchDate = sdf.format(PictogramElementPropertyUtil
					.getLastSynchDatetime(diagram));
				// The date is shown as day/month/year with a 24-hour time.
				synchDateText.setText(synchDate);

				// Environment
				final String environment = String.format("%s/%s - %s/%s",
					PictogramElementPropertyUtil.getApplicationServer(diagram),
					PictogramElementPropertyUtil.getActiveEnvironment(diagram),
					PictogramElementPropertyUtil.getActiveCompany(diagram),
					PictogramElementPropertyUtil.getActiveSubsidiary(diagram));
				// The result has the form "server/environment - company/subsidiary", e.g. "A/B -
				// C/D".
				environmentText.setText(environment);

				// Name
				final String name = diagram.getName();
				// Calling setText on an editable field fires modifyText, which compares against
				// the stored name and so writes nothing back when they match; a null name shows as
				// empty.
				nameText.setText(name == null ? "" : name);//$NON-NLS-1$

				// Description
				final String description = PictogramElementPropertyUtil
					.getDescription(diagram);
				descriptionText.setText(description);

				// Notation
				notationCombo.setText(NotationUtil
					.notationToText(PictogramElementPropertyUtil
						.getNotationType(diagram)));

				// Grid Unit
				final int gridUnit = diagram.getGridUnit();
				// A grid unit of 20 becomes "20"; the resulting modifyText sees an equal value and
				// skips the command.
				gridUnitText.setText(new StringBuilder().append(gridUnit)
					.toString());

				// Snap To Grid
				final boolean snapToGrid = diagram.isSnapToGrid();
				snapToGridButton.setSelection(snapToGrid);

			}
		}
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		// Without a diagram there is nothing to write to, so edits are ignored.
		if (getDiagram() == null) {
			return;
		}

		if (e.widget != null) {
			if (e.widget instanceof Text) {
				final Text text = (Text) e.widget;

				// Name
				if (text.equals(nameText)) {
					final String newText = text.getText();
					if (newText != null) {
						// The comparison keeps refresh's own setText calls, and unchanged text,
						// from putting commands on the stack.
						if (!newText.equals(getDiagram().getName())) {
							final TransactionalEditingDomain editingDomain = getDiagramContainer()
								.getDiagramBehavior().getEditingDomain();
							final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
								.getCommandStack();
							try {
								// EMF transactional domains require model changes inside a write
								// transaction; a RecordingCommand provides one and makes the edit
								// undoable.
								stack.execute(new RecordingCommand(
									editingDomain) {
									@Override
									protected void doExecute() {
										getDiagram().setName(newText);
									}
								});
							} catch (final Exception ex) {
								// On failure the stack trace is printed and the field keeps the
								// typed text while the diagram keeps its old name.
								ex.printStackTrace();
							}
						}
					}
					// Description
				} else if (text.equals(descriptionText)) {
					final String descriptionTextString = text.getText();
					final String description = PictogramElementPropertyUtil
						.getDescription(getDiagram());

					if (descriptionTextString != null) {
						// An empty field is written only when a description is stored, so
						// clearing the field clears the stored description.
						if (!descriptionTextString.isEmpty()
							|| (description != null && !description.isEmpty())) {
							// A stored null with a typed "abc" fails the equality test and is
							// written; a stored "abc" with a cleared field writes "".
							if (!descriptionText.getText()
								.equals(description)) {
								final TransactionalEditingDomain editingDomain = getDiagramContainer()
									.getDiagramBehavior()
									.getEditingDomain();
								final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
									.getCommandStack();
								try {
									stack.execute(new RecordingCommand(
										editingDomain) {
										@Override
										protected void doExecute() {
											PictogramElementPropertyUtil
												.setDescription(
													getDiagram(),
													descriptionTextString);
										}
									});
								} catch (final Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}

					// Grid Unit
				} else if (text.equals(gridUnitText)) {
					// This local shadows the gridUnitText field; from here down the name means the
					// typed string.
					final String gridUnitText = text.getText();
					if (gridUnitText != null) {
						if (!gridUnitText.isEmpty()) {
							// falls back to 10 when the text is not a number
							Integer valueTmp = 10;
							try {
								// "25" gives 25, "abc" falls back to 10, and "-5" parses to -5
								// because any integer is accepted; an empty field never reaches
								// here.
								valueTmp = Integer.parseInt(gridUnitText);
							} catch (final NumberFormatException ex) {
							}

							final int value = valueTmp;

							// An equal value, such as the one refresh just put into the field,
							// runs no command.
							if (getDiagram().getGridUnit() != value) {
								final TransactionalEditingDomain editingDomain = getDiagramContainer()
									.getDiagramBehavior()
									.getEditingDomain();
								final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
									.getCommandStack();
								try {
									stack.execute(new RecordingCommand(
										editingDomain) {
										@Override
										protected void doExecute() {
											getDiagram().setGridUnit(value);
											// The flag is set inside the command, so it is raised
											// only when the change actually executes.
											changedGridUnit = true;
										}
									});
								} catch (final Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
	}

	private void reopenEditorMessage() {
		// Information dialog with a single button, which is also the default.
		final MessageDialog dialog = new MessageDialog(parent.getShell(),
			Messages.ErdDiagramSection_16, null,
			Messages.ErdDiagramSection_17, MessageDialog.INFORMATION,
			new String[] { Messages.ErdDiagramSection_0 }, 0);
		dialog.open();
	}

	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		// Pressing Enter in the combo or on the check box is handled the same way as a normal
		// selection.
		widgetSelected(e);
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		if (getDiagram() == null) {
			return;
		}

		if (e != null) {
			if (e.widget != null) {
				if (e.widget instanceof CCombo) {
					final CCombo cCombo = (CCombo) e.widget;
					// Notation
					if (cCombo.equals(notationCombo)) {
						// The selected text is converted to a notation type once, and the command
						// below writes that value.
						final String notationType = NotationUtil
							.textToNotation(notationCombo.getText());

						// Nothing happens when the selected notation already matches the stored
						// one.
						if (!PictogramElementPropertyUtil
							.getNotationType(getDiagram()).equals(
								NotationUtil.textToNotation(cCombo.getText()))) {

							// The user must confirm before the notation changes; cancelling leaves
							// the diagram untouched.
							if (MessageDialog
								.openConfirm(
									PlatformUI.getWorkbench()
										.getActiveWorkbenchWindow().getShell(),
									Messages.ErdDiagramSection_19,
									Messages.ErdDiagramSection_20)) {
								final TransactionalEditingDomain editingDomain = getDiagramContainer()
									.getDiagramBehavior().getEditingDomain();
								final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
									.getCommandStack();
								try {
									stack.execute(new RecordingCommand(
										editingDomain) {
										@Override
										protected void doExecute() {
											PictogramElementPropertyUtil
												.setNotationType(getDiagram(),
													notationType);
										}
									});

								} catch (final Exception ex) {
									ex.printStackTrace();
								}
							} else {
								// After a cancel, the combo is reset to the stored notation so it
								// does not show an unsaved choice.
								cCombo
									.setText(NotationUtil
										.notationToText(PictogramElementPropertyUtil
											.getNotationType(getDiagram())));
							}
						}
					}
				} else if (e.widget instanceof Button) {
					final Button button = (Button) e.widget;
					// Snap To Grid
					if (button.equals(snapToGridButton)) {
						// The check box has no equality test: every click writes the current state
						// and then shows the dialog.
						final boolean snapToGridSelection = button
							.getSelection();
						final TransactionalEditingDomain editingDomain = getDiagramContainer()
							.getDiagramBehavior().getEditingDomain();
						final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain
							.getCommandStack();
						try {
							stack.execute(new RecordingCommand(editingDomain) {
								@Override
								protected void doExecute() {
									getDiagram().setSnapToGrid(
										snapToGridSelection);
								}
							});
							// The dialog is reached only when execute returned without throwing.
							reopenEditorMessage();
						} catch (final Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
	}

	private void loadNotationCombo() {
		// Item i is inserted at index i, so combo indices follow the row order of notations.
		for (int i = 0; i < notations.length; i++) {
			notationCombo.add(notations[i][0], i);
		}
	}
}
