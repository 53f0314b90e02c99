/*
 * An unchangeable record of one field or index of a work area. AdvPLStackFrame.syncTableVariables
 * builds it from a server row of name, type and description, with a link back to its table.
 */
package br.com.welmeren.tds.debug.model;

import java.util.Objects;

/**
 * A field of a work area, or an index when its type is "I".
 */
public class AdvPLVariableTableMember {

	private final AdvPLVariableTable parent;
	private final String name;
	private final String type;
	private final String description;

	public AdvPLVariableTableMember(final AdvPLVariableTable parent, final String name, final String type,
			final String description) {
		this.parent = parent;
		this.name = name;
		this.type = type;
		this.description = description;
	}

	public AdvPLVariableTable getParent() {
		return parent;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof AdvPLVariableTableMember)) {
			return false;
		}
		final AdvPLVariableTableMember other = (AdvPLVariableTableMember) obj;
		// The parent is not compared, so the same field in two tables counts as equal, and
		// AdvPLVariableTable.equals does not recurse back into the table.
		return Objects.equals(name, other.name) && Objects.equals(type, other.type)
				&& Objects.equals(description, other.description);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, description);
	}
}
