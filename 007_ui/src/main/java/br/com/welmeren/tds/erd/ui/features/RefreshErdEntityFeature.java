/*
 * Compares entities and references marked as data dictionary items with what the data dictionary
 * returns now, and applies the differences. execute turns a selected diagram into its top-level
 * shapes and rebuilds each data dictionary entity through getEClassDD. It matches attributes by
 * their order annotation to collect the differences, shows them in a dialog and, on OK, swaps in
 * the dictionary's attributes. References are rebuilt through getEReferenceDD and updated without
 * a dialog when they differ. The hasDoneChanges field records whether the last execute changed
 * anything.
 */
package br.com.welmeren.tds.erd.ui.features;

import br.com.welmeren.osgi.dds.IDataDictionaryService;
import br.com.welmeren.tds.erd.exception.ErdException;
import br.com.welmeren.tds.erd.factory.FactoryDataDictionaryVO;
import br.com.welmeren.tds.erd.ui.ErdUIUtil;
import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.dialogs.RefreshErdEntityChangesDialog;
import br.com.welmeren.tds.erd.ui.model.EAttributeOrder;
import br.com.welmeren.tds.erd.ui.model.EAttributeOrderComparator;
import br.com.welmeren.tds.erd.ui.model.RefreshErdEntityChanges;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;
import br.com.welmeren.tds.erd.ui.util.DdsUtil;
import br.com.welmeren.tds.erd.ui.util.EClassifierUtil;
import br.com.welmeren.tds.erd.ui.util.PictogramElementPropertyUtil;
import br.com.welmeren.tds.erd.vo.DataConectionVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.ICustomContext;
import org.eclipse.graphiti.features.custom.AbstractCustomFeature;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;
import org.eclipse.graphiti.mm.pictograms.Shape;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;

/*
 * Contextual menu for Entity/Database.
 */
public class RefreshErdEntityFeature extends AbstractCustomFeature
{

	/**
	 * Set at the end of each execute that gets a non-empty selection; a null or empty selection
	 * leaves it as it was.
	 */
	private boolean			hasDoneChanges	= false;

	public RefreshErdEntityFeature(IFeatureProvider fp)
	{
		super(fp);
	}

	@Override
	public void execute(ICustomContext context)
	{
		PictogramElement[] pes = context.getPictogramElements();

		if ((pes != null) && (pes.length > 0))
		{
			// Selecting the diagram itself means refreshing everything: the array is replaced by
			// the diagram's direct child shapes, so nested shapes are not visited here.
			if (pes[0] instanceof Diagram)
			{
				Diagram diagram = (Diagram) pes[0];
				EList<Shape> children = diagram.getChildren();
				pes = new PictogramElement[children.size()];
				int idx = 0;
				for (Shape shape : children)
				{
					pes[idx++] = shape;
				}
			}

			// Counts entities and references actually updated; the flag derived from it stays true
			// only when the count is above zero.
			int hasDoneChangesCount = 0;
			boolean hasDoneChangesUpdate = true;

			for (int i = 0; i < pes.length; i++)
			{
				Object bo = getBusinessObjectForPictogramElement(pes[i]);
				if (bo instanceof EClass)
				{
					EClass erdEntityBO = (EClass) bo;

					// Entities without the data dictionary annotation are skipped silently.
					if (AnnotationUtil.isDataDictionary(erdEntityBO))
					{
						EClass erdEntityDD = getEClassDD(erdEntityBO);

						// A null result means no differences, or no dictionary class was built, so
						// no dialog opens.
						RefreshErdEntityChanges changes = verifyBusinessObjectWithTable(erdEntityBO, erdEntityDD);

						if (changes != null)
						{
							RefreshErdEntityChangesDialog changesDialog = new RefreshErdEntityChangesDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
									changes);
							// The attributes are replaced only if the user confirms with OK;
							// cancelling leaves the entity untouched and uncounted.
							int open = changesDialog.open();
							if (open == Window.OK)
							{
								if (updateBusinessObjectWithTable(erdEntityBO, erdEntityDD, changes))
								{
									hasDoneChangesCount++;
								}
							}
						}

					}

				}
				// Refresh Reference BO
				else if (bo instanceof EReference)
				{

					// References get no dialog: they are updated directly when compareEReference
					// reports a difference.
					EReference eReferenceBO = (EReference) bo;

					EReference eReferenceDD = getEReferenceDD(eReferenceBO);

					if (!EClassifierUtil.compareEReference(eReferenceDD, eReferenceBO))
					{
						if (EClassifierUtil.updateBusinessObjectWithRelation(eReferenceBO, eReferenceDD))
						{
							hasDoneChangesCount++;
						}
					}
				}

			}

			if (hasDoneChangesCount == 0)
			{
				hasDoneChangesUpdate = false;
			}

			hasDoneChanges = hasDoneChangesUpdate;

		}

	}

	/**
	 * Returns null when eClassDD is null or no difference is found; otherwise it returns the
	 * changes collected by one of three walks, chosen by the list sizes. For example, dictionary
	 * orders 1,2,3 against entity orders 1,2 give sizeDD 3 > sizeBO 2, so calcAddedAttribute
	 * compares 1 and 2 and reports 3 as new.
	 */
	private RefreshErdEntityChanges verifyBusinessObjectWithTable(EClass eClassBO, EClass eClassDD)
	{
		RefreshErdEntityChanges changes = null;
		
		if (eClassDD != null)
		{

			List<EAttributeOrder> listDD = sortAttributeList(eClassDD);

			List<EAttributeOrder> listBO = sortAttributeList(eClassBO);

			int sizeDD = listDD.size();
			int sizeBO = listBO.size();

			if (sizeDD > sizeBO)
			{
				// An entity with no attributes leaves calcAddedAttribute without an entity to name
				// the changes after, so the changes object is created here from eClassBO first.
				if (sizeBO == 0)
				{
					changes = takeEntityChanges(eClassBO, changes);
				}
				changes = calcAddedAttribute(listBO, listDD, changes);
			}

			else if (sizeBO > sizeDD)
			{
				changes = calcDeletedAtrribute(listBO, listDD, changes);
			}

			else
			{
				changes = calcUpdatedAttribute(listBO, listDD, changes);
			}
		}

		return changes;
	}

	/**
	 * Walks the dictionary list and looks each order up in the entity's map: a match that compares
	 * unequal becomes an update, and a miss becomes an added attribute. Entity attributes whose
	 * order is absent from the dictionary are not reported by this walk.
	 */
	private RefreshErdEntityChanges calcAddedAttribute(List<EAttributeOrder> listBO, List<EAttributeOrder> listDD, RefreshErdEntityChanges changes)
	{
		Map<String, EAttributeOrder> mapBO = takeMapAtt(listBO);

		String order = null;

		EClass entityBO = listBO.isEmpty() ? null : listBO.get(0).getEntity();

		for (EAttributeOrder attDD : listDD)
		{
			order = attDD.getOrder();

			EAttributeOrder attBO = mapBO.get(order);

			if (attBO != null) // updated
			{

				if (!EClassifierUtil.compareEAttribute(attBO.getAttribute(), attDD.getAttribute()))
				{
					changes = takeEntityChanges(entityBO, changes);
					changes.addUpdateAttribute(attBO.getAttribute(), attDD.getAttribute());
				}

			}

			else
			{
				changes = takeEntityChanges(entityBO, changes);
				changes.addAddNewAttribute(attDD.getAttribute());
			}
		}

		return changes;
	}

	/**
	 * Mirror of calcAddedAttribute: walks the entity's list against a map of the dictionary list,
	 * so entity attributes missing from the dictionary are reported as deleted.
	 */
	private RefreshErdEntityChanges calcDeletedAtrribute(List<EAttributeOrder> listBO, List<EAttributeOrder> listDD, RefreshErdEntityChanges changes)
	{
		Map<String, EAttributeOrder> mapDD = takeMapAtt(listDD);

		String order = null;

		// listBO is not empty here, because this method is called only when sizeBO is larger than
		// sizeDD.
		EClass entityBO = listBO.get(0).getEntity();

		for (EAttributeOrder attBO : listBO)
		{
			order = attBO.getOrder();

			EAttributeOrder attDD = mapDD.get(order);

			if (attDD != null) // updated
			{

				if (!EClassifierUtil.compareEAttribute(attBO.getAttribute(), attDD.getAttribute()))
				{
					changes = takeEntityChanges(entityBO, changes);
					changes.addUpdateAttribute(attBO.getAttribute(), attDD.getAttribute());
				}

			}

			else
			{
				changes = takeEntityChanges(entityBO, changes);
				changes.addDeletedAttribute(attBO.getAttribute());
			}
		}

		return changes;

	}

	/**
	 * With equal sizes the dictionary list is walked, as in calcAddedAttribute; an order missing
	 * on the entity side is reported as added, and the entity attribute holding the unmatched
	 * order is not listed as deleted.
	 */
	private RefreshErdEntityChanges calcUpdatedAttribute(List<EAttributeOrder> listBO, List<EAttributeOrder> listDD, RefreshErdEntityChanges changes)
	{
		Map<String, EAttributeOrder> mapBO = takeMapAtt(listBO);

		String order = null;

		EClass entityBO = listBO.isEmpty() ? null : listBO.get(0).getEntity();

		for (EAttributeOrder attDD : listDD)
		{
			order = attDD.getOrder();

			EAttributeOrder attBO = mapBO.get(order);

			if (attBO != null) // updated
			{

				if (!EClassifierUtil.compareEAttribute(attBO.getAttribute(), attDD.getAttribute()))
				{
					changes = takeEntityChanges(entityBO, changes);
					changes.addUpdateAttribute(attBO.getAttribute(), attDD.getAttribute());
				}

			}

			else
			{

				changes = takeEntityChanges(entityBO, changes);
				changes.addAddNewAttribute(attDD.getAttribute());

			}
		}

		return changes;

	}

	/**
	 * Wraps every attribute, including inherited ones from getEAllAttributes, with its order
	 * annotation and the given entity, then sorts them with EAttributeOrderComparator.
	 */
	private List<EAttributeOrder> sortAttributeList(EClass entity)
	{
		EList<EAttribute> attList = entity.getEAllAttributes();

		List<EAttributeOrder> orderList = new ArrayList<>();

		for (EAttribute att : attList)
		{
			String order = AnnotationUtil.getOrder(att);

			orderList.add(new EAttributeOrder(order, att, entity));
		}

		EAttributeOrderComparator comparator = new EAttributeOrderComparator();

		Collections.sort(orderList, comparator);

		return orderList;

	}

	/**
	 * Always returns true. The description is copied first. The attributes of the entity are then
	 * replaced by the dictionary class's attributes; its references stay.
	 */
	private boolean updateBusinessObjectWithTable(EClass entityBO, EClass entityDD, RefreshErdEntityChanges changes)
	{
		boolean upToDate = true;

		AnnotationUtil.setDescription(entityBO, AnnotationUtil.getDescription(entityDD));


		// Removing the current attributes first keeps the entity from holding both the old and the
		// new attribute sets.
		entityBO.getEStructuralFeatures().removeAll(entityBO.getEAttributes());
		// eStructuralFeatures is a containment list, so adding the dictionary attributes moves
		// them out of entityDD and into entityBO.
		entityBO.getEStructuralFeatures().addAll(entityDD.getEAttributes());


		return upToDate;
	}

	/**
	 * Creates the changes object on first use, named after the given entity, and returns the
	 * existing one afterwards, so each walk adds to a single object.
	 */
	private RefreshErdEntityChanges takeEntityChanges(EClass entity, RefreshErdEntityChanges changes)
	{
		if (changes == null)
		{
			changes = new RefreshErdEntityChanges(entity.getName());
		}

		return changes;
	}

	/**
	 * Keys attributes by their order string; if two attributes share an order, the one later in
	 * the sorted list replaces the earlier one in the map.
	 */
	private Map<String, EAttributeOrder> takeMapAtt(List<EAttributeOrder> sortList)
	{
		Map<String, EAttributeOrder> map = new HashMap<>();

		for (EAttributeOrder attOrder : sortList)
		{
			String order = attOrder.getOrder();
			map.put(order, attOrder);
		}

		return map;

	}

	@Override
	public String getName()
	{
		return Messages.RefreshErdEntityFeature_0;
	}

	@Override
	public String getDescription()
	{
		return Messages.RefreshErdEntityFeature_1;

	}

	/**
	 * Returns false when any selected shape is an entity without the data dictionary annotation; a
	 * selected diagram, an empty selection or shapes that are not entities all allow execution.
	 */
	@Override
	public boolean canExecute(ICustomContext context)
	{
		boolean ret = true;

		PictogramElement[] pes = context.getPictogramElements();

		if ((pes != null) && (pes.length > 0))
		{

			if (!(pes[0] instanceof Diagram))
			{

				for (int i = 0; i < pes.length; i++)
				{
					Object bo = getBusinessObjectForPictogramElement(pes[i]);
					if ((bo instanceof EClass) && (!AnnotationUtil.isDataDictionary((EClass) bo)))
					{
						return false;
					}
				}

			}

		}

		return ret;
	}

	public boolean hasDoneChanges()
	{
		return this.hasDoneChanges;
	}

	/**
	 * Looks the table up in the data dictionary, using the entity's name as the alias, and builds
	 * a fresh EClass from it with the current diagram's notation type.
	 */
	private EClass getEClassDD(EClass entity)
	{
		EClass newClass = null;

		TableInfoVO tableInfoVO = new TableInfoVO();
		tableInfoVO.alias = entity.getName();

		TableVO table = FactoryDataDictionaryVO.getTableVO(tableInfoVO);

		newClass = DdsUtil.createEClassFromTable(table, PictogramElementPropertyUtil.getNotationType(getFeatureProvider().getDiagramTypeProvider().getDiagram()));

		return newClass;
	}

	/**
	 * Builds a relation query from the reference name and its target class name, then turns the
	 * dictionary's relation into a new EReference. If loading the connection throws ErdException,
	 * the error is logged and the query goes ahead with a null connection.
	 */
	private EReference getEReferenceDD(EReference eReferenceBO)
	{
		EReference newReference = null;

		EClassifier target = eReferenceBO.getEType();

		RelationVO relationBO = new RelationVO();
		relationBO.id = eReferenceBO.getName();
		relationBO.tableName = target.getName();

		DataConectionVO dataConnect = null;
		try
		{
			dataConnect = ErdUIUtil.loadConnectionVO();
		}
		catch (ErdException e1)
		{
			TdsLogging.getDefault().logError(e1);
		}

		RelationVO relation = FactoryDataDictionaryVO.getRelation(relationBO, dataConnect, IDataDictionaryService.DataDictionaryRelationType.ANY);

		newReference = DdsUtil.createEReferenceFromRelation(relation, target, getFeatureProvider());

		return newReference;
	}

}
