/*
 * Drives the ERD features end to end on a diagram held in an XMI resource backed by a temporary
 * file. Tables are built from data-dictionary value objects, then drawn, saved and reloaded.
 * Create, resize, update, custom and delete features are invoked through their contexts. A
 * class-level setup swaps the plug-in's preference store for an in-memory one. Each test then
 * builds a fresh PROTHEUS-notation diagram and a feature provider from ErdDiagramTypeProvider.
 * Tests that check redrawing first rebuild the provider around a transactional editing domain, so
 * model changes run as recorded, undoable commands.
 */
package br.com.welmeren.tds.erd.ui.diagram;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import br.com.welmeren.tds.erd.ui.ErdPlugin;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.features.AssociateDiagramErdEntityFeature;
import br.com.welmeren.tds.erd.ui.preference.PreferenceInitializer;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.DdsUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.vo.ColumnVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.transaction.RecordingCommand;
import org.eclipse.emf.transaction.TransactionalEditingDomain;
import org.eclipse.graphiti.features.ICreateFeature;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.IUpdateFeature;
import org.eclipse.graphiti.features.context.impl.CreateContext;
import org.eclipse.graphiti.features.context.impl.CustomContext;
import org.eclipse.graphiti.features.context.impl.DeleteContext;
import org.eclipse.graphiti.features.context.impl.ResizeShapeContext;
import org.eclipse.graphiti.features.context.impl.UpdateContext;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.algorithms.AbstractText;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.PictogramsFactory;
import org.eclipse.graphiti.platform.IDiagramBehavior;
import org.eclipse.graphiti.services.Graphiti;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The ERD features as the diagram type provider hands them out, on a diagram in an EMF resource.
 */
public class ErdFeatureProviderTest {

	/**
	 * Rebuilt before every test and placed in a resource whose URI is the temporary file, so
	 * saving writes there.
	 */
	private Diagram diagram;

	/**
	 * Starts as the provider from the setup without an editing domain; editingDomain() replaces
	 * it, so later features in that test use the domain.
	 */
	private IFeatureProvider fp;

	/**
	 * Backs the diagram's resource and is reopened by the reload test; it is removed when the JVM
	 * exits.
	 */
	private File file;

	/** The plug-in's preference store outside OSGi: an in-memory store with the defaults of the initializer. */
	@BeforeClass
	public static void preferences() throws Exception {
		PreferenceStore store = new PreferenceStore();
		// No OSGi framework starts the plug-in here, so its static singleton field is set by
		// reflection. The anonymous subclass hands back the in-memory store to anything that asks
		// the plug-in for its preference store.
		Field plugin = ErdPlugin.class.getDeclaredField("plugin");
		plugin.setAccessible(true);
		plugin.set(null, new ErdPlugin() {
			@Override
			public IPreferenceStore getPreferenceStore() {
				return store;
			}
		});
		// Runs after the field is set, so an initializer that asks the plug-in for its store
		// writes the defaults into this one.
		new PreferenceInitializer().initializeDefaultPreferences();
	}

	/**
	 * Each call makes a new set. The reload test needs that: a second set parses the saved file
	 * instead of returning the resource already loaded in the first.
	 */
	private static ResourceSet resourceSet() {
		ResourceSet rs = new ResourceSetImpl();
		// Maps the erd extension to XMI for this set only, so creating and loading the temporary
		// file both get an XMI resource without relying on the global registry.
		rs.getResourceFactoryRegistry().getExtensionToFactoryMap().put("erd", new XMIResourceFactoryImpl()); //$NON-NLS-1$
		// Registers the Graphiti metamodel so the namespace written in a saved file resolves to
		// MmPackage when it is parsed back.
		rs.getPackageRegistry().put(MmPackage.NS_URI, MmPackage.eINSTANCE);
		return rs;
	}

	@Before
	public void diagram() throws Exception {
		file = File.createTempFile("test", ".erd"); //$NON-NLS-1$ //$NON-NLS-2$
		file.deleteOnExit();
		Resource resource = resourceSet().createResource(URI.createFileURI(file.getPath()));
		diagram = PictogramsFactory.eINSTANCE.createDiagram();
		diagram.setDiagramTypeId("ERD"); //$NON-NLS-1$
		diagram.setGridUnit(10);
		// Starts every diagram in PROTHEUS notation; the notation test switches it to CHEN
		// afterwards.
		PictogramElementPropertyUtil.setNotationType(diagram, "PROTHEUS"); //$NON-NLS-1$
		// The diagram goes into the resource before the provider is initialised, so its eResource
		// is set for saving and for the editing domain built later.
		resource.getContents().add(diagram);
		ErdDiagramTypeProvider provider = new ErdDiagramTypeProvider();
		// A null diagram behaviour means no editing domain. Tests that need commands call
		// editingDomain() to get a provider that has one.
		provider.init(diagram, null);
		fp = provider.getFeatureProvider();
	}

	/**
	 * Builds a table whose columns are all type C, size 6, decimal 0, with fieldOrder counting
	 * from 1 by position. For A1_COD and A1_NOME the orders are 1 and 2. Both tables share the
	 * single given relation.
	 */
	private static TableVO table(String alias, RelationVO relation, String... columns) {
		TableVO table = new TableVO();
		table.alias = alias;
		table.description = alias;
		table.columns = new ArrayList<>();
		for (String name : columns) {
			ColumnVO column = new ColumnVO();
			column.fieldName = name;
			column.fieldType = "C"; //$NON-NLS-1$
			column.fieldOrder = String.valueOf(table.columns.size() + 1);
			column.fieldSize = "6"; //$NON-NLS-1$
			column.fieldDecimal = "0"; //$NON-NLS-1$
			table.columns.add(column);
		}
		table.relations = Collections.singletonList(relation);
		return table;
	}

	/** Draws SA1 and SC5 from the data dictionary with the relation SC5 -> SA1. */
	private EReference addTables() {
		// Describes SC5 as the N side holding foreign key C5_CLI, which points to SA1's primary
		// key A1_COD on the 1 side.
		RelationVO relation = new RelationVO();
		relation.id = "SA1SC5"; //$NON-NLS-1$
		relation.tableName = "SC5"; //$NON-NLS-1$
		relation.fatherTable = "SA1"; //$NON-NLS-1$
		relation.foreignKey = "C5_CLI"; //$NON-NLS-1$
		relation.fatherPrimaryKey = "A1_COD"; //$NON-NLS-1$
		relation.tableCardinality = "N"; //$NON-NLS-1$
		relation.fatherCardinality = "1"; //$NON-NLS-1$
		TableAndAdditionalInfoVO info = new TableAndAdditionalInfoVO();
		info.selectedTables.add(table("SA1", relation, "A1_COD", "A1_NOME")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		info.selectedTables.add(table("SC5", relation, "C5_NUM", "C5_CLI")); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		info.mainRelations.add(relation);
		CreateContext context = new CreateContext();
		context.setTargetContainer(diagram);
		context.setX(100);
		context.setY(100);
		// Creates the classes and their shapes with the top-left at 100,100. The list is expected
		// to hold SA1 then SC5.
		List<EClass> classes = DdsUtil.createDDClasses(info, context, fp);
		assertEquals(2, classes.size());
		// Takes the first reference among SC5's features, the one to SA1; get() fails the test if
		// no reference was created.
		return (EReference) classes.get(1).getEStructuralFeatures().stream().filter(EReference.class::isInstance).findFirst().get();
	}

	@Test
	public void tablesFromTheDataDictionaryAreDrawnSavedAndReloaded() throws Exception {
		EReference reference = addTables();
		// Two children, one box per table; connections are kept in the diagram's connection list,
		// not among its children.
		assertEquals(2, diagram.getChildren().size());
		List<PictogramElement> connections = Graphiti.getLinkService().getPictogramElements(diagram, reference);
		// In PROTHEUS notation the relation is drawn as a Connection.
		assertTrue(connections.get(0) instanceof Connection);
		// The father's primary key named in the relation ends up marked PK on SA1's A1_COD
		// attribute.
		assertTrue(AnnotationUtil.isPk(((EClass) reference.getEType()).getEAttributes().stream().filter(a -> a.getName().equals("A1_COD")).findFirst().get())); //$NON-NLS-1$

		// Default save options are used; the reloaded copy below then comes from a second resource
		// set reading the file.
		diagram.eResource().save(Collections.emptyMap());
		Resource reloaded = resourceSet().getResource(URI.createFileURI(file.getPath()), true);
		Diagram copy = (Diagram) reloaded.getContents().get(0);
		assertEquals(2, copy.getChildren().size());
		// Child order survives the round trip, so index 1 is SC5's box, and its business object is
		// the class holding the reference.
		EObject bo = Graphiti.getLinkService().getBusinessObjectForLinkedPictogramElement(copy.getChildren().get(1));
		EReference copyReference = (EReference) ((EClass) bo).getEStructuralFeatures().stream().filter(EReference.class::isInstance).findFirst().get();
		assertEquals("SA1", copyReference.getEType().getName()); //$NON-NLS-1$
		// Exactly one pictogram links to the reloaded reference, so the connection and its link
		// were saved and read back.
		assertEquals(1, Graphiti.getLinkService().getPictogramElements(copy, copyReference).size());
	}

	@Test
	public void notationChangeRedrawsTheReference() {
		EReference reference = addTables();
		// The notation changes after the relation is drawn, leaving the connection out of step
		// with the diagram.
		PictogramElementPropertyUtil.setNotationType(diagram, "CHEN"); //$NON-NLS-1$
		UpdateContext context = new UpdateContext(Graphiti.getLinkService().getPictogramElements(diagram, reference).get(0));
		IUpdateFeature update = fp.getUpdateFeature(context);

		// updateNeeded must detect the mismatch before update is run.
		assertTrue(update.updateNeeded(context).toBoolean());
		assertTrue(update.update(context));
		// After the update in CHEN notation, at least one element linked to the reference is a
		// shape rather than only a connection.
		assertTrue(Graphiti.getLinkService().getPictogramElements(diagram, reference).stream().anyMatch(ContainerShape.class::isInstance));
	}

	@Test
	public void boxIsDrawnWhereItIsCreated() {
		CreateContext context = new CreateContext();
		context.setTargetContainer(diagram);
		context.setX(200);
		context.setY(300);
		for (ICreateFeature feature : fp.getCreateFeatures()) {
			// Only create features named FeatureProvider_8 that accept the context run; if none
			// does, get(0) below fails.
			if (feature.getName().equals(Messages.FeatureProvider_8) && feature.canCreate(context)) {
				feature.create(context);
			}
		}
		// The box lands at the requested 200,300, both already on the diagram's 10-pixel grid.
		assertEquals(200, diagram.getChildren().get(0).getGraphicsAlgorithm().getX());
		assertEquals(300, diagram.getChildren().get(0).getGraphicsAlgorithm().getY());
	}

	/** A box resized by the user keeps the width it was given once it is laid out. */
	@Test
	public void resizedBoxKeepsItsWidth() {
		CreateContext context = new CreateContext();
		context.setTargetContainer(diagram);
		for (ICreateFeature feature : fp.getCreateFeatures()) {
			if (feature.getName().equals(Messages.FeatureProvider_8) && feature.canCreate(context)) {
				feature.create(context);
			}
		}
		ContainerShape box = (ContainerShape) diagram.getChildren().get(0);
		ResizeShapeContext resize = new ResizeShapeContext(box);
		resize.setWidth(240);
		resize.setHeight(120);
		// The resize is applied directly, without asking canResizeShape first.
		fp.getResizeShapeFeature(resize).resizeShape(resize);
		assertEquals(240, box.getGraphicsAlgorithm().getWidth());
	}

	/** The feature provider of the diagram in an editor's editing domain, whose commands run the updates. */
	private TransactionalEditingDomain editingDomain() {
		TransactionalEditingDomain domain = new TransactionalEditingDomain(diagram.eResource().getResourceSet());
		ErdDiagramTypeProvider provider = new ErdDiagramTypeProvider();
		// The behaviour here only supplies the domain and ignores refresh requests. fp is
		// replaced, so every later feature in the test works through this domain.
		provider.init(diagram, new IDiagramBehavior() {
			public TransactionalEditingDomain getEditingDomain() {
				return domain;
			}

			public void refresh() {
			}
		});
		fp = provider.getFeatureProvider();
		return domain;
	}

	@Test
	public void renameAndNewAttributeAreDrawnWhenTheChangeIsCommittedAndUndone() {
		TransactionalEditingDomain domain = editingDomain();
		// Tables are added after the switch so they are drawn by the domain-aware features; the
		// entity is SA1, the reference's target.
		EClass entity = (EClass) addTables().getEType();
		EAttribute code = EcoreFactory.eINSTANCE.createEAttribute();
		code.setName("CODE"); //$NON-NLS-1$
		// Type C is what the row text shows in brackets, as in CODE (C).
		AnnotationUtil.setType(code, "C"); //$NON-NLS-1$
		// Rename and new attribute happen in one recorded command, so the single undo below
		// reverts both.
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				entity.setName("CLIENT"); //$NON-NLS-1$
				entity.getEStructuralFeatures().add(code);
			}
		});
		ContainerShape shape = (ContainerShape) fp.getPictogramElementForBusinessObject(entity);
		// Texts are in child order: the entity name, then one row per attribute with its type and
		// a PK marker, with the new attribute last.
		assertEquals("[CLIENT, A1_COD (C) PK, A1_NOME (C), CODE (C)]", texts(shape)); //$NON-NLS-1$

		domain.getCommandStack().undo();
		// The same shape object is checked again, so undo must redraw it in place: the name
		// returns to SA1 and the CODE row goes.
		assertEquals("[SA1, A1_COD (C) PK, A1_NOME (C)]", texts(shape)); //$NON-NLS-1$
	}

	/** Refresh from the data dictionary replaces the entity's attributes with the dictionary's: the rows follow them. */
	@Test
	public void attributesReplacedAsARefreshDoesAreRelinkedAndSaved() throws Exception {
		TransactionalEditingDomain domain = editingDomain();
		EClass entity = (EClass) addTables().getEType();
		// copyAll gives new attribute objects with the same names and annotations. They stand in
		// for the attributes a dictionary refresh would load.
		Collection<EAttribute> dictionary = EcoreUtil.copyAll(entity.getEAttributes());
		domain.getCommandStack().execute(new RecordingCommand(domain) {
			@Override
			protected void doExecute() {
				// Old attributes are removed and their copies added inside one command, as a
				// refresh would do.
				entity.getEStructuralFeatures().removeAll(entity.getEAttributes());
				entity.getEStructuralFeatures().addAll(dictionary);
			}
		});
		// Saving with default XMI options fails on references to objects that are no longer in any
		// resource. It therefore only passes if the rows were relinked to the new attributes.
		diagram.eResource().save(Collections.emptyMap());
		// The copies carry the same names and annotations, so the rows read exactly as before the
		// swap.
		assertEquals("[SA1, A1_COD (C) PK, A1_NOME (C)]", texts((ContainerShape) fp.getPictogramElementForBusinessObject(entity))); //$NON-NLS-1$
	}

	/** The canvas menu asks the diagram's update feature; Associate diagram links the diagram to entities. */
	@Test
	public void diagramAssociatedWithAnEntityNeedsNoEntityUpdate() {
		// The custom context holds SA1's box.
		CustomContext associate = new CustomContext(new PictogramElement[] { fp.getPictogramElementForBusinessObject(addTables().getEType()) });
		// get() fails the test if no associate feature is offered for that box.
		Arrays.stream(fp.getCustomFeatures(associate)).filter(AssociateDiagramErdEntityFeature.class::isInstance).findFirst().get().execute(associate);
		UpdateContext context = new UpdateContext(diagram);
		IUpdateFeature update = fp.getUpdateFeature(context);
		// Passes when there is no update feature, when it cannot update the diagram, or when it
		// reports no update needed.
		assertTrue(update == null || !update.canUpdate(context) || !update.updateNeeded(context).toBoolean());
	}

	/** Deleting an entity deletes the references other entities hold to it. */
	@Test
	public void deletedEntityLeavesNoReferenceToIt() {
		EReference reference = addTables();
		// The holder is SC5, whose reference points to SA1.
		EClass holder = reference.getEContainingClass();
		// Deletes SA1 through its box.
		DeleteContext context = new DeleteContext(fp.getPictogramElementForBusinessObject(reference.getEType()));
		fp.getDeleteFeature(context).delete(context);
		// SC5 must end with no references once its target is deleted.
		assertEquals(Collections.emptyList(), holder.getEReferences());
	}

	private static String texts(ContainerShape shape) {
		// Keeps only children whose graphics algorithm is a text and joins their values in child
		// order, in List.toString form such as [SA1, A1_COD (C) PK].
		return shape.getChildren().stream().map(s -> s.getGraphicsAlgorithm()).filter(AbstractText.class::isInstance).map(t -> ((AbstractText) t).getValue()).collect(Collectors.toList()).toString();
	}
}
