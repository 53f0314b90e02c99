/*
 * Collects change records for one entity in call order. Each add method builds one update, added
 * or deleted record from the given attributes.
 */
package br.com.welmeren.tds.erd.ui.model;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EAttribute;

public class RefreshErdEntityChanges {

	private String entityName;
	private List<EAttributeChanged> listChange = new ArrayList<EAttributeChanged>();

	public RefreshErdEntityChanges(String entityName) {
		this.entityName = entityName;
	}

	public void addUpdateAttribute(EAttribute attBO, EAttribute attDD) {
		listChange.add(new EAttributeUpdate(attBO, attDD));
	}

	public void addAddNewAttribute(EAttribute attDD) {
		listChange.add(new EAttributeAdded(attDD));
	}

	public void addDeletedAttribute(EAttribute attBO) {
		listChange.add(new EAttributeDelete(attBO));
	}

	public String getName() {
		return entityName;
	}

	/**
	 * Returns the live list, so callers see and can modify later additions.
	 */
	public List<EAttributeChanged> geteAttributeChangedList() {
		return listChange;
	}
}
