/*
 * Sorts EAttributeOrder entries by plain string comparison of their order, so "10" sorts before
 * "9", and a null order throws.
 */
package br.com.welmeren.tds.erd.ui.model;

import java.util.Comparator;

public class EAttributeOrderComparator implements Comparator<EAttributeOrder> {

	public EAttributeOrderComparator() {

	}

	@Override
	public int compare(EAttributeOrder e1, EAttributeOrder e2) {
		return e1.getOrder().compareTo(e2.getOrder());
	}
}
