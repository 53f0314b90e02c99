/*
 * Pairs an attribute with its owning entity and an order string, which EAttributeOrderComparator
 * uses to sort them.
 */
package br.com.welmeren.tds.erd.ui.model;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;

public class EAttributeOrder {

	private String order;
	private EAttribute attribute;
	private EClass entity;

	public EAttributeOrder(String order, EAttribute attribute, EClass entity) {
		this.order = order;
		this.attribute = attribute;
		this.entity = entity;
	}

	public String getOrder() {
		return order;
	}

	public EAttribute getAttribute() {
		return attribute;
	}

	public EClass getEntity() {
		return entity;
	}

}
