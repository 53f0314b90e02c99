package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.composite.vo.DiagramShapeVO;
import br.com.welmeren.tds.erd.ui.util.AddErdEntityUtil;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.BusinessObjectUtil;
import br.com.welmeren.tds.erd.ui.util.EClassifierUtil;
import br.com.welmeren.tds.erd.ui.util.NotationUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.ui.util.ShapePositionUtil;
import br.com.welmeren.tds.erd.ui.util.StyleUtil;
import br.com.welmeren.tds.erd.ui.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IReason;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.IUpdateContext;
import org.eclipse.graphiti.features.context.impl.RemoveContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.features.impl.AbstractUpdateFeature;
import org.eclipse.graphiti.features.impl.Reason;
import org.eclipse.graphiti.mm.algorithms.Ellipse;
import org.eclipse.graphiti.mm.algorithms.GraphicsAlgorithm;
import org.eclipse.graphiti.mm.algorithms.MultiText;
import org.eclipse.graphiti.mm.algorithms.Polyline;
import org.eclipse.graphiti.mm.algorithms.Text;
import org.eclipse.graphiti.mm.algorithms.styles.Orientation;
import org.eclipse.graphiti.mm.algorithms.styles.Style;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.graphiti.services.Graphiti;

/**
 * Atualização dos dados exibidos pela entidade ERD.
 */
public class UpdateErdEntityFeature extends AbstractUpdateFeature {

	/**
	 * Construtor da classe.
	 * 
	 * @param fp feature provider
	 */
	public UpdateErdEntityFeature(IFeatureProvider fp) {
		super(fp);
	}

	@Override
	public boolean canUpdate(IUpdateContext context) {

		Object bo = getBusinessObjectForPictogramElement(context.getPictogramElement());
		return (bo instanceof EClass);
	}

	@Override
	public IReason updateNeeded(IUpdateContext context) {

		// Identifica se existe a necessidade de atualização
		String updateNeeded = null;
		PictogramElement pictogramElement = context.getPictogramElement();

		// Dados da entidade associada
		EClass erdEntityBO = BusinessObjectUtil.getEClass(getFeatureProvider(), pictogramElement);

		// Se a entidade associada for encontrada, valida se os dados são diferentes do que está no BO
		if (erdEntityBO != null) {
			if (!AnnotationUtil.isTypeOther(erdEntityBO)) {
				// This builds a throwaway EClass from what is drawn (name and attributes) so it
				// can be compared with the business object.
				EClass erdEntityPE = this.createEClassPE(pictogramElement);
				String notationTypeDiagram = PictogramElementPropertyUtil.getNotationType(getDiagram());
				// A diagram with no notation, or one different from the entity's, always reports
				// an update. Only when the notations match is the drawn content compared with the
				// business object.
				if ((notationTypeDiagram != null) && (notationTypeDiagram.equals(AnnotationUtil.getNotationType(erdEntityBO)))) {
					if (!EClassifierUtil.compareEClassSimple(erdEntityPE, erdEntityBO) || showsRemovedAttribute((ContainerShape) pictogramElement)) {
						updateNeeded = Messages.UpdateErdEntityFeature_1;
					}
				} else {
					updateNeeded = Messages.UpdateErdEntityFeature_0;
				}
			} else {
				// An entity of type Other is drawn as a container with a single MultiText child
				// that shows its name. Only that name is compared.
				ContainerShape containerShape = (ContainerShape) pictogramElement;
				EList<Shape> children = containerShape.getChildren();
				if ((children != null) && children.size() == 1) {
					Shape shape = children.get(0);
					if (shape.getGraphicsAlgorithm() instanceof MultiText) {
						MultiText text = (MultiText) shape.getGraphicsAlgorithm();
						if ((erdEntityBO.getName() != null) && (!erdEntityBO.getName().equals(text.getValue()))) {
							updateNeeded = Messages.UpdateErdEntityFeature_2;
						}
					}
				}
			}
		}

		// Retorna se existe ou não a necessidade de atualização
		return ((updateNeeded == null) ? Reason.createFalseReason() : Reason.createTrueReason(updateNeeded));
	}

	/** @return whether a row of the entity, or a connection to an attribute figure, is linked to an attribute no longer in the model */
	private boolean showsRemovedAttribute(ContainerShape containerShape) {
		List<PictogramElement> elements = new ArrayList<PictogramElement>(containerShape.getChildren());
		for (Anchor anchor : containerShape.getAnchors()) {
			elements.addAll(anchor.getOutgoingConnections());
		}
		for (PictogramElement pe : elements) {
			Object bo = getBusinessObjectForPictogramElement(pe);
			if ((bo instanceof EAttribute) && (((EAttribute) bo).eResource() == null)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean update(IUpdateContext context) {

		boolean updated = false;
		PictogramElement pictogramElement = context.getPictogramElement();
		// Only container shapes are updated. Any other element reports no change.
		if (!(pictogramElement instanceof ContainerShape)) {
			return false;
		}

		// Grupo de figuras
		ContainerShape containerShape = (ContainerShape) pictogramElement;

		// Dados da entidade associada
		EClass eClass = BusinessObjectUtil.getEClass(getFeatureProvider(), pictogramElement);

		if (!AnnotationUtil.isTypeOther(eClass)) {
			String notationTypeDiagram = PictogramElementPropertyUtil.getNotationType(getDiagram());

			String notationTypeEClass = AnnotationUtil.getNotationType(eClass);
			// When the diagram and the entity differ in whether they use the Protheus notation,
			// the figure is rebuilt at the same x/y instead of patched. Protheus rows are text
			// children inside the box, while the other notation uses separate ellipse figures
			// joined by connections.
			if (!(NotationUtil.isProtheus(notationTypeDiagram) == NotationUtil.isProtheus(notationTypeEClass))) {
				// Adiciona uma nova ErdEntity com os mesmos atributos e reconecta as conexões
				// Remove a pictogramElement

				DiagramShapeVO shapeVO = new DiagramShapeVO(containerShape.getGraphicsAlgorithm().getX(), containerShape
						.getGraphicsAlgorithm().getY());

				ContainerShape addErdEntity = null;
				if (NotationUtil.isProtheus(notationTypeDiagram)) {
					addErdEntity = (ContainerShape) AddErdEntityUtil.addProtheusErdEntity(getFeatureProvider(),
							eClass, shapeVO);
				} else {
					addErdEntity = (ContainerShape) AddErdEntityUtil.addGenericErdEntity(getFeatureProvider(),
							eClass, shapeVO);
				}
				Anchor anchor = null;
				// The anchor is taken only when the new figure has exactly one. Otherwise it stays
				// null.
				if ((addErdEntity.getAnchors() != null) && (addErdEntity.getAnchors().size() == 1)) {
					anchor = addErdEntity.getAnchors().get(0);
				}

				// Atributos da ErdEntity anterior a serem removidos
				List<PictogramElement> attributesToRemove = new ArrayList<PictogramElement>();

				// Percorre as conexões de estrangeira a partir da tabela para atualizar o ponto de início
				EList<Connection> outgoingConnections = containerShape.getAnchors().get(0).getOutgoingConnections();
				List<Connection> connToUpdateOutList = new ArrayList<Connection>();
				for (Connection connection : outgoingConnections) {
					Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(connection);
					if (businessObjectForPictogramElement instanceof EReference) {
						connToUpdateOutList.add(connection);
					} else {
						// Only in the non-Protheus notation do attribute ellipses hang off the
						// entity's outgoing connections. They are gathered here and deleted once
						// the reference connections have been moved to the new figure.
						if (!NotationUtil.isProtheus(notationTypeEClass)) {
							if (connection.getEnd().getParent().getGraphicsAlgorithm() instanceof Ellipse) {
								attributesToRemove.add(connection.getEnd().getParent());
							}
						}
					}
				}
				// Reconnection happens only after the loop over outgoingConnections. setStart
				// detaches the connection from the old anchor's outgoing list, and doing that
				// while iterating the list would break the iteration.
				for (Connection connection : connToUpdateOutList) {
					connection.setStart(anchor);
				}

				// Percorre as conexões de estrangeira a partir de outras entidadoes para atualizar o ponto de fim
				EList<Connection> incomingConnections = containerShape.getAnchors().get(0).getIncomingConnections();
				List<Connection> connToUpdateInList = new ArrayList<Connection>();
				for (Connection connection : incomingConnections) {
					Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(connection);
					if (businessObjectForPictogramElement instanceof EReference) {
						connToUpdateInList.add(connection);
					}
				}
				// Same reason as the outgoing pass: setEnd removes the connection from the
				// incoming list being iterated, so the ends are moved only after the collection
				// pass.
				for (Connection connection : connToUpdateInList) {
					connection.setEnd(anchor);
				}

				// Coleção para armazenar as conexões e chamar os update para reposiconamento
				IUpdateContext updateContext = null;
				// The update contexts of the reference connections leaving the new anchor are
				// gathered here and applied in the loop below.
				Map<IUpdateFeature, IUpdateContext> connToUpdateOut = new HashMap<IUpdateFeature, IUpdateContext>();

				// After the reconnection, the reference connections leave from the new figure's
				// anchor, so their own update features are asked to reposition them.
				EList<Connection> anchorOutgoingConnections = anchor.getOutgoingConnections();
				for (Connection connection : anchorOutgoingConnections) {
					Object businessObjectForPictogramElement = getBusinessObjectForPictogramElement(connection);
					if (businessObjectForPictogramElement instanceof EReference) {
						updateContext = new UpdateContext(connection);
						IUpdateFeature updateFeature = getFeatureProvider().getUpdateFeature(updateContext);
						if (updateFeature != null) {
							if (updateFeature.canUpdate(updateContext)) {
								if (updateFeature.updateNeeded(updateContext).toBoolean()) {
									connToUpdateOut.put(updateFeature, updateContext);
								}
							}
						}
					}
				}

				// Realiza a atualização das conexões nas novas posições
				for (IUpdateFeature feature : connToUpdateOut.keySet()) {
					updateContext = connToUpdateOut.get(feature);
					((Connection) updateContext.getPictogramElement()).setStart(anchor);
					feature.update(updateContext);
				}

				// Remove os atributos da ErdEntity anterior (apenas notação não Protheus)
				for (PictogramElement ellipse : attributesToRemove) {
					Graphiti.getPeService().deletePictogramElement(ellipse);
				}

				// Remove a ErdEntity
				Graphiti.getPeService().deletePictogramElement(containerShape);
				updated = true;
			} else {

				// Posições padrão inicial para as entidades (sobrescritas a encontrar a última posição existente)
				int lastXAttrib = 0;
				int lastYAttrib = 0;
				int lastWidthAttrib = 0;

				Style lastStyleAttrib = null;

				Anchor startAnchor = null;
				if ((containerShape.getAnchors() != null) && (containerShape.getAnchors().size() > 0)) {
					startAnchor = containerShape.getAnchors().get(0);
				}

				// Valida se é tabela do Dicionário
				boolean isDataDictionary = AnnotationUtil.isDataDictionary(eClass);

				// Cria uma cópia da lista de atributos
				Map<String, EAttribute> attributeNameAddMap = new LinkedHashMap<String, EAttribute>();
				EList<EAttribute> eAttributes = eClass.getEAttributes();
				for (EAttribute eAttribute : eAttributes) {
					// The map is keyed by name, so if two attributes share a name, only the last
					// one is kept. Names still present after the two passes are the attributes
					// that have no figure yet.
					attributeNameAddMap.put(eAttribute.getName(), eAttribute);
				}

				// Atributos da ErdEntity a serem removidos
				List<Shape> shapeToRemove = new ArrayList<Shape>();

				// Contador de atributos
				int attribCount = 0;

				String notationType = PictogramElementPropertyUtil.getNotationType(getDiagram());

				if (!NotationUtil.isProtheus(notationType)) {

					// Valida se ainda existem atributos ligados a partir da entidade
					EList<Anchor> startAnchors = containerShape.getAnchors();
					if ((startAnchors != null) && (startAnchors.size() == 1)) {

						EList<Connection> outgoingConnections = startAnchors.get(0).getOutgoingConnections();
						for (Connection connection : outgoingConnections) {
							// The end anchor of an attribute connection belongs to the attribute's
							// container shape.
							EObject eContainer = connection.getEnd().eContainer();
							if (eContainer instanceof ContainerShape) {
								ContainerShape shape = (ContainerShape) eContainer;
								GraphicsAlgorithm ga = shape.getGraphicsAlgorithm();
								EList<Shape> children = shape.getChildren();
								// An attribute figure is recognized as an ellipse container with
								// exactly one Text child.
								if ((children.size() == 1) && (ga instanceof Ellipse)) {
									Shape shapeAttribText = children.get(0);
									GraphicsAlgorithm graphicsAlgorithm = shapeAttribText.getGraphicsAlgorithm();
									if (graphicsAlgorithm instanceof Text) {
										Text text = (Text) graphicsAlgorithm;
										Object boAttrib = getBusinessObjectForPictogramElement(shape);
										if (boAttrib instanceof EAttribute) {
											// Identifica a quantidade de atributos existentes
											attribCount++;

											EAttribute eAttribute = (EAttribute) boAttrib;

											// Corrige o nome do atributo na exibição
											if (!eAttribute.getName().equals(text.getValue())) {
												text.setValue(eAttribute.getName());
												updated = true;
											}

											// Se existir algo ligado ao atributo, ele é mantido
											if (eAttribute.eResource() != null) {
												attributeNameAddMap.remove(eAttribute.getName());

												// Identifica a última posição de y dos atributos da ErdEntity
												int y = ((Ellipse) ga).getY();
												// The lowest attribute (largest y) is the template
												// for the x, width and style of the attributes added
												// below it.
												if (y > lastYAttrib) {
													lastWidthAttrib = ((Ellipse) ga).getWidth();
													lastStyleAttrib = ((Ellipse) ga).getStyle();
													lastXAttrib = ((Ellipse) ga).getX();
													lastYAttrib = y;
												}
											} else {
												// Marca o atributo para ser removido
												shapeToRemove.add(shape);
											}
										}
									}
								}
							}
						}
					}
				}

				// Altura da fonte dos atributos
				int fontHeight = 0;

				// Atualiza o nome da ErdEntity
				EList<Shape> children = containerShape.getChildren();
				for (Shape shape : children) {
					if (shape.getGraphicsAlgorithm() instanceof Text) {
						Text text = (Text) shape.getGraphicsAlgorithm();
						if (("SHAPE_NAME").equals(PictogramElementPropertyUtil.getTextType(text))) {

							// Altura da fonte
							fontHeight = Util.getFontHeight(text.getFont(), getDiagram());

							// Largura do objeto de alvo de texto
							lastWidthAttrib = text.getWidth();

							// Altera o nome da entidade na exibição
							if (!eClass.getName().equals(text.getValue())) {
								text.setValue(eClass.getName());
								updated = true;
							}
						} else {

							// Atualiza os atributos da ErdEntity (Apenas para Protheus)
							if (NotationUtil.isProtheus(notationType)) {
								Object boAttrib = getBusinessObjectForPictogramElement(shape);
								if (boAttrib instanceof EAttribute) {
									EAttribute eAttribute = (EAttribute) boAttrib;

									// Identifica se é PK ou FK
									String keys = "";
									if (AnnotationUtil.isPk(eAttribute)) {
										keys = "PK";
									}
									if (AnnotationUtil.isFk(eAttribute)) {
										// The key suffix is "PK", "FK" or "PK,FK".
										if (!keys.isEmpty()) {
											keys = keys + ",FK";
										} else {
											keys = "FK";
										}
									}

									// Formata o campo para exibição
									String newText = String.format("%s (%s) %s", //$NON-NLS-1$
											eAttribute.getName(), //
											AnnotationUtil.getType(eAttribute), //
											keys).trim();
									// The text is written only when it differs, so updated reports
									// only real changes.
									if (!newText.equals(text.getValue())) {
										text.setValue(newText);
										updated = true;
									}
									
									// Se existir algo ligado ao atributo, ele é mantido
									if (eAttribute.eResource() != null) {
										attributeNameAddMap.remove(eAttribute.getName());

										// Identifica a última posição de y dos atributos da ErdEntity
										int y = text.getY();
										if (y > lastYAttrib) {
											lastWidthAttrib = text.getWidth();
											lastStyleAttrib = text.getStyle();
											lastXAttrib = text.getX();
											
											// x is clamped to at least 5, the same left margin
											// used when no attribute exists.
											lastXAttrib = lastXAttrib < 5 ? 5 : lastXAttrib;
											lastYAttrib = y;
										}
									} else {
										// Marca o atributo para ser removido
										shapeToRemove.add(shape);
									}
								}
							}
						}
					}
				}

				// Remove os atributos que não existem mais
				for (Shape shape : shapeToRemove) {
					// Removal is deferred until after both passes over the children and
					// connections, so those lists are never changed while they are being iterated.
					getFeatureProvider().getRemoveFeature(new RemoveContext(shape)).remove(new RemoveContext(shape));
				}

				// Caso não existam atributos anteriores por não serem mantidos
				lastStyleAttrib = (lastStyleAttrib == null) ? StyleUtil.getStyleForAttribute(getDiagram(),
                        isDataDictionary) : lastStyleAttrib;

				// A posição de y será utilizada para incrementar o y
				int y = lastYAttrib;

				// With no kept attribute to copy from, the first row starts at x = 5 and y = 4, so
				// the first new row lands at 4 + fontHeight.
				if ((lastXAttrib == 0) && (lastYAttrib == 0)) {
					lastXAttrib = 5;
					y = 4;
				}

				// Adiciona os atributos que são novos
				for (String key : attributeNameAddMap.keySet()) {
					EAttribute eAttribute = attributeNameAddMap.get(key);
					if (NotationUtil.isProtheus(notationType)) { // (Apenas para Protheus)

						// Novo atributo entre um existente e outro
						y += fontHeight;

						// Cria o shape (caixa de texto da ErdEntidade)
						Shape shapeAttr = Graphiti.getPeCreateService().createShape(containerShape, false);

						// Exibe o texto (caixa de texto da ErdEntidade)
						Text textAttr = Graphiti.getGaService().createDefaultText(getDiagram(), shapeAttr);

						// Tipo do atributo
						PictogramElementPropertyUtil.setAttributeType(textAttr, AnnotationUtil.getType(eAttribute));
						PictogramElementPropertyUtil.setPk(textAttr, AnnotationUtil.isPk(eAttribute));
						PictogramElementPropertyUtil.setFk(textAttr, AnnotationUtil.isFk(eAttribute));

						// Identifica se é PK ou FK
						String keys = "";
						if (AnnotationUtil.isPk(eAttribute)) {
							keys = "PK";
						}
						if (AnnotationUtil.isFk(eAttribute)) {
							if (!keys.isEmpty()) {
								keys = keys + ",FK";
							} else {
								keys = "FK";
							}
						}
						// Formata o campo para exibição
						textAttr.setValue(String.format("%s (%s) %s", //$NON-NLS-1$
								eAttribute.getName(), //
								AnnotationUtil.getType(eAttribute), //
								keys).trim());

						textAttr.setStyle(lastStyleAttrib);
						textAttr.setFont(lastStyleAttrib.getFont());
						Graphiti.getGaService().setLocationAndSize(textAttr, //
								lastXAttrib, y, //
								lastWidthAttrib, fontHeight);

						// Adiciona o atributo novo ao EStructuralFeatures (caso não exista)
						if (eAttribute.eResource() == null) {
							// A new attribute not yet held by any resource is added to the
							// diagram's resource before link, so the figure refers to a stored
							// object.
							getDiagram().eResource().getContents().add(eAttribute);
						}

						// Vincula o atributo à figura
						link(shapeAttr, eAttribute);

					} else { // (Apenas para notação não Protheus)

						// Novo atributo entre um existente e outro
						y = y + 50;

						// Cria a figura agrupadora das demais para o atributo
						ContainerShape attribContainerShape = Graphiti.getPeCreateService().createContainerShape(getDiagram(), true);

						// Identifica se o filho deve ser exibido
						boolean visible = false;
						int showMode = PictogramElementPropertyUtil
								.getAttributeShowMode(containerShape);
						// Show mode 1 displays only PK or FK attributes, mode 2 displays all of
						// them, and any other value hides them. The container and its connection
						// share the same visibility.
						if (showMode == 1) {
							if (AnnotationUtil.isPk(eAttribute) || AnnotationUtil.isFk(eAttribute)) {
								visible = true;
							}
						} else if (showMode == 2) {
							visible = true;
						}
						attribContainerShape.setVisible(visible);

						// Cria a elipse (formato arredondado do atributo da entidade)
						Ellipse ellipse = Graphiti.getGaService().createEllipse(attribContainerShape);
						ellipse.setStyle(lastStyleAttrib);

						// Espessura da linha
						ellipse.setLineWidth(lastStyleAttrib.getLineWidth());

						// Identifica a posição do atributo na Visão de Negócio
						DiagramShapeVO position = ShapePositionUtil.getAttributePosition(new DiagramShapeVO(pictogramElement.getGraphicsAlgorithm().getX(), pictogramElement.getGraphicsAlgorithm().getY()), //
								attribCount++, //
								new DiagramShapeVO(0, 0, 140, 80), //
								new DiagramShapeVO(0, 0, CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT));

						Graphiti.getGaService().setLocationAndSize(ellipse, //
								position.xPos, position.yPos, //
								CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT);

						// Cria o ponto de amarração do formato arredondado
						ChopboxAnchor endChopboxAnchor = Graphiti.getPeCreateService().createChopboxAnchor(attribContainerShape);

						// Cria o shape (caixa de texto da ErdEntidade)
						Shape shape = Graphiti.getPeCreateService().createShape(attribContainerShape, false);

						// Exibe o texto (caixa de texto da ErdEntidade)
						Text defaultText = Graphiti.getGaService().createDefaultText(getDiagram(), shape, eAttribute.getName());
						PictogramElementPropertyUtil.setAttributeType(defaultText, AnnotationUtil.getType(eAttribute));
						PictogramElementPropertyUtil.setPk(defaultText, AnnotationUtil.isPk(eAttribute));
						PictogramElementPropertyUtil.setFk(defaultText, AnnotationUtil.isFk(eAttribute));
						defaultText.setHorizontalAlignment(Orientation.ALIGNMENT_CENTER);
						defaultText.setVerticalAlignment(Orientation.ALIGNMENT_CENTER);
						defaultText.setStyle(lastStyleAttrib);
						defaultText.setFont(lastStyleAttrib.getFont());

						Graphiti.getGaService().setLocationAndSize(defaultText,
								0, 0,
								CreateAttributeFeature.ATTRIB_WIDTH, CreateAttributeFeature.ATTRIB_HEIGHT);

						// Cria a conexão entre o ponto de partida da entidade com o elipse do campo
						Connection connection = Graphiti.getPeCreateService().createFreeFormConnection(getDiagram());
						connection.setVisible(visible);

						// Defini o ponto de partida e término da conexão
						connection.setStart(startAnchor);
						connection.setEnd(endChopboxAnchor);

						// Espessura da linha
						Polyline polyline = Graphiti.getGaService().createPolyline(connection);
						polyline.setLineWidth(lastStyleAttrib.getLineWidth());
						polyline.setForeground(lastStyleAttrib.getForeground());

						// Adiciona o atributo ao EStructuralFeatures (caso não exista)
						if (eAttribute.eResource() == null) {
							getDiagram().eResource().getContents().add(eAttribute);
						}

						// Vincula o BO da conexão ao atributo
						link(connection, eAttribute);

						// Vincula o BO pai ao conteiner do atributo
						link(attribContainerShape, eAttribute);
					}
				}
			}

			// Valida se é necessário definir o tipo de notation
			if ((notationTypeDiagram == null) || (!notationTypeDiagram.equals(notationTypeEClass))) {
				AnnotationUtil.setNotationType(eClass, notationTypeDiagram);
			}

		} else {
			// A tabela é outro (Other)
			EList<Shape> children = containerShape.getChildren();
			if ((children != null) && children.size() == 1) {
				Shape shape = children.get(0);
				if (shape.getGraphicsAlgorithm() instanceof MultiText) {
					MultiText text = (MultiText) shape.getGraphicsAlgorithm();
					if ((eClass.getName() != null) && (!eClass.getName().equals(text.getValue()))) {
						text.setValue(eClass.getName());
						updated = true;
					}
				}
			}
		}
		return updated;
	}

	/**
	 * Cria um EClass com base no estado atual da tela (Nome da entidade e campos).
	 * 
	 * @param pictogramElement entidade em tela
	 * @return objeto EClass.
	 */
	private EClass createEClassPE(PictogramElement pictogramElement) {

		// Cria o objeto
		EClass newClass = EcoreFactory.eINSTANCE.createEClass();
		AnnotationUtil.setTypeEntity(newClass);
		AnnotationUtil.setDataDictionary(newClass, PictogramElementPropertyUtil.isDataDictionary(pictogramElement));
		String notationType = PictogramElementPropertyUtil.getNotationType(getDiagram());

		EAttribute eAttr = null;

		// Processa a entidade atual
		if (pictogramElement instanceof ContainerShape) {

			// Identifica a entidade relacionada criar o atributo
			ContainerShape cs = (ContainerShape) pictogramElement;
			if (!NotationUtil.isProtheus(notationType)) {

				// Notação não Protheus: o EAttribute deve ser pego das figuras Ellipse
				EList<Anchor> startAnchors = cs.getAnchors();
				if (startAnchors.size() == 1) {

					// Percorre as listagem das ligações de saída da tabela para criar os Ellipse
					Anchor startAnchor = startAnchors.get(0);
					EList<Connection> outgoingConnections = startAnchor.getOutgoingConnections();
					for (Connection connection : outgoingConnections) {
						Anchor endAnchor = connection.getEnd();
						EObject eContainer = endAnchor.eContainer();
						if (eContainer instanceof ContainerShape) {
							ContainerShape shape = (ContainerShape) eContainer;
							EList<Shape> children = shape.getChildren();
							// In this snapshot, an attribute is any target container with a single
							// Text child. The ellipse itself is not checked, unlike in update.
							if (children.size() == 1) {
								Shape shapeAttribText = children.get(0);
								GraphicsAlgorithm graphicsAlgorithm = shapeAttribText.getGraphicsAlgorithm();
								if (graphicsAlgorithm instanceof Text) {
									Text text = (Text) graphicsAlgorithm;

									// Cria o EAttribute com base nos dados de exibição
									eAttr = EcoreFactory.eINSTANCE.createEAttribute();
									String rawValue = text.getValue();
									// Ellipse texts hold only the attribute name, so the value is
									// used as is. Type and keys come from the text's properties.
									eAttr.setName(rawValue);
									AnnotationUtil.setType(eAttr, PictogramElementPropertyUtil.getAttributeType(text));
									AnnotationUtil.setPk(eAttr, PictogramElementPropertyUtil.isPk(text));
									AnnotationUtil.setFk(eAttr, PictogramElementPropertyUtil.isFk(text));

									// Adiciona a lista
									newClass.getEStructuralFeatures().add(eAttr);
								}
							}
						}
					}
				}
			}

			// Percorre a lista de figuras a procura do Nome do objeto e Atributos
			for (Shape shape : cs.getChildren()) {
				// Obtem a figura
				if (shape.getGraphicsAlgorithm() instanceof Text) {
					Text text = (Text) shape.getGraphicsAlgorithm();
					if (("SHAPE_NAME").equals(PictogramElementPropertyUtil.getTextType(text))) {
						newClass.setName(text.getValue());
					} else {
						// Cria o atributo (Apenas Protheus)
						if (NotationUtil.isProtheus(notationType)) {

							// Cria o EAttribute com base nos dados de exibição
							eAttr = EcoreFactory.eINSTANCE.createEAttribute();
							String rawValue = text.getValue();
							int lastIndexOfOpen = rawValue.lastIndexOf("(");
							if (lastIndexOfOpen > 0) {
								// The row text has the form "name (type) keys", so everything from
								// the space before the last "(" onward is dropped to recover the
								// name. For "A1_COD (C) PK" the last "(" is at index 7 and
								// substring(0, 6) gives "A1_COD". The check for greater than 0
								// skips values with no "(" or one at index 0, where
								// lastIndexOfOpen - 1 would be negative.
								rawValue = rawValue.substring(0, lastIndexOfOpen - 1).trim();
							}
							eAttr.setName(rawValue);
							AnnotationUtil.setType(eAttr, PictogramElementPropertyUtil.getAttributeType(text));
							AnnotationUtil.setPk(eAttr, PictogramElementPropertyUtil.isPk(text));
							AnnotationUtil.setFk(eAttr, PictogramElementPropertyUtil.isFk(text));

							// Adiciona a lista
							newClass.getEStructuralFeatures().add(eAttr);
						}
					}
				}
			}
		}

		return newClass;
	}

}
