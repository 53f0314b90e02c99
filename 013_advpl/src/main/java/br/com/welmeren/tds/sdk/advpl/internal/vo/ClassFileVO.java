package br.com.welmeren.tds.sdk.advpl.internal.vo;

import java.util.LinkedList;

/**
 * Classe que representa um arquivo de classe em AdvPL.
 *
 */
public class ClassFileVO {
	/** Nome da classe. */
	private String name = "";

	/** Nome da classe pai. */
	private String parentClassName = "";

	/** targetFolder. Pasta alvo do arquivo */
	private String targetFolder = "";

	/** Indica se é uma referência. */
	private boolean isReference;

	/** Caminho de referência. */
	private String referencePath = "";

	/**
	 * Lista com informações sobre os atributos.<br>
	 * Object[Type, Name, Description]<br>
	 * */
	private final LinkedList<Object[]> attributes = new LinkedList<>();

	/**
	 * Nomes das propriedades (attributos) que tem getters e setters construidos.<br>
	 * Os getters/setters são construidos de acordo com esta lista.<br>
	 * */
	private final LinkedList<String> gettersAndSetters = new LinkedList<>();
	/**
	 * Se a opcao para incluir comentarios nos metodos foi marcada
	 */
	private boolean gsHasComments;
	/**
	 * Se deve gerar GET e SET nos atributos
	 */
	private boolean gsIsInPairs;

	/**
	 * Lista com informacoes sobre os metodos.<br>
	 * Object[NomeMetodo, TipoDoRetorno, Descricao]<br>
	 * */
	private final LinkedList<Object[]> methods = new LinkedList<>();

	/**
	 * @return o nome da classe
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            o nome da classe a ser defeinido
	 */
	public final void setName(final String name) {
		// A null argument replaces the empty-string default. No setter here checks for null.
		this.name = name;
	}

	/**
	 * @return o nome da classe pai
	 */
	public final String getParentClassName() {
		return parentClassName;
	}

	/**
	 * @param parentClassName
	 *            seta o nome da classe pai
	 */
	public final void setParentClassName(final String parentClassName) {
		this.parentClassName = parentClassName;
	}

	/**
	 * @return o targetFolder
	 */
	public final String getTargetFolder() {
		return targetFolder;
	}

	/**
	 * Seta o valor do targetFolder.
	 *
	 * @param targetFolder
	 *            o targetFolder to set
	 */

	public final void setTargetFolder(final String targetFolder) {
		this.targetFolder = targetFolder;
	}

	/**
	 * Verifica se é referencia.
	 *
	 * @return o valor de isReference
	 */
	public final boolean isReference() {
		return isReference;
	}

	/**
	 * Atualiza a variavel isReference.
	 *
	 * @param isReference
	 *            o isReference para setar
	 */
	public final void setReference(boolean isReference) {
		this.isReference = isReference;
	}

	/**
	 * Buscar um caminho de referencia.
	 *
	 * @return o caminho para essa referencia.
	 */
	public final String getReferencePath() {
		return referencePath;
	}

	/**
	 * Seta o caminho de referencia.
	 *
	 * @param referencePath
	 *            caminho para definir uma referencia.
	 */
	public final void setReferencePath(final String referencePath) {
		this.referencePath = referencePath;
	}

	/**
	 * @return the attributes
	 */
	public final LinkedList<Object[]> getAttributes() {
		// Returns the live list, not a copy, so callers add and remove entries here directly. Each
		// entry is an Object array ordered Type, Name, Description.
		return attributes;
	}

	/**
	 * @return getterAndSetters
	 */
	public final LinkedList<String> getGettersAndSetters() {
		// Returns the live list. Getters and setters are generated only for the attribute names
		// held here.
		return gettersAndSetters;
	}

	/**
	 * @return the gsHasComments
	 */
	public final boolean isGsHasComments() {
		return gsHasComments;
	}

	/**
	 * @param gsHasComments
	 *            the gsHasComments to set
	 */
	public final void setGsHasComments(final boolean gsHasComments) {
		this.gsHasComments = gsHasComments;
	}

	/**
	 * @return the gsIsInPairs
	 */
	public final boolean isGsIsInPairs() {
		return gsIsInPairs;
	}

	/**
	 * @param gsIsInPairs
	 *            the gsIsInPairs to set
	 */
	public final void setGsIsInPairs(final boolean gsIsInPairs) {
		this.gsIsInPairs = gsIsInPairs;
	}

	/**
	 * @return the methods
	 */
	public final LinkedList<Object[]> getMethods() {
		// Returns the live list. Entry order is Name, ReturnType, Description, which is not the
		// same order as the attribute entries.
		return methods;
	}
}
