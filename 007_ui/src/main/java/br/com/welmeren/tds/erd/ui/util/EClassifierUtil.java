package br.com.welmeren.tds.erd.ui.util;

import org.eclipse.emf.common.util.ECollections;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;

/**
 * Contains auxiliary methods to compare DDs concepts.
 *
 */
public class EClassifierUtil {

	/**
	 * Private empty constructor, not instantiable class
	 */
	private EClassifierUtil() {

	}

	/**
	 * Compares two EClass objects.
	 *
	 * @param erdEntityPE EClass of an ERD table on diagram.
	 * @param erdEntityBO EClass of a saved ERD table.
	 * @return true if the tables are equal, otherwise false.
	 */
	public static boolean compareEClass(EClass erdEntityPE, EClass erdEntityBO) {

		// These checks must pass before any attributes are compared: both classes non-null, the
		// saved one an entity, and equal name, type annotation, data dictionary flag and attribute
		// count.
		boolean isEqual = true;

		if (erdEntityPE != null && erdEntityBO != null && AnnotationUtil.isTypeEntity(erdEntityBO)
				&& erdEntityPE.getName().equals(erdEntityBO.getName())
				&& AnnotationUtil.getType(erdEntityPE).equals(AnnotationUtil.getType(erdEntityBO))
				&& AnnotationUtil.isDataDictionary(erdEntityPE) == AnnotationUtil.isDataDictionary(erdEntityBO)
				&& erdEntityPE.getEAttributes().size() == erdEntityBO.getEAttributes().size()) {

			// Only the diagram class is sorted, and this changes it in place. The saved class must
			// already be in comparator order, or matching attributes sit at different indexes and
			// the result is false.
			ECollections.sort(erdEntityPE.getEStructuralFeatures(), new EStructuralFeatureComparator());

			for (int idx = 0; idx < erdEntityPE.getEAttributes().size(); idx++) {
				isEqual &= compareEAttribute(erdEntityPE.getEAttributes().get(idx),
						erdEntityBO.getEAttributes().get(idx));

				// Comparison stops at the first attribute that differs.
				if (!isEqual) {
					break;
				}
			}
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Compare two EClass objects, checking only overall structure.
	 *
	 * @param erdEntityPE EClass of an ERD table on diagram.
	 * @param erdEntityBO EClass of a saved ERD table.
	 * @return true if the tables are compatible, otherwise false.
	 */
	public static boolean compareEClassSimple(EClass erdEntityPE, EClass erdEntityBO) {

		boolean isEqual = true;

		// The preconditions are the same as in compareEClass, but the attributes are checked only
		// for name, type and key flags.
		if (erdEntityPE != null && erdEntityBO != null && AnnotationUtil.isTypeEntity(erdEntityBO)
				&& erdEntityPE.getName().equals(erdEntityBO.getName())
				&& AnnotationUtil.getType(erdEntityPE).equals(AnnotationUtil.getType(erdEntityBO))
				&& AnnotationUtil.isDataDictionary(erdEntityPE) == AnnotationUtil.isDataDictionary(erdEntityBO)
				&& erdEntityPE.getEAttributes().size() == erdEntityBO.getEAttributes().size()) {
			ECollections.sort(erdEntityPE.getEStructuralFeatures(), new EStructuralFeatureComparator());

			for (int idx = 0; idx < erdEntityPE.getEAttributes().size(); idx++) {
				isEqual &= compareEAttributeSimple(erdEntityPE.getEAttributes().get(idx),
						erdEntityBO.getEAttributes().get(idx));

				if (!isEqual) {
					break;
				}
			}
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Compare two EReference objects.
	 *
	 * @param eReferenceDD EReference of a relation on diagram.
	 * @param eReferenceBO EReference of a saved relation.
	 * @return true if the relations are equal, otherwise false.
	 */
	public static boolean compareEReference(EReference eReferenceDD, EReference eReferenceBO) {
		boolean isEqual = true;

		if (eReferenceDD != null && eReferenceBO != null) {
			// Every value read from the diagram reference must be non-null. A null there makes the
			// result false even when the saved value is also null.
			isEqual &= eReferenceDD.getName() != null && eReferenceDD.getName().equals(eReferenceBO.getName());

			isEqual &= AnnotationUtil.isDataDictionary(eReferenceDD) == AnnotationUtil.isDataDictionary(eReferenceBO);

			isEqual &= AnnotationUtil.getSourceCardinality(eReferenceDD) != null
					&& AnnotationUtil.getSourceCardinality(eReferenceDD)
							.equals(AnnotationUtil.getSourceCardinality(eReferenceBO));
			isEqual &= AnnotationUtil.getSourceKey(eReferenceDD) != null
					&& AnnotationUtil.getSourceKey(eReferenceDD).equals(AnnotationUtil.getSourceKey(eReferenceBO));

			isEqual &= AnnotationUtil.getTargetCardinality(eReferenceDD) != null
					&& AnnotationUtil.getTargetCardinality(eReferenceDD)
							.equals(AnnotationUtil.getTargetCardinality(eReferenceBO));
			isEqual &= AnnotationUtil.getTargetKey(eReferenceDD) != null
					&& AnnotationUtil.getTargetKey(eReferenceDD).equals(AnnotationUtil.getTargetKey(eReferenceBO));
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Compare two EReference objects, checking only overall structure.
	 *
	 * @param eReferenceDD EReference of a relation on diagram.
	 * @param eReferenceBO EReference of a saved relation.
	 * @return true if the relations are compatible, otherwise false.
	 */
	public static boolean compareEReferenceSimple(EReference eReferenceDD, EReference eReferenceBO) {
		boolean isEqual = true;

		if (eReferenceDD != null && eReferenceBO != null) {
			isEqual &= eReferenceDD.getName() != null && eReferenceDD.getName().equals(eReferenceBO.getName());

			// This version ignores the keys and the data dictionary flag and compares only name
			// and cardinalities.
			isEqual &= AnnotationUtil.getSourceCardinality(eReferenceDD) != null
					&& AnnotationUtil.getSourceCardinality(eReferenceDD)
							.equals(AnnotationUtil.getSourceCardinality(eReferenceBO));

			isEqual &= AnnotationUtil.getTargetCardinality(eReferenceDD) != null
					&& AnnotationUtil.getTargetCardinality(eReferenceDD)
							.equals(AnnotationUtil.getTargetCardinality(eReferenceBO));
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Compares two EAttribute objects.
	 *
	 * @param attBO Attribute of EClass object of a table saved.
	 * @param attDD Attribute of EClass object of a table on diagram.
	 * @return true if the attributes are equal, otherwise false.
	 */
	public static boolean compareEAttribute(EAttribute attBO, EAttribute attDD) {

		boolean isEqual = true;
		// The null checks cover the first argument's name and type only. Its order, description,
		// size and decimal annotations must also be non-null, because equals is called on them.
		if (attBO != null && attBO.getName() != null && AnnotationUtil.getType(attBO) != null && attDD != null) {
			isEqual &= attBO.getName().equals(attDD.getName());
			isEqual &= AnnotationUtil.getOrder(attBO).equals(AnnotationUtil.getOrder((attDD)));
			isEqual &= AnnotationUtil.getDescription(attBO).equals(AnnotationUtil.getDescription((attDD)));
			isEqual &= AnnotationUtil.getType(attBO).equals(AnnotationUtil.getType((attDD)));
			isEqual &= AnnotationUtil.getSize(attBO).equals(AnnotationUtil.getSize((attDD)));
			isEqual &= AnnotationUtil.getDecimal(attBO).equals(AnnotationUtil.getDecimal((attDD)));
			isEqual &= AnnotationUtil.isPk(attBO) == AnnotationUtil.isPk((attDD));
			isEqual &= AnnotationUtil.isFk(attBO) == AnnotationUtil.isFk((attDD));
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Compare two EAttributes objects, only verifying the minimum structure.
	 *
	 * @param eAttributePE EAttribute of a EClass object of a table in diagram.
	 * @param eAttributeBO EAttribute of a EClass object of a table saved.
	 * @return true if the attributes are equal, otherwise false.
	 */
	public static boolean compareEAttributeSimple(EAttribute eAttributePE, EAttribute eAttributeBO) {
		boolean isEqual = true;

		// Only name, type and the PK and FK flags are compared. Description, order, size and
		// decimal may differ.
		if (eAttributePE != null && eAttributePE.getName() != null && AnnotationUtil.getType(eAttributePE) != null
				&& eAttributeBO != null) {
			isEqual &= eAttributePE.getName().equals(eAttributeBO.getName());
			isEqual &= AnnotationUtil.getType(eAttributePE).equals(AnnotationUtil.getType((eAttributeBO)));
			isEqual &= AnnotationUtil.isPk(eAttributePE) == AnnotationUtil.isPk((eAttributeBO));
			isEqual &= AnnotationUtil.isFk(eAttributePE) == AnnotationUtil.isFk((eAttributeBO));
		} else {
			isEqual = false;
		}

		return isEqual;
	}

	/**
	 * Update a business object modelation with data modeled on diagram.
	 *
	 * @param eReferenceBO EReference of a EClass object of a relation saved.
	 * @param eReferenceDD EReference of a EClass object of a relation in diagram.
	 * @return always true.
	 */
	public static boolean updateBusinessObjectWithRelation(EReference eReferenceBO, EReference eReferenceDD) {
		// Diagram values overwrite the saved reference field by field. Every getter on the diagram
		// reference must be non-null, because equals is called on it.
		boolean upToDate = true;

		if (!eReferenceDD.getName().equals(eReferenceBO.getName())) {
			eReferenceBO.setName(eReferenceDD.getName());
		}

		if (AnnotationUtil.isDataDictionary(eReferenceDD) != AnnotationUtil.isDataDictionary(eReferenceBO)) {
			AnnotationUtil.setDataDictionary(eReferenceBO, AnnotationUtil.isDataDictionary(eReferenceDD));
		}

		if (!AnnotationUtil.getSourceCardinality(eReferenceDD)
				.equals(AnnotationUtil.getSourceCardinality(eReferenceBO))) {
			AnnotationUtil.setSourceCardinality(eReferenceBO, AnnotationUtil.getSourceCardinality(eReferenceDD));
		}

		if (!AnnotationUtil.getSourceKey(eReferenceDD).equals(AnnotationUtil.getSourceKey(eReferenceBO))) {
			AnnotationUtil.setSourceKey(eReferenceBO, AnnotationUtil.getSourceKey(eReferenceDD));
		}

		if (!AnnotationUtil.getTargetCardinality(eReferenceDD)
				.equals(AnnotationUtil.getTargetCardinality(eReferenceBO))) {
			AnnotationUtil.setTargetCardinality(eReferenceBO, AnnotationUtil.getTargetCardinality(eReferenceDD));
		}

		if (!AnnotationUtil.getTargetKey(eReferenceDD).equals(AnnotationUtil.getTargetKey(eReferenceBO))) {
			AnnotationUtil.setTargetKey(eReferenceBO, AnnotationUtil.getTargetKey(eReferenceDD));
		}

		// The notation is copied even when it is unchanged. The method returns true in every case.
		AnnotationUtil.setNotationType(eReferenceBO, AnnotationUtil.getNotationType(eReferenceDD));

		return upToDate;
	}

}
