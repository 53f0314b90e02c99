package br.com.welmeren.tds.sdk.advpl.internal.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * dados do assistente de nova função: nome, pasta de destino, arquivo de referência (link) e
 * parâmetros, cada um {tipo, nome, valor padrão}.
 */
public class FunctionVO {

	private String name;
	private String targetFolder;
	private boolean reference;
	private String referencePath;
	private final List<Object[]> parameters = new ArrayList<>();

	public String getName() {
		return name;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public String getTargetFolder() {
		return targetFolder;
	}

	public void setTargetFolder(final String targetFolder) {
		this.targetFolder = targetFolder;
	}

	public boolean isReference() {
		return reference;
	}

	public void setReference(final boolean reference) {
		this.reference = reference;
	}

	public String getReferencePath() {
		return referencePath;
	}

	public void setReferencePath(final String referencePath) {
		this.referencePath = referencePath;
	}

	public List<Object[]> getParameters() {
		return parameters;
	}
}
