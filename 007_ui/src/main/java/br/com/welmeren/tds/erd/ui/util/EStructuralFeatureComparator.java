/*
 * Orders features for display: attributes come before all other features. Among attributes, PKs
 * come first, then FKs, then the rest by case-insensitive name. Two non-attributes compare equal
 * and keep their relative order under the stable sort.
 */
package br.com.welmeren.tds.erd.ui.util;

import java.util.Comparator;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Comparator for EStructuralFeature objects.
 *
 */
public class EStructuralFeatureComparator implements Comparator<EStructuralFeature> {

	@Override
	public int compare(EStructuralFeature o1, EStructuralFeature o2) {

		int compare = 0;

		if (o1 instanceof EAttribute && o2 instanceof EAttribute) {

			if (AnnotationUtil.isPk((EAttribute) o1) != AnnotationUtil.isPk((EAttribute) o2)) {
				compare = AnnotationUtil.isPk((EAttribute) o1) ? -1 : 1;
			} else if (AnnotationUtil.isFk((EAttribute) o1) != AnnotationUtil.isFk((EAttribute) o2)) {
				compare = AnnotationUtil.isFk((EAttribute) o1) ? -1 : 1;
			} else {
				// For example, "abc" comes before "ABD" because both names are lower-cased first.
				compare = o1.getName().toLowerCase().compareTo(o2.getName().toLowerCase());
			}

		} else if (o1 instanceof EAttribute) {
			// attributes come before other features
			compare = -1;
		} else if (o2 instanceof EAttribute) {
			compare = 1;
		}

		return compare;
	}

}
