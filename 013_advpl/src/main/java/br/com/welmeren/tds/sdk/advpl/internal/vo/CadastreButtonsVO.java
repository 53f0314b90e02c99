package br.com.welmeren.tds.sdk.advpl.internal.vo;

import java.util.HashMap;
import java.util.Map;

/**
 * Objeto que representa o botão do AxCadastro.
 */
public final class CadastreButtonsVO implements Cloneable {

	/** CÓDIGO PARA INCLUIR. */
	public static final String INSERT_CODE = "3"; //$NON-NLS-1$	

	/** CÓDIGO PARA ALTERAR. */
	public static final String UPDATE_CODE = "4"; //$NON-NLS-1$	

	/** CÓdigo para excluir */
	public static final String DELETE_CODE = "5"; //$NON-NLS-1$

	/** CÓdigo para visualizar o registro. */
	public static final String SELECT_CODE = "1"; //$NON-NLS-1$

	/**
	 * titulo do botão.
	 */
	public String title = ""; //$NON-NLS-1$

	/**
	 * rotina do botão.
	 */
	public String routine = ""; //$NON-NLS-1$

	/**
	 * Tipo do botão.<br>
	 * (1-Pesquis./ 2-Visual./ 3-Inclusao/ 4-Alteracao/ 5-Excluir/ 6-Usuário/ 7-Sobre?)<br>
	 */
	public String type = ""; //$NON-NLS-1$

	/**
	 * observação do botão.
	 */
	public String observation = ""; //$NON-NLS-1$

	/**
	 * retorna uma cópia superficial deste objeto.
	 *
	 * @return a cópia, ou null se a clonagem falhar
	 */
	@Override
	public CadastreButtonsVO clone() {
		try {
			// The copy is shallow, but every field is a String, so changing a field on the copy
			// never changes the original.
			return (CadastreButtonsVO) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		// Reached only when super.clone throws, so callers must handle a null result.
		return null;
	}

	/**
	 * transforma o objeto em um mapa.
	 *
	 * @return mapa com os valores do botão
	 */
	public Map<String, String> toMap() {
		// Keys are fixed literals. A field set to null is stored as a null value in the map.
		final Map<String, String> map = new HashMap<>();
		map.put("title", title); //$NON-NLS-1$
		map.put("routine", routine); //$NON-NLS-1$
		map.put("type", type); //$NON-NLS-1$
		map.put("observation", observation); //$NON-NLS-1$
		return map;
	}
}
