/*
 * Holds one work area read by AdvPLStackFrame.syncTableVariables: its name, a description, and the
 * fields and indexes set on it after construction.
 */
package br.com.welmeren.tds.debug.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * A work area (table) open at a stack level, with its fields and indexes. Tables with the same
 * name, description and members are equal.
 */
public class AdvPLVariableTable {

	private String name;
	private String description;
	/**
	 * Starts empty. setMembers keeps the given list itself, so getMembers returns that same list
	 * and changes to it show through.
	 */
	private List<AdvPLVariableTableMember> members = new ArrayList<>();

	public AdvPLVariableTable(final String name, final String description) {
		this.name = name;
		this.description = description;
	}

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public List<AdvPLVariableTableMember> getMembers() {
		return members;
	}

	public void setMembers(final List<AdvPLVariableTableMember> members) {
		this.members = members;
	}

	public Object[] getMembersToArray() {
		return members.toArray();
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof AdvPLVariableTable)) {
			return false;
		}
		final AdvPLVariableTable other = (AdvPLVariableTable) obj;
		return Objects.equals(name, other.name) && Objects.equals(description, other.description)
				&& Objects.equals(members, other.members);
	}

	@Override
	public int hashCode() {
		// Members are left out of the hash, so tables that differ only in members collide but stay
		// unequal. Name and description are mutable, so changing them while the table is in a hash
		// set loses it there.
		return Objects.hash(name, description);
	}
}
