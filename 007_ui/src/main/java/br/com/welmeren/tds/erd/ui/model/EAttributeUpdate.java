/*
 * Compares one column on the BO and DD sides field by field. Every field goes into the member
 * list, but only fields whose two values differ go into the changed list. The record's own order
 * is taken from the BO side.
 */
package br.com.welmeren.tds.erd.ui.model;

import br.com.welmeren.tds.erd.ui.Messages;
import br.com.welmeren.tds.erd.ui.util.AnnotationUtil;

import org.eclipse.emf.ecore.EAttribute;

public class EAttributeUpdate extends EAttributeChanged {

	private static String CHANGE = Messages.EAttributeUpdate_0;

	public EAttributeUpdate(EAttribute attBO, EAttribute attDD) {
		// Only the BO order is kept as the record's order; the DD order appears just as a
		// property.
		order = AnnotationUtil.getOrder(attBO);
		addProperty(Messages.EAttributeUpdate_1, order, AnnotationUtil.getOrder(attDD));
		addProperty(Messages.EAttributeUpdate_2, attBO.getName(), attDD.getName());
		addProperty(Messages.EAttributeUpdate_3, AnnotationUtil.getDescription(attBO), AnnotationUtil.getDescription(attDD));
		addProperty(Messages.EAttributeUpdate_4, AnnotationUtil.getType(attBO), AnnotationUtil.getType(attDD));
		addProperty(Messages.EAttributeUpdate_5, AnnotationUtil.getSize(attBO), AnnotationUtil.getSize(attDD));
		addProperty(Messages.EAttributeUpdate_6, AnnotationUtil.getDecimal(attBO), AnnotationUtil.getDecimal(attDD));
		addProperty(Messages.EAttributeUpdate_7, AnnotationUtil.isPk(attBO) ? TRUE : FALSE, AnnotationUtil.isPk(attDD) ? TRUE : FALSE);
		addProperty(Messages.EAttributeUpdate_8, AnnotationUtil.isFk(attBO) ? TRUE : FALSE, AnnotationUtil.isFk(attDD) ? TRUE : FALSE);
	}

	private void addProperty(String columnName, String valueBO, String valueDD) {
		EAttributeChangedProperty attProperty = new EAttributeChangedProperty(this, columnName, valueBO, valueDD, CHANGE);

		propertyAtt.add(attProperty);
		// Uses equals on the BO value, so a null BO value throws. For example, size "10" against
		// "12" is listed as changed, while pk TRUE against TRUE is not.
		if (!valueBO.equals(valueDD)) {
			changedMembers.add(attProperty);
		}
	}

}
