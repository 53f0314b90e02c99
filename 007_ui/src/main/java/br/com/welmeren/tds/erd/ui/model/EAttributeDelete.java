/*
 * Records a column present only on the BO side as a change entry. Each of the eight fields becomes
 * a property holding the BO value as the original and an empty actual. Every property also counts
 * as changed.
 */
package br.com.welmeren.tds.erd.ui.model;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;

import org.eclipse.emf.ecore.EAttribute;

public class EAttributeDelete extends EAttributeChanged {

	/**
	 * Change-kind label stamped on every property of this record.
	 */
	private static String CHANGE = Messages.EAttributeDelete_0;

	public EAttributeDelete(EAttribute attBO) {
		// Order comes from the BO attribute, the only side that exists.
		order = AnnotationUtil.getOrder(attBO);
		addProperty(Messages.EAttributeDelete_1, order);
		addProperty(Messages.EAttributeDelete_2, attBO.getName());
		addProperty(Messages.EAttributeDelete_3, AnnotationUtil.getDescription(attBO));
		addProperty(Messages.EAttributeDelete_4, AnnotationUtil.getType(attBO));
		addProperty(Messages.EAttributeDelete_5, AnnotationUtil.getSize(attBO));
		addProperty(Messages.EAttributeDelete_6, AnnotationUtil.getDecimal(attBO));
		addProperty(Messages.EAttributeDelete_7, AnnotationUtil.isPk(attBO) ? TRUE : FALSE);
		addProperty(Messages.EAttributeDelete_8, AnnotationUtil.isFk(attBO) ? TRUE : FALSE);
	}

	private void addProperty(String columnName, String originalValueBO) {
		// Added to both lists, since for a removed column every field is a change.
		EAttributeChangedProperty attProperty = new EAttributeChangedProperty(this, columnName, originalValueBO, "", CHANGE);

		propertyAtt.add(attProperty);
		changedMembers.add(attProperty);
	}

}
