/*
 * Shows the entity (an EClass) behind the selected diagram shape in a tabbed property section. It
 * displays the entity's name in an editable text, its data-dictionary flag in a read-only
 * checkbox, and its attributes in a table with add, edit and remove buttons. refresh resolves the
 * selection to an entity shape, caches the EClass in a field and refills the widgets. modifyText
 * and widgetSelected then write changes to that cached EClass through a RecordingCommand on the
 * diagram's transactional command stack. Table rows are matched back to model attributes by the
 * name in column 2, and widgetSelected calls refresh after every attribute change so rows and
 * attributes stay aligned. createControls must run before refresh, since refresh writes to the
 * widgets it builds.
 */
package br.com.welmeren.tds.erd.ui.property;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.dialogs.AttributeDialog;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.EStructuralFeatureComparator;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.ui.util.TypeUtil;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * 
 * Erd entity section. This class is responsible for create all properties for
 * the erd diagram entity.
 * 
 */
public class ErdEntitySection extends GFPropertySection implements ITabbedPropertyConstants, ModifyListener,
		SelectionListener {

	/**
	 * The entity being shown, set only when refresh resolves the selection to an entity shape;
	 * null until then, and left unchanged by any other selection.
	 */
	private EClass eClass;

	private Text nameText;
	private Button isDataDictionaryButton;
	private Table attributeList;
	private Button addButton;
	private Button editButton;
	private Button removeButton;

	@Override
	public void createControls(final Composite parent, final TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);

		final TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		final Composite composite = factory.createFlatFormComposite(parent);

		// Create Name
		this.nameText = factory.createText(composite, ""); //$NON-NLS-1$
		FormData data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, 4);
		this.nameText.setLayoutData(data);
		// Starts disabled; refresh enables it only for entities that are not data dictionaries.
		this.nameText.setEnabled(false);
		// Each text change fires modifyText, which renames the entity in its own command, so
		// typing records one undoable step per changed character.
		this.nameText.addModifyListener(this);

		// Create Name label
		CLabel valueLabel = factory.createCLabel(composite, Messages.ErdEntitySection_0);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(this.nameText, -5);
		data.top = new FormAttachment(this.nameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		// Create isDataDictionary check button
		this.isDataDictionaryButton = factory.createButton(composite, Messages.ErdEntitySection_1, SWT.CHECK);
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(this.nameText, 4);
		this.isDataDictionaryButton.setLayoutData(data);
		// Never enabled here; it only reflects the annotation value that refresh reads.
		this.isDataDictionaryButton.setEnabled(false);

		// Create the attribute list
		this.attributeList = factory.createTable(composite,
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER | SWT.FULL_SELECTION);
		this.attributeList.setLinesVisible(true);
		this.attributeList.setHeaderVisible(true);

		// Set attribute list headers
		String[] titles = { "PK", "FK", Messages.ErdEntitySection_4, Messages.ErdEntitySection_5, Messages.ErdEntitySection_6, Messages.ErdEntitySection_7, Messages.ErdEntitySection_8 }; //$NON-NLS-1$ //$NON-NLS-2$
		// Widths and alignments are indexed in parallel with titles, so all three arrays must keep
		// the same seven entries in the same order.
		int[] widths = { 30, 30, 180, 90, 50, 50, 170 };
		int[] alignments = { SWT.CENTER, SWT.CENTER, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT, SWT.LEFT };
		for (int i = 0; i < titles.length; i++) {
			final TableColumn column = new TableColumn(this.attributeList, SWT.NONE);
			column.setText(titles[i]);
			column.setWidth(widths[i]);
			column.setAlignment(alignments[i]);
		}
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.top = new FormAttachment(this.isDataDictionaryButton, 4);
		data.width = 600;
		// Sized to show ten rows at the table's current item height.
		data.height = (10 * this.attributeList.getItemHeight());
		this.attributeList.setLayoutData(data);
		this.attributeList.addSelectionListener(this);

		// Create attribute list label
		valueLabel = factory.createCLabel(composite, Messages.ErdEntitySection_9);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(this.attributeList, -5);
		data.top = new FormAttachment(this.attributeList, 0, SWT.TOP);
		valueLabel.setLayoutData(data);

		// Create edit buttons
		this.addButton = factory.createButton(composite, Messages.ErdEntitySection_10, SWT.NONE);
		data = new FormData();
		data.width = 85;
		data.left = new FormAttachment(this.attributeList, 0);
		data.top = new FormAttachment(this.attributeList, 0, SWT.TOP);
		this.addButton.setLayoutData(data);
		this.addButton.addSelectionListener(this);

		this.editButton = factory.createButton(composite, Messages.ErdEntitySection_11, SWT.NONE);
		data = new FormData();
		data.width = 85;
		data.left = new FormAttachment(this.attributeList, 0);
		data.top = new FormAttachment(this.addButton, 0);
		this.editButton.setLayoutData(data);
		this.editButton.addSelectionListener(this);

		this.removeButton = factory.createButton(composite, Messages.ErdEntitySection_12, SWT.NONE);
		data = new FormData();
		data.width = 85;
		data.left = new FormAttachment(this.attributeList, 0);
		data.top = new FormAttachment(this.editButton, 0);
		this.removeButton.setLayoutData(data);
		this.removeButton.addSelectionListener(this);
	}

	@Override
	public void refresh() {
		PictogramElement pe = getSelectedPictogramElement();
		if ((pe != null) && (pe instanceof ContainerShape)) {
			// A selected container that is not an entity shape may be an entity's attribute area.
			// Such an area has exactly one anchor with exactly one incoming connection, and that
			// connection starts at the entity. pe is redirected to that start shape unless its
			// business object is an EReference, so selecting the attribute area shows its owning
			// entity.
			if (!PictogramElementPropertyUtil.isErdEntityShape(pe)) {
				final ContainerShape containerShape = (ContainerShape) pe;

				// Test if the attribute area was selected
				final EList<Anchor> anchors = containerShape.getAnchors();
				if ((anchors != null) && (anchors.size() == 1)) {
					final Anchor anchor = anchors.get(0);

					final EList<Connection> incomingConnections = anchor.getIncomingConnections();
					if ((incomingConnections != null) && (incomingConnections.size() == 1)) {
						final Connection connection = incomingConnections.get(0);

						final Anchor start = connection.getStart();
						if (start != null) {
							final AnchorContainer parent = start.getParent();

							if ((parent != null) && (parent instanceof PictogramElement)) {
								final EObject businessObjectForLinkedPictogramElement = Graphiti.getLinkService()
										.getBusinessObjectForLinkedPictogramElement(parent);

								if (!(businessObjectForLinkedPictogramElement instanceof EReference)) {
									pe = parent;
								}
							}
						}
					}
				}
			}
		}

		// pe is now either the original selection or the redirected parent; anything that is not
		// an entity shape leaves the widgets and eClass as they were.
		if ((pe != null) && PictogramElementPropertyUtil.isErdEntityShape(pe)) {
			final Object bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
			if ((bo == null) || !(bo instanceof EClass)) {
				return;
			}

			this.eClass = (EClass) bo;

			final String name = this.eClass.getName();
			this.nameText.setText(name == null ? "" : name); //$NON-NLS-1$

			final boolean isDataDictionary = AnnotationUtil.isDataDictionary(this.eClass);
			// Data-dictionary entities are read-only in this section: the name is disabled and the
			// add, edit and remove buttons are hidden below.
			this.nameText.setEnabled(!isDataDictionary);
			this.isDataDictionaryButton.setSelection(isDataDictionary);

			// Rows are rebuilt from scratch in getEAttributes order, which widgetSelected relies
			// on when it looks up attributes by the row's name.
			this.attributeList.removeAll();
			final EList<EAttribute> eAttributes = this.eClass.getEAttributes();
			for (final EAttribute eAttribute : eAttributes) {
				this.addAttributeListItem(AnnotationUtil.isPk(eAttribute), AnnotationUtil.isFk(eAttribute), eAttribute.getName(),
						TypeUtil.convertTypeToString(AnnotationUtil.getType(eAttribute)), AnnotationUtil.getSize(eAttribute), AnnotationUtil.getDecimal(eAttribute),
						AnnotationUtil.getDescription(eAttribute));
			}

			this.addButton.setVisible(!isDataDictionary);
			this.editButton.setVisible(!isDataDictionary);
			this.removeButton.setVisible(!isDataDictionary);
		}
	}

	/**
	 * {@inheritDoc} 
	 * This method is responsible for change the entity name.
	 */
	@Override
	public void modifyText(final ModifyEvent e) {
		// Ignores events that arrive before any entity has been shown.
		if ((this.eClass != null) && (e.widget != null) && (e.widget instanceof Text)) {
			final Text text = (Text) e.widget;
			if (text.equals(this.nameText)) {
				final String newText = text.getText();
				// The setText call in refresh also fires this listener, but the name is then
				// unchanged, so displaying an entity records no command.
				if ((newText != null) && !newText.equals(this.eClass.getName())) {
					final TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
					final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain.getCommandStack();
					try {
						stack.execute(new RecordingCommand(editingDomain) {

							@Override
							protected void doExecute() {
								ErdEntitySection.this.eClass.setName(newText);
							}
						});
					} catch (final Exception e2) {
						// Failures are only printed; the text keeps the typed value even if the
						// model was not renamed.
						e2.printStackTrace();
					}
				}
			}
		}

	}

	/**
	 * {@inheritDoc} 
	 * This method is responsible for manage the attribute edition.
	 */
	@Override
	public void widgetSelected(final SelectionEvent e) {
		if ((e != null) && (e.widget != null) && (e.widget instanceof Button)) {
			final Button button = (Button) e.widget;
			final Shell shell = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell();
			// The button branches only collect changes here; all of them are applied together in
			// one command below. One-element arrays let the later command read values that are
			// assigned inside the loops.
			final EList<EAttribute> eAttributesToAdd = new BasicEList<EAttribute>();
			final EAttribute[] eAttributesToEdit = new EAttribute[1];
			final Integer[] editIdx = new Integer[1];
			final EList<EAttribute> eAttributesToRemove = new BasicEList<EAttribute>();

			if (button.equals(this.addButton)) {
				final AttributeDialog addDialog = new AttributeDialog(shell, getDiagramContainer().getDiagramBehavior());
				addDialog.setEntity(this.eClass);
				final int retDialog = addDialog.open();
				if (retDialog == Window.OK) {
					final EAttribute eAttribute = addDialog.getEAttribute();
					eAttributesToAdd.add(eAttribute);
				}
			} else if (button.equals(this.editButton)) {
				// Edit needs exactly one selected row; otherwise an error dialog is shown and the
				// model is left untouched.
				if (this.attributeList.getSelectionCount() == 1) {
					final int selectionIndex = this.attributeList.getSelectionIndex();
					// The selected row is matched to an attribute by comparing its column 2 text
					// with each attribute name. If several attributes share that name, a dialog
					// opens for each of them and the last one confirmed wins.
					for (int idx = 0; idx < this.eClass.getEAttributes().size(); idx++) {
						final EAttribute eAttribute = this.eClass.getEAttributes().get(idx);
						if (eAttribute instanceof EAttribute) {
							final EAttribute attribute = eAttribute;
							if (this.attributeList.getItem(selectionIndex).getText(2).equals(attribute.getName())) {
								final AttributeDialog addDialog = new AttributeDialog(shell, getDiagramContainer().getDiagramBehavior(), attribute);
								addDialog.setEntity(this.eClass);
								addDialog.setCurrentFieldName(attribute.getName());
								final int retDialog = addDialog.open();
								if (retDialog == Window.OK) {
									// The index is taken in getEStructuralFeatures, which also
									// holds references, because the replacement is set into that
									// list. For example, with features [reference R, attribute A,
									// attribute B], editing B gives index 2.
									editIdx[0] = this.eClass.getEStructuralFeatures().indexOf(attribute);
									eAttributesToEdit[0] = addDialog.getEAttribute();
								}
							}
						}
					}
				} else {
					MessageDialog.openError(shell, Messages.ErdEntitySection_14, Messages.ErdEntitySection_15);
				}
			} else if (button.equals(this.removeButton)) {
				// Each selected row's name is compared against every attribute; a row whose name
				// matches nothing adds nothing to the removal list.
				if (this.attributeList.getSelectionCount() > 0) {
					final int[] selectionIndices = this.attributeList.getSelectionIndices();
					for (int i = 0; i < selectionIndices.length; i++) {
						for (final EAttribute eAttribute : this.eClass.getEAttributes()) {
							if (this.attributeList.getItem(selectionIndices[i]).getText(2).equals(eAttribute.getName())) {
								eAttributesToRemove.add(eAttribute);
							}
						}
					}
				} else {
					MessageDialog.openError(shell, Messages.ErdEntitySection_16, Messages.ErdEntitySection_17);
				}
			}

			// Save changes
			if ((eAttributesToAdd.size() > 0) || (eAttributesToEdit[0] != null) || (eAttributesToRemove.size() > 0)) {
				try {
					final TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
					final TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain.getCommandStack();
					stack.execute(new RecordingCommand(editingDomain) {

						@Override
						protected void doExecute() {
							if (eAttributesToEdit[0] != null) {
								// The replacement is applied first, at the saved index, before the
								// adds and removals below shift positions.
								ErdEntitySection.this.eClass.getEStructuralFeatures().set(editIdx[0], eAttributesToEdit[0]);
							}

							if (eAttributesToAdd.size() > 0) {
								ErdEntitySection.this.eClass.getEStructuralFeatures().addAll(eAttributesToAdd);
							}

							if (eAttributesToRemove.size() > 0) {
								ErdEntitySection.this.eClass.getEStructuralFeatures().removeAll(eAttributesToRemove);
							}
							// All features are re-sorted after the changes, so row order after
							// refresh follows EStructuralFeatureComparator rather than insertion
							// order.
							ECollections.sort(ErdEntitySection.this.eClass.getEStructuralFeatures(), new EStructuralFeatureComparator());
						}
					});
				} catch (final Exception e2) {
					e2.printStackTrace();
				}
				// Rebuilds the table from the updated model so row names match attributes for the
				// next click.
				refresh();
			}
		}
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	public void widgetDefaultSelected(final SelectionEvent e) {
		// Default selection, such as double-click or Enter, is handled like a normal click; for
		// the table this does nothing, because widgetSelected acts only on Button widgets.
		widgetSelected(e);
	}

	/**
	 * This method is responsible for add a new attribute list item.
	 */
	private void addAttributeListItem(final boolean pk, final boolean fk, final String name, final String type, final String size, final String decimal,
			final String description) {
		final TableItem item = new TableItem(this.attributeList, SWT.NONE);
		// Column indices follow the titles array in createControls: PK, FK, then name in column 2,
		// which the button handlers read back.
		item.setText(0, pk ? "PK" : ""); //$NON-NLS-1$ //$NON-NLS-2$
		item.setText(1, fk ? "FK" : ""); //$NON-NLS-1$ //$NON-NLS-2$
		item.setText(2, name);
		item.setText(3, type);
		// A null size or decimal is shown as "0.0" rather than an empty cell.
		item.setText(4, size != null ? size : "0.0"); //$NON-NLS-1$
		item.setText(5, decimal != null ? decimal : "0.0"); //$NON-NLS-1$ //$NON-NLS-2$
		item.setText(6, description == null ? "" : description); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
