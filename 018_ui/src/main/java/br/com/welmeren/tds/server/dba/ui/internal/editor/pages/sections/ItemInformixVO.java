/*
 * Plain holder for one row of the Informix creation-parameter table, keeping each of the five
 * values as text, without parsing or checks.
 */
package br.com.welmeren.tds.server.dba.ui.internal.editor.pages.sections;

/**
 * Uma linha da tabela de parâmetros de criação do Informix: tabela, tamanho, próximo extent,
 * espaço de dados e de índices.
 */
public class ItemInformixVO {

	private String name;
	private String size;
	private String next;
	private String data;
	private String indexes;

	/**
	 * Arguments follow the column order: table name, size, next extent, data space, index space.
	 */
	public ItemInformixVO(final String name, final String size, final String next, final String data, final String indexes) {
		this.name = name;
		this.size = size;
		this.next = next;
		this.data = data;
		this.indexes = indexes;
	}

	public String getName() { return name; }
	public void setName(final String name) { this.name = name; }
	public String getSize() { return size; }
	public void setSize(final String size) { this.size = size; }
	public String getNext() { return next; }
	public void setNext(final String next) { this.next = next; }
	public String getData() { return data; }
	public void setData(final String data) { this.data = data; }
	public String getIndexes() { return indexes; }
	public void setIndexes(final String indexes) { this.indexes = indexes; }
}
