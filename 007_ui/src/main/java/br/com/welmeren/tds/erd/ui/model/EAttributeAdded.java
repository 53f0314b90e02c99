/*
 * Records a column present only on the DD side as a change entry. Each of the eight fields becomes
 * a property with an empty original and the DD value as the actual. Every property also counts as
 * changed.
 */
package br.com.welmeren.tds.erd.ui.model;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;

import org.eclipse.emf.ecore.EAttribute;

public class EAttributeAdded extends EAttributeChanged {

	/**
	 * Change-kind label stamped on every property of this record.
	 */
	private static String CHANGE = Messages.EAttributeAdded_0;

	public EAttributeAdded(EAttribute attDD) {
		// Order is read first because it is both a listed property and the value getOrder returns.
		order = AnnotationUtil.getOrder(attDD);
		addProperty(Messages.EAttributeAdded_1, order);
		addProperty(Messages.EAttributeAdded_2, attDD.getName());
		addProperty(Messages.EAttributeAdded_3, AnnotationUtil.getDescription(attDD));
		addProperty(Messages.EAttributeAdded_4, AnnotationUtil.getType(attDD));
		addProperty(Messages.EAttributeAdded_5, AnnotationUtil.getSize(attDD));
		addProperty(Messages.EAttributeAdded_6, AnnotationUtil.getDecimal(attDD));
		addProperty(Messages.EAttributeAdded_7, AnnotationUtil.isPk(attDD) ? TRUE : FALSE);
		addProperty(Messages.EAttributeAdded_8, AnnotationUtil.isFk(attDD) ? TRUE : FALSE);
	}

	private void addProperty(String columnName, String atualValueDD) {
		// Added to both lists, since for a new column every field is a change.
		EAttributeChangedProperty attProperty = new EAttributeChangedProperty(this, columnName, "", atualValueDD, CHANGE);

		propertyAtt.add(attProperty);
		changedMembers.add(attProperty);
	}

}
