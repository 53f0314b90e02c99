/*
 * Builds FieldModel column descriptions for common column kinds, each starting from the FieldModel
 * defaults and overriding only the name, type, nullability and the flags it sets. Text and date
 * fields share createStringField, while NUMERIC and FLOAT fields share createNumericType and keep
 * the default typeCount of 255. Only createNumericPrimaryKeyField marks a primary key.
 */
package br.com.welmeren.tds.io.database;

public final class FieldFactory {

	/**
	 * The result is always a non-null INTEGER primary key; auto-increment follows the flag.
	 */
	public FieldModel createNumericPrimaryKeyField(final String name, boolean isAutoincrement) {
		final FieldModel field = new FieldModel();

		field.setName(name);
		field.setPrimaryKey(true);
		field.setCanBeNull(false);
		field.setType(FieldModel.FieldType.INTEGER);
		field.setAutoIncrement(isAutoincrement);

		return field;

	}

	public FieldModel createTextField(final String name, int size, boolean canBeNull) {
		return createStringField(name, size, canBeNull, FieldModel.FieldType.TEXT);
	}

	public FieldModel createDateAsStringField(final String name, boolean canBeNull) {
		// Dates are stored as text with a fixed size of 30.
		return createStringField(name, 30, canBeNull, FieldModel.FieldType.DATE_AS_STRING);
	}

	private FieldModel createStringField(final String name, int size, boolean canBeNull, FieldModel.FieldType type) {
		final FieldModel field = new FieldModel();
		field.setName(name);
		field.setType(type);
		// A negative size such as -1 leaves the default typeCount of 255; zero and positive sizes
		// are stored as given.
		if (size > -1) {
			field.setTypeSize(size);
		}
		field.setCanBeNull(canBeNull);
		return field;
	}

	public FieldModel createNumericField(final String name, boolean isAutoIncrement, boolean canBeNull) {
		return createNumericType(FieldModel.FieldType.NUMERIC, name, isAutoIncrement, canBeNull);
	}

	public FieldModel createDoubleField(final String name, boolean isAutoIncrement, boolean canBeNull) {
		return createNumericType(FieldModel.FieldType.FLOAT, name, isAutoIncrement, canBeNull);
	}

	/**
	 * Auto-increment follows the flag for both NUMERIC and FLOAT, and the size is left untouched.
	 */
	private FieldModel createNumericType(final FieldModel.FieldType type, final String name, boolean isAutoIncrement,
			boolean canBeNull) {
		final FieldModel field = new FieldModel();

		field.setName(name);
		field.setType(type);
		field.setCanBeNull(canBeNull);
		field.setAutoIncrement(isAutoIncrement);

		return field;
	}

	public FieldModel createBooleanField(final String name, boolean canBeNull) {
		final FieldModel field = new FieldModel();

		field.setName(name);
		field.setType(FieldModel.FieldType.BOOLEAN);
		field.setCanBeNull(canBeNull);
		field.setAutoIncrement(false);

		return field;
	}

}
