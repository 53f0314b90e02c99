/*
 * Base record for one column's changes. Subclass constructors fill the two lists, and readers get
 * them as live lists or as array copies.
 */
package br.com.welmeren.tds.erd.ui.model;

import br.com.welmeren.tds.erd.ui.Messages;

import java.util.ArrayList;
import java.util.List;

public class EAttributeChanged {

	protected String order;
	/**
	 * All field entries in insertion order; changedMembers holds the subset shown as changed.
	 */
	protected List<EAttributeChangedProperty> propertyAtt = new ArrayList<EAttributeChangedProperty>();
	protected List<EAttributeChangedProperty> changedMembers = new ArrayList<EAttributeChangedProperty>();

	/**
	 * Display text for pk and fk flags, so both sides compare as plain strings.
	 */
	protected final static String TRUE = Messages.EAttributeChanged_0;

	protected final static String FALSE = Messages.EAttributeChanged_1;

	public String getOrder() {
		return order;
	}

	public List<EAttributeChangedProperty> getMembers() {
		return propertyAtt;
	}

	public EAttributeChangedProperty[] getMembersToArray() {
		// Returns a new array on each call, in list order.
		return propertyAtt.toArray(new EAttributeChangedProperty[propertyAtt.size()]);
	}

	public List<EAttributeChangedProperty> getChangedMembers() {
		return changedMembers;
	}

	public EAttributeChangedProperty[] getChangedMembersToArray() {
		return changedMembers.toArray(new EAttributeChangedProperty[changedMembers.size()]);
	}

}
