package br.com.welmeren.osgi.messageservice.entity;

/**
 * Objeto do RPO, como listado pelo servidor: nome, tipo e data.
 */
public class RpoObject implements IRpoElement {

	private final String name;
	private final RpoObjectType type;
	private final String date;

	public RpoObject(String name, RpoObjectType type, String date) {
		this.name = name;
		this.type = type;
		this.date = date;
	}

	/**
	 * Objeto do tipo informado pelo servidor: 'R' recurso, 'P' programa.
	 */
	public static RpoObject create(String name, String type, String date) {
		if ("R".equals(type)) {
			return new RpoResource(name, date);
		}
		return "P".equals(type) ? new RpoSource(name, RpoObjectType.PROGRAM, date)
				: new RpoObject(name, RpoObjectType.OBJECT, date);
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public RpoObjectType getType() {
		return type;
	}

	@Override
	public String getDateAsString() {
		return date;
	}
}
