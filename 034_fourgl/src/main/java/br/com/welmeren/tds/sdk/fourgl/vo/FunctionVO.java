package br.com.welmeren.tds.sdk.fourgl.vo;

/**
 * dados do assistente de novo fonte 4GL ou formulário (.per): nome, pasta de destino, arquivo de
 * referência (link) e banco de dados.
 */
public class FunctionVO {

	private String name;
	private String targetFolder;
	private boolean display;
	private boolean reference;
	private String referencePath = ""; //$NON-NLS-1$
	private String databaseName;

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

	public boolean isDisplay() {
		return display;
	}

	public void setDisplay(final boolean display) {
		this.display = display;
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

	public String getDatabaseName() {
		return databaseName;
	}

	public void setDatabaseName(final String databaseName) {
		this.databaseName = databaseName;
	}
}
