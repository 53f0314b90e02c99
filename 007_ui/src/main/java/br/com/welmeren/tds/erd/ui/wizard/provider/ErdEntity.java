package br.com.welmeren.tds.erd.ui.wizard.provider;

/**
 * An entity offered for selection in the wizard.
 */
public class ErdEntity {

	private final String name;

	public ErdEntity(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
