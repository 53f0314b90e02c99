package br.com.welmeren.tds.sdk.advpl.internal.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * classe que representa os campos especificos para arquivo em disco.
 * 
 */
public class SpecificFieldVO implements Cloneable {

	/** nome do campo. */
	public String field = ""; //$NON-NLS-1$

	/** tipo do campo. */
	public String type = ""; //$NON-NLS-1$

	
	/**
	 * tamanho do campo. 
	 */
	public int size = 0;

	
	/**
	 * decimais. 
	 */
	public int decimals = 0;

	/** indica se campo veio do dicionario de dados do sistema ou nao. */
	public boolean fromDD = false;

	/** indica se campo e requirido. */
	public boolean required = false;

	/** titulo do caampo. */
	public String title = ""; //$NON-NLS-1$

	/** picture a ser aplicado. */
	public String picture = ""; //$NON-NLS-1$

	/** indica se o campo e visivel. */
	public boolean visible = true;

	/** indica se o campo esta selecionado. */
	public boolean selected = false;

	/** posicao inicial do campo para arquivo texto. */
	public int startPos = -1;
	
	/** posicao final do campo para arquivo texto. */
	public int endPos = -1;

	/**
	 * string com o comando de import relativo a esse campo.<br>
	 * Importante na hora que montar os funtions ler/grav em disco.
	 */
	public String importCommand = ""; //$NON-NLS-1$	

	/**
	 * retorna uma cópia superficial deste objeto.
	 * 
	 * @return a cópia, ou null se a clonagem falhar
	 */
	@Override
	public SpecificFieldVO clone() {
		try {
			// The copy is shallow, but every field is a primitive or a String, so the copy and the
			// original change independently.
			return (SpecificFieldVO) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only when super.clone throws, so callers must handle a null result.
		return null;
	}

	/**
	 * transforma o objeto em um mapa.
	 * 
	 * @return mapa com os valores do campo
	 */
	public Map<String, String> toMap() {
		// Only some fields are exported. Decimals, fromDD, required, picture, visible and selected
		// are left out. The keys "start", "end" and "import_command" differ from the field names.
		// Unset positions appear as "-1".
		final Map<String, String> map = new HashMap<>();
		map.put("field", field); //$NON-NLS-1$
		map.put("type", type); //$NON-NLS-1$ 
		map.put("title", title); //$NON-NLS-1$
		map.put("start", String.valueOf(startPos)); //$NON-NLS-1$
		map.put("end", String.valueOf(endPos)); //$NON-NLS-1$
		map.put("size", String.valueOf(size)); //$NON-NLS-1$
		map.put("import_command", importCommand); //$NON-NLS-1$
		return map;
	}

}
