/*
 * Turns table and relation records into Ecore classes and references that carry data-dictionary
 * annotations, and places them on a Graphiti diagram. createDDClasses drives the flow. It builds
 * one EClass for each selected table, then one for each additional table, placing each additional
 * table next to the shape of its related table, and adds every class through the feature provider.
 * Last, it turns the main relations into EReferences on the source class and draws each one as a
 * connection between the first anchors of the two shapes. Maps keyed by class name keep a repeated
 * table alias down to one class. The shared area context acts as a moving cursor for shape
 * positions.
 */
package br.com.welmeren.tds.erd.ui.util;

import br.com.welmeren.tds.erd.ui.composite.vo.DiagramShapeVO;
import br.com.welmeren.tds.erd.vo.ColumnVO;
import br.com.welmeren.tds.erd.vo.RelationVO;
import br.com.welmeren.tds.erd.vo.TableAndAdditionalInfoVO;
import br.com.welmeren.tds.erd.vo.TableVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.features.context.IAreaContext;
import org.eclipse.graphiti.features.context.impl.AddConnectionContext;
import org.eclipse.graphiti.features.context.impl.AddContext;
import org.eclipse.graphiti.features.context.impl.LocationContext;
import org.eclipse.graphiti.mm.pictograms.Anchor;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Auxiliary class for conversions, etc.
 *
 */
public class DdsUtil {

    /**
     * Private empty constructor, not instantiable class
     */
    private DdsUtil() {
    }

    /**
     * Create an EClass from a TableVO.
     *
     * @param table the registration of the table that will be converted to DD.
     * @param diagramNotation used notation in diagram
     * @return converted subject or null
     */
    public static EClass createEClassFromTable(TableVO table, String diagramNotation) {
        EClass newClass = null;
        if (table != null) {
            newClass = EcoreFactory.eINSTANCE.createEClass();

            newClass.setName(table.alias);
            AnnotationUtil.setTypeEntity(newClass);
            AnnotationUtil.setDataDictionary(newClass, true);
            AnnotationUtil.setNotationType(newClass, diagramNotation);
            AnnotationUtil.setDescription(newClass, table.description);

            // Key columns come from the table's relations. When this table is the child (its alias
            // equals tableName), the names in foreignKey become FKs. Otherwise the table is the
            // parent, and the names in fatherPrimaryKey become PKs. Composite keys are joined by
            // '+', so "A + B" gives "A" and "B" after trim.
            List<String> pkList = new ArrayList<>();
            List<String> fkList = new ArrayList<>();
            // A null relation list is treated as empty, so the class still gets its columns but no
            // key flags.
            for (RelationVO relation : table.relations == null ? new ArrayList<RelationVO>() : table.relations) {
                if (table.alias.equals(relation.tableName)) {
                    for (String fk : relation.foreignKey.split("\\+")) {
                        fkList.add(fk.trim());
                    }
                } else {
                    for (String pk : relation.fatherPrimaryKey.split("\\+")) {
                        pkList.add(pk.trim());
                    }
                }
            }

            EAttribute addAttr = null;
            for (ColumnVO column : table.columns == null ? new ArrayList<ColumnVO>() : table.columns) {
                addAttr = convertColumnToEAttribute(column, pkList, fkList);
                newClass.getEStructuralFeatures().add(addAttr);
            }

            // The comparator puts PK attributes first, then FK attributes, then the rest by
            // case-insensitive name, so the order of the columns list does not matter.
            ECollections.sort(newClass.getEStructuralFeatures(), new EStructuralFeatureComparator());
        }

        return newClass;
    }

    /**
     * Create an EReference from RelationVO
     *
     * @param relation The relation registration that will be converted to DD.
     * @param target Reference target class.
     * @return converted subject or null
     */
    public static EReference createEReferenceFromRelation(RelationVO relation, EClassifier target,
            IFeatureProvider featureProvider) {

        EReference newReference = null;

        if (relation != null) {
            newReference = EcoreFactory.eINSTANCE.createEReference();

            newReference.setName(relation.id);
            newReference.setEType(target);

            // The bounds are fixed at 0..1. The actual cardinalities are kept in the annotations
            // below instead.
            newReference.setLowerBound(0);
            newReference.setUpperBound(1);

            AnnotationUtil.setDataDictionary(newReference, true);

            AnnotationUtil.setSourceCardinality(newReference,
                    CardinalityUtil.convertDatadictionatyCardinality(relation.tableCardinality));
            AnnotationUtil.setSourceKey(newReference, relation.foreignKey);

            AnnotationUtil.setTargetCardinality(newReference,
                    CardinalityUtil.convertDatadictionatyCardinality(relation.fatherCardinality));
            AnnotationUtil.setTargetKey(newReference, relation.fatherPrimaryKey);

            // The notation is read from the diagram the reference will be drawn on, so
            // featureProvider must be non-null whenever relation is non-null.
            AnnotationUtil.setNotationType(newReference,
                    PictogramElementPropertyUtil
                            .getNotationType(featureProvider.getDiagramTypeProvider().getDiagram()));
        }

        return newReference;
    }

    /**
     * Check for registered tables and relationships for existence. Otherwise, they are created in pictogramelement.
     *
     * @param selectedTableAndAdditionalInfo root table information and additional table.
     * @param context the context.
     * @param featureProvider the provider of creation features.
     * @return List of new classes.
     */
    public static List<EClass> createDDClasses(TableAndAdditionalInfoVO selectedTableAndAdditionalInfo,
            IAreaContext context, IFeatureProvider featureProvider) {

        return createDDClasses(selectedTableAndAdditionalInfo, context, featureProvider, null);
    }

    /**
     * Check for registered tables and relationships for existence. Otherwise, they are created in pictogramelement.
     *
     * @param selectedTableAndAdditionalInfo Root table information and additional table.
     * @param context The context.
     * @param featureProvider The provider of creation features.
     * @param baseEClass Base class for relationship formation.
     * @return List of new classes.
     */
    public static List<EClass> createDDClasses(TableAndAdditionalInfoVO selectedTableAndAdditionalInfo,
            IAreaContext context, IFeatureProvider featureProvider, EClass baseEClass) {

        // createList is the result in creation order. newClasses and allEClasses hold the same
        // name-to-class entries. newClassesPE maps each class to its shape, which may be null if
        // addIfPossible added nothing.
        List<EClass> createList = new ArrayList<>();
        Map<String, EClass> newClasses = new HashMap<>();
        Map<String, EClass> allEClasses = new HashMap<>();
        Map<EClass, PictogramElement> newClassesPE = new HashMap<>();
        boolean eClassNotAdded = false;

        // The base class is seeded into the maps so that additional tables can be placed around it
        // and relations can link to it. Its existing shape is looked up, not added again.
        if (baseEClass != null) {
            createList.add(baseEClass);
            newClasses.put(baseEClass.getName(), baseEClass);
            allEClasses.put(baseEClass.getName(), baseEClass);
            newClassesPE.put(baseEClass, featureProvider.getPictogramElementForBusinessObject(baseEClass));
        }

        // When selectedTables is null, the additional tables and main relations are skipped too,
        // and only the base class (if any) is returned.
        if (selectedTableAndAdditionalInfo.selectedTables != null) {

            EClass newClass = null;
            for (TableVO table : selectedTableAndAdditionalInfo.selectedTables) {

                // A table whose alias already has a class is skipped, so duplicates across both
                // loops produce one class and one shape.
                eClassNotAdded = allEClasses.get(table.alias) == null;

                if (eClassNotAdded) {
                    newClass = createEClassFromTable(table, PictogramElementPropertyUtil
                            .getNotationType(featureProvider.getDiagramTypeProvider().getDiagram()));

                    if (newClass != null) {
                        createList.add(newClass);
                        newClasses.put(newClass.getName(), newClass);
                        allEClasses.put(newClass.getName(), newClass);
                        // The shape is added at the context's current location. The context's X
                        // then moves 700 to the right for the next table. The context must be a
                        // LocationContext, or the cast throws ClassCastException.
                        newClassesPE.put(newClass, featureProvider.addIfPossible(new AddContext(context, newClass)));
                        ((LocationContext) context).setX(context.getX() + 700);
                    }
                }
            }

            Integer integer = null;
            // Counts how many additional tables have already been placed around each related
            // table. The count is the slot index passed to ShapePositionUtil: the first table
            // related to "T" gets 0, the third gets 2.
            Map<String, Integer> countRelatedTable = new HashMap<>();
            // No null check is made here, so additionalTables must be non-null whenever
            // selectedTables is non-null.
            for (TableVO table : selectedTableAndAdditionalInfo.additionalTables) {
                PictogramElement pictogramElement = null;

                if (table.relatedTable != null) {
                    integer = countRelatedTable.get(table.relatedTable);

                    if (integer == null) {
                        integer = 0;
                    }

                    // The related table must already have a class with a non-null shape. That
                    // class can be the base class, a selected table or an earlier additional
                    // table, so list order matters.
                    pictogramElement = newClassesPE.get(newClasses.get(table.relatedTable));

                    DiagramShapeVO diagramShapeVO = new DiagramShapeVO(
                            pictogramElement.getGraphicsAlgorithm().getX(),
                            pictogramElement.getGraphicsAlgorithm().getY());
                    DiagramShapeVO position = ShapePositionUtil.getTablePosition(diagramShapeVO, integer);
                    integer++;

                    // The incremented count is stored so that the next table related to the same
                    // parent takes the next slot.
                    countRelatedTable.put(table.relatedTable, integer);

                    ((LocationContext) context).setX(position.xPos);
                    ((LocationContext) context).setY(position.yPos);

                }

                // A table with no relatedTable is added wherever the cursor stands, 700 to the
                // right of the last shape added.
                eClassNotAdded = allEClasses.get(table.alias) == null;

                if (eClassNotAdded) {
                    newClass = createEClassFromTable(table, PictogramElementPropertyUtil
                            .getNotationType(featureProvider.getDiagramTypeProvider().getDiagram()));

                    if (newClass != null) {
                        createList.add(newClass);
                        newClasses.put(newClass.getName(), newClass);
                        // Registering the class here lets later additional tables and main
                        // relations refer to it.
                        newClassesPE.put(newClass, featureProvider.addIfPossible(new AddContext(context, newClass)));
                        allEClasses.put(newClass.getName(), newClass);
                        ((LocationContext) context).setX(context.getX() + 700);
                    }
                }
            }

            if (selectedTableAndAdditionalInfo.mainRelations != null
                    && !selectedTableAndAdditionalInfo.mainRelations.isEmpty()) {
                for (RelationVO relation : selectedTableAndAdditionalInfo.mainRelations) {

                    // Relations are drawn only between classes known in this call, meaning the
                    // base class or classes created here. Relations to any other table are
                    // skipped.
                    EClass source = newClasses.get(relation.tableName);
                    EClass target = newClasses.get(relation.fatherTable);

                    if (source == null || target == null) {
                        continue;
                    }

                    ContainerShape sourcePE = (ContainerShape) newClassesPE.get(source);
                    ContainerShape targetPE = (ContainerShape) newClassesPE.get(target);

                    if (!(sourcePE != null & targetPE != null)) {
                        continue;
                    }

                    // The connection attaches to each shape's first anchor, so every added shape
                    // needs at least one anchor, or get(0) throws.
                    Anchor sourceAnchor = sourcePE.getAnchors().get(0);
                    Anchor targetAnchor = targetPE.getAnchors().get(0);

                    if (!(sourceAnchor != null & targetAnchor != null)) {
                        continue;
                    }

                    // The reference lives on the child (source) class and targets the father
                    // class. It then becomes the business object of the drawn connection.
                    EReference eReference = createEReferenceFromRelation(relation, target, featureProvider);
                    source.getEStructuralFeatures().add(eReference);

                    AddConnectionContext addContext = new AddConnectionContext(sourceAnchor, targetAnchor);
                    addContext.setNewObject(eReference);
                    featureProvider.addIfPossible(addContext);
                }
            }
        }
        // The list is in order: base class first, then selected tables, then additional tables. It
        // does not include the relations.
        return createList;
    }

    /**
     * Convert a column to an attribute of the DD metamodel.
     *
     * @param column The column that will be converted.
     * @param pkList List of columns that are primary keys.
     * @param fkList List of columns that are foreign keys.
     * @return The attribute converted from the column.
     */
    private static EAttribute convertColumnToEAttribute(ColumnVO column, List<String> pkList, List<String> fkList) {

        EAttribute addAttr = null;
        addAttr = EcoreFactory.eINSTANCE.createEAttribute();
        // Key flags are matched on this name exactly as it is, so a column named with different
        // case or spacing from the relation keys stays unflagged.
        addAttr.setName(column.fieldName);
        AnnotationUtil.setOrder(addAttr, column.fieldOrder);
        AnnotationUtil.setDescription(addAttr, column.fieldDescription);
        AnnotationUtil.setType(addAttr, column.fieldType);
        AnnotationUtil.setSize(addAttr, column.fieldSize);
        AnnotationUtil.setDecimal(addAttr, column.fieldDecimal);
        // The two checks are independent, so a column listed in both a parent and a child relation
        // is marked as both PK and FK.
        if (pkList.contains(addAttr.getName())) {
            AnnotationUtil.setPk(addAttr, true);
        }
        if (fkList.contains(addAttr.getName())) {
            AnnotationUtil.setFk(addAttr, true);
        }

        return addAttr;
    }

}
