package br.com.welmeren.tds.template;

/**
 * A named entry of a template. Entries are equal by name, so a container keeps one entry per name.
 */
public class TemplateResource {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof TemplateResource && String.valueOf(name).equals(String.valueOf(((TemplateResource) obj).name));
	}

	@Override
	public int hashCode() {
		return String.valueOf(name).hashCode();
	}

}
