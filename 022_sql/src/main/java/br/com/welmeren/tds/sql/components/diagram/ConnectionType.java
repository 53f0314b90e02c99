package br.com.welmeren.tds.sql.components.diagram;

/**
 * The kinds of join; the join text is written to the SQL and to the saved diagram.
 */
public enum ConnectionType {
	INNER_JOIN("INNER JOIN"),
	LEFT_OUTER_JOIN("LEFT OUTER JOIN"),
	RIGHT_OUTER_JOIN("RIGHT OUTER JOIN"),
	FULL_OUTER_JOIN("FULL OUTER JOIN");

	private final String join;

	ConnectionType(String join) {
		this.join = join;
	}

	public String getJoin() {
		return join;
	}

	/**
	 * @return the type whose join text is the one given, null when none is
	 */
	public static ConnectionType getConnectionByJoin(String join) {
		for (ConnectionType type : values()) {
			if (type.join.equals(join)) {
				return type;
			}
		}
		return null;
	}
}
