/*
 * Mutable description of one table column, holding its name, type, size, nullability, primary-key
 * and auto-increment flags, with no behavior beyond getters and setters.
 */
package br.com.welmeren.tds.io.database;

public class FieldModel {

	public enum FieldType {
		AUTOINCREMENT, BOOLEAN, CHAR, DATE_AS_STRING, FLOAT, INTEGER, TEXT, REAL, NUMERIC, NONE
	};

	private String name;

	private boolean canBeNull;

	private FieldType type;

	private int typeCount;

	private boolean isPrimaryKey;

	private boolean autoIncrement;

	/**
	 * A new field is a nullable, non-key CHAR of size 255 with an empty name; autoIncrement is
	 * left false by Java's default.
	 */
	public FieldModel() {
		super();

		this.name = "";
		this.canBeNull = true;
		this.type = FieldType.CHAR;
		this.typeCount = 255;
		this.isPrimaryKey = false;
	}

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final boolean isCanBeNull() {
		return canBeNull;
	}

	public final void setCanBeNull(boolean canBeNull) {
		this.canBeNull = canBeNull;
	}

	public final FieldType getType() {
		return type;
	}

	public final void setType(FieldType type) {
		this.type = type;
	}

	public final int getTypeCount() {
		return typeCount;
	}

	/**
	 * Writes typeCount, the value getTypeCount returns; FieldFactory calls it only for string
	 * sizes of zero or more.
	 */
	public final void setTypeSize(int typeCount) {
		this.typeCount = typeCount;
	}

	public final boolean isPrimaryKey() {
		return isPrimaryKey;
	}

	public final void setPrimaryKey(boolean isPrimaryKey) {
		this.isPrimaryKey = isPrimaryKey;
	}

	public final void setAutoIncrement(boolean autoIncrement) {
		this.autoIncrement = autoIncrement;
	}

	public final boolean isAutoIncrement() {
		return this.autoIncrement;
	}

}
