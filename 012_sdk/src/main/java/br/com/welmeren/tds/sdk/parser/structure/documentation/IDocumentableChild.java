package br.com.welmeren.tds.sdk.parser.structure.documentation;

/**
 * Documentable element that also reports the name of the structure element it belongs to.
 */
public interface IDocumentableChild extends IDocumentable {

	/**
	 * Retornar o nome do eleemnto da estrutura ao qual pertence.
	 * 
	 * @return Nome do eleemnto da estrutura ao qual pertence.
	 */
	public abstract String getParentElementName();
}
