package br.com.welmeren.tds.sdk.advpl.internal.vo;

/**
 * classe com as informações baseicas para os campos no caso da rotina de leitura/gravacao de texto.
 *
 */
public class TextFileInfoVO {
	
	
	/**
	 * campo. 
	 */
	public String field = ""; //$NON-NLS-1$	
	
	
	/**
	 * posicao. 
	 */
	public String position = ""; //$NON-NLS-1$	
	
	
	/**
	 * tamanho. 
	 */
	public String size = ""; //$NON-NLS-1$
	
	
	/**
	 * decimais. 
	 */
	public String decimals = ""; //$NON-NLS-1$
	
	
	/**
	 * tipo. 
	 */
	public String type = ""; //$NON-NLS-1$
}
