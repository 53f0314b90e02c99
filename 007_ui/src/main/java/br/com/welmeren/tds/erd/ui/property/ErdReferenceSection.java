/*
 * Shows and edits one reference of an ER diagram in a Graphiti tabbed property sheet: its name,
 * the names of the classes at each end of the connection, and the cardinality at each end. refresh
 * first calls selectConnection to resolve the selection into the shared eReference and pe fields,
 * then fills the widgets and records the connection's text decorator in connectionText. modifyText
 * writes user edits back to the model inside RecordingCommands on the diagram's transactional
 * command stack, then calls callUpdateReference to run UpdateErdReferenceFeature on pe. Every
 * input starts disabled; refresh enables the name and cardinality inputs only when the reference
 * is not marked as data dictionary.
 */
package br.com.welmeren.tds.erd.ui.property;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.features.UpdateErdReferenceFeature;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.CardinalityUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.context.IContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.graphiti.ui.platform.GFPropertySection;
import org.eclipse.graphiti.ui.services.GraphitiUi;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.FormAttachment;
import org.eclipse.swt.layout.FormData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.views.properties.tabbed.ITabbedPropertyConstants;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetPage;
import org.eclipse.ui.views.properties.tabbed.TabbedPropertySheetWidgetFactory;

/**
 * Acts as its own ModifyListener, so one modifyText handles the name field and both cardinality
 * combos, telling them apart by widget type and identity.
 */
public class ErdReferenceSection extends GFPropertySection implements ITabbedPropertyConstants, ModifyListener {

	/**
	 * Reference chosen by the last successful selectConnection; a later selection that is not an
	 * EReference leaves it unchanged.
	 */
	private EReference eReference;
	/**
	 * Pictogram element linked to eReference, used as the context for the update feature.
	 */
	private PictogramElement pe;

	/**
	 * Last Text decorator found on a connection of eReference during refresh; the rename command
	 * copies the new name into it.
	 */
	private Text connectionText;
	private org.eclipse.swt.widgets.Text nameText;
	private org.eclipse.swt.widgets.Text startNameText;
	private CCombo startCardinalityCombo;
	private org.eclipse.swt.widgets.Text endNameText;
	private CCombo endCardinalityCombo;

	@Override
	public void createControls(Composite parent, TabbedPropertySheetPage tabbedPropertySheetPage) {
		super.createControls(parent, tabbedPropertySheetPage);
		TabbedPropertySheetWidgetFactory factory = getWidgetFactory();
		Composite composite = factory.createFlatFormComposite(parent);
		FormData data;

		nameText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(0, ITabbedPropertyConstants.VSPACE);
		nameText.setLayoutData(data);
		// Stays disabled until refresh decides whether the reference may be edited.
		nameText.setEnabled(false);

		// Only the name field gets a listener; the start and end name fields are display only.
		nameText.addModifyListener(this);

		CLabel valueLabel = factory.createCLabel(composite, Messages.ErdReferenceSection_1);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(nameText, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(nameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		startNameText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(nameText, ITabbedPropertyConstants.VSPACE);
		startNameText.setLayoutData(data);
		startNameText.setEnabled(false);

		valueLabel = factory.createCLabel(composite, Messages.ErdReferenceSection_3);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(startNameText, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(startNameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		// Left empty here; refresh adds the options because their text depends on the diagram's
		// notation type.
		startCardinalityCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(startNameText, ITabbedPropertyConstants.VSPACE);
		startCardinalityCombo.setLayoutData(data);
		startCardinalityCombo.setEnabled(false);

		startCardinalityCombo.addModifyListener(this);

		valueLabel = factory.createCLabel(composite, Messages.ErdReferenceSection_4);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(startCardinalityCombo, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(startCardinalityCombo, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		endNameText = factory.createText(composite, ""); //$NON-NLS-1$
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(startCardinalityCombo, ITabbedPropertyConstants.VSPACE);
		endNameText.setLayoutData(data);
		endNameText.setEnabled(false);

		valueLabel = factory.createCLabel(composite, Messages.ErdReferenceSection_6);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(endNameText, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(endNameText, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);

		endCardinalityCombo = factory.createCCombo(composite);
		data = new FormData();
		data.left = new FormAttachment(0, 85);
		data.right = new FormAttachment(100, 0);
		data.top = new FormAttachment(endNameText, ITabbedPropertyConstants.VSPACE);
		endCardinalityCombo.setLayoutData(data);
		endCardinalityCombo.setEnabled(false);

		endCardinalityCombo.addModifyListener(this);

		valueLabel = factory.createCLabel(composite, Messages.ErdReferenceSection_7);
		data = new FormData();
		data.left = new FormAttachment(0, 0);
		data.right = new FormAttachment(endCardinalityCombo, -ITabbedPropertyConstants.HSPACE);
		data.top = new FormAttachment(endCardinalityCombo, 0, SWT.CENTER);
		valueLabel.setLayoutData(data);
	}

	@Override
	public void refresh() {
		Connection connection = null;
		// Must run before anything else, since every later step reads the eReference it sets.
		selectConnection();
		// References marked as data dictionary are shown locked: the name and both combos are
		// disabled.
		boolean dataDictionary = AnnotationUtil.isDataDictionary(eReference);

		String notationType = PictogramElementPropertyUtil.getNotationType(getDiagram());
		// Options are added only while the combo is empty, so repeated refreshes do not duplicate
		// them.
		if (startCardinalityCombo.getItemCount() == 0) {
			addComboOptions(startCardinalityCombo, notationType);
		}
		if (endCardinalityCombo.getItemCount() == 0) {
			addComboOptions(endCardinalityCombo, notationType);
		}

		String name = eReference.getName();
		// setText fires modifyText, but the text then equals the model name, so no command is
		// executed.
		nameText.setText(name == null ? "" : name); //$NON-NLS-1$
		nameText.setEnabled(!dataDictionary);

		// The annotation holds the model value (such as ONE or MANY, as in addComboOptions), which
		// is converted to the notation's display text.
		String startCardinality = AnnotationUtil.getSourceCardinality(eReference);
		startCardinality = CardinalityUtil.cardinalityToText(startCardinality, notationType);
		startCardinalityCombo.setText(startCardinality == null ? "" : startCardinality); //$NON-NLS-1$
		startCardinalityCombo.setEnabled(!dataDictionary);

		String endCardinality = AnnotationUtil.getTargetCardinality(eReference);
		endCardinality = CardinalityUtil.cardinalityToText(endCardinality, notationType);
		endCardinalityCombo.setText(endCardinality == null ? "" : endCardinality); //$NON-NLS-1$
		endCardinalityCombo.setEnabled(!dataDictionary);

		// Walks every pictogram element linked to the reference, keeping only connections; if
		// there are several, the fields end up showing the last one.
		List<PictogramElement> pictogramElements = Graphiti.getLinkService().getPictogramElements(getDiagram(), eReference);
		for (PictogramElement pictogramElement : pictogramElements) {
			if (pictogramElement instanceof Connection) {
				connection = (Connection) pictogramElement;
				if (connection != null) {
					EList<ConnectionDecorator> connectionDecorators = connection.getConnectionDecorators();
					for (ConnectionDecorator connectionDecorator : connectionDecorators) {
						// When a connection has several Text decorators, the last one wins.
						if (connectionDecorator.getGraphicsAlgorithm() instanceof Text) {
							connectionText = (Text) connectionDecorator.getGraphicsAlgorithm();
						}
					}

					Anchor start = connection.getStart();
					// The anchor's container is the shape linked to the class; the field is filled
					// only when that object is an EClass, and otherwise keeps its previous text.
					if (start != null && start.eContainer() instanceof PictogramElement) {
						PictogramElement eStartContainer = (PictogramElement) start.eContainer();
						EObject startBo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(eStartContainer);
						if (startBo != null && startBo instanceof EClass) {
							String startName = ((EClass) startBo).getName();
							startNameText.setText(startName == null ? "" : startName); //$NON-NLS-1$
						}
					}
					Anchor end = connection.getEnd();
					if (end != null && end.eContainer() instanceof PictogramElement) {
						PictogramElement eEndContainer = (PictogramElement) end.eContainer();
						EObject endBo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(eEndContainer);
						if (endBo != null && endBo instanceof EClass) {
							String endName = ((EClass) endBo).getName();
							endNameText.setText(endName == null ? "" : endName); //$NON-NLS-1$
						}
					}

				}
			}
		}
	}

	@Override
	public void modifyText(ModifyEvent e) {
		// Without a resolved reference there is nothing to write, so every event is ignored.
		if (eReference != null && e.widget != null) {
			if (e.widget instanceof CCombo) {
				CCombo cCombo = (CCombo) e.widget;
				// Skips events from a combo that has no options yet.
				if (cCombo != null && cCombo.getItemCount() > 0) {
					// Turns the shown text back into the model value for the current notation; if
					// the result is null, nothing is written below.
					final String newCardinality = CardinalityUtil.textToCardinality(cCombo.getText(), PictogramElementPropertyUtil.getNotationType(getDiagram()));
					String cardinality = null;
					if (cCombo.equals(startCardinalityCombo)) {
						cardinality = AnnotationUtil.getSourceCardinality(eReference);
					} else if (cCombo.equals(endCardinalityCombo)) {
						cardinality = AnnotationUtil.getTargetCardinality(eReference);
					}

					// Writes only a real change, so the combo updates done in refresh produce no
					// commands or update runs.
					if (newCardinality != null && !newCardinality.equals(cardinality)) {
						TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
						TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain.getCommandStack();
						try {
							final CCombo finalComboText = cCombo;
							// The change is made inside a RecordingCommand so it runs in the
							// editing domain's write transaction and goes onto the command stack.
							stack.execute(new RecordingCommand(editingDomain) {
								@Override
								protected void doExecute() {
									if (finalComboText.equals(startCardinalityCombo)) {
										AnnotationUtil.setSourceCardinality(eReference, newCardinality);
									} else if (finalComboText.equals(endCardinalityCombo)) {
										AnnotationUtil.setTargetCardinality(eReference, newCardinality);
									}
								}
							});

							// Runs after the model change has been committed, so the update
							// feature sees the new cardinality.
							callUpdateReference();
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
				}
			}

			// Any Text widget lands here, but only nameText has this listener.
			if (e.widget instanceof org.eclipse.swt.widgets.Text) {
				org.eclipse.swt.widgets.Text text = (org.eclipse.swt.widgets.Text) e.widget;

				final String newText = text.getText();
				if (newText != null && !newText.equals(eReference.getName())) {
					TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
					TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain.getCommandStack();
					try {
						stack.execute(new RecordingCommand(editingDomain) {
							@Override
							protected void doExecute() {
								// Also sets the label shown on the connection, so it matches the
								// new name at once.
								eReference.setName(newText);
								if (connectionText != null) {
									connectionText.setValue(newText);
								}
							}
						});

						callUpdateReference();
					} catch (Exception exception) {
						exception.printStackTrace();
					}
				}
			}

		}

	}

	/**
	 * Builds an update context for pe and a fresh feature provider for the diagram, then runs
	 * UpdateErdReferenceFeature inside its own RecordingCommand.
	 */
	private void callUpdateReference() {
		final IContext updateContext = new UpdateContext(pe);
		final UpdateErdReferenceFeature feature = new UpdateErdReferenceFeature(GraphitiUi.getExtensionManager().createFeatureProvider(getDiagram()));

		TransactionalEditingDomain editingDomain = getDiagramContainer().getDiagramBehavior().getEditingDomain();
		TransactionalCommandStack stack = (TransactionalCommandStack) editingDomain.getCommandStack();
		stack.execute(new RecordingCommand(editingDomain) {
			@Override
			protected void doExecute() {
				feature.execute(updateContext);
			}
		});
	}

	/**
	 * Resolves the current selection to the EReference to show. A selected decorator is replaced
	 * by the connection that contains it.
	 */
	private void selectConnection() {
		PictogramElement pe = getSelectedPictogramElement();
		if (pe instanceof ConnectionDecorator) {
			pe = (PictogramElement) pe.eContainer();
		}

		// Outside the Protheus notation, the connection itself is not taken as the reference's
		// element: the parent of one of its anchors is used instead.
		if (!NotationUtil.isProtheus(PictogramElementPropertyUtil.getNotationType(getDiagram())) && pe instanceof Connection) {

			Anchor anchor = null;
			Connection connection = (Connection) pe;

			// The end anchor is used when isReferenceStart is true; otherwise the start anchor is
			// used.
			if (PictogramElementPropertyUtil.isReferenceStart(connection)) {
				anchor = connection.getEnd();
			} else {
				anchor = connection.getStart();
			}

			pe = anchor.getParent();
		}

		EObject bo = null;
		if (pe != null) {
			bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(pe);
		}

		// Only an EReference is accepted; it becomes the shared state and the diagram's selection
		// is moved to its element. Any other object leaves the earlier state untouched.
		if (bo != null && bo instanceof EReference) {
			this.pe = pe;
			eReference = (EReference) bo;
			getDiagramContainer().setPictogramElementForSelection(pe);
		} else {
			return;
		}
	}

	/**
	 * Adds the two cardinalities, ONE and MANY, in the notation's display text, so the combo lists
	 * exactly what textToCardinality is later asked to read back.
	 */
	private void addComboOptions(CCombo cardinalityCombo, String notationType) {
		cardinalityCombo.add(CardinalityUtil.cardinalityToText("ONE", notationType)); //$NON-NLS-1$
		cardinalityCombo.add(CardinalityUtil.cardinalityToText("MANY", notationType)); //$NON-NLS-1$
	}

}
