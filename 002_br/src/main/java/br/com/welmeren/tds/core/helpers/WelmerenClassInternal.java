package br.com.welmeren.tds.core.helpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WelmerenClassInternal {

	private String name;
	private String parent;
	private String parentHtml;
	private ArrayList<String > attributes = null;
	private Map<String,String> methods = null;
	/**
	 * Filled on every getParametroMap1 call and kept between calls, so a warning entry added once
	 * stays.
	 */
	private Map<String,String> m = new HashMap<String,String>();
	/**
	 * Cleared after the first unknown code, so each instance adds at most one unknown code to m.
	 */
	private  boolean isReportarAviso = true; 

	/**
	 * Cria instância de WelmerenClassInternal
	 * 
	 */
	public WelmerenClassInternal(){
		this.attributes = new ArrayList<String>();
		this.methods = new HashMap<String,String>();
	}

	/**
	 * Cria instância de WelmerenClassInternal
	 * 
	 * @param name
	 * @param parent
	 */
	public WelmerenClassInternal(String name, String parent) {
		super();

		this.attributes = new ArrayList<String>();
		this.methods = new HashMap<String,String>();

		this.name = name;
		this.parent = parent;
		// parentHtml is set only here. setParent leaves it unchanged, and the default constructor
		// leaves it null.
		this.parentHtml = parent;
	}

	/**
	 * Retorna o nome da classe interna
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * Configura o nome da classe interna
	 * 
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Recupera a classe pai
	 * 
	 * @return String
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * Recupera a classe pai em html
	 * 
	 * @return String
	 */
	public String getParentHtml() {
		return parentHtml;
	}

	/**
	 * Configura a classe pai
	 * 
	 * @param parent
	 */
	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * Adiciona um atribudo
	 * 
	 * @param val
	 */
	public void addAttributes(String val){
		attributes.add(val);
	}

	/**
	 * Adiciona um metodo
	 * 
	 * @param name
	 * @param params
	 */
	public void addMethods(String name, String params){
		// Stores the formatted signature, not the raw codes, e.g. "CRNO" becomes
		// "(String,Numeric(Opcional))". Null or empty params give "()".
		params = getParametroMap1(name, params);
		methods.put(name, params);
	}

	/**
	 * Recupera todos os metodos
	 * 
	 * @return Map<String, String>
	 */
	public Map<String,String> getMetodos(){
		return methods;
	}

	/**
	 * Retorna todos os atributos
	 * 
	 * @return ArrayList<String>
	 */
	public ArrayList<String> getAttributes(){
		return attributes;
	}

	/**
	 * devolve uma string com os parametros como se fosse realmente chamados de um metodo em AdvPl
	 * 
	 * @param fucao
	 * @param valor
	 * @return String
	 */
	private String getParametroMap1(String fucao,String valor){

		StringBuffer sb= new StringBuffer();

		// Refilled on each call. put replaces, so only the entries stay, and the warning entry is
		// not removed.
		m.put("CR", "String"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("CO", "String(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("AR", "Array" ); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("AO", "Array(Opcional)" ); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("NR", "Numeric"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("NO", "Numeric(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("LO", "Boolean(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("LR", "Boolean"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("BR", "{||Block}"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("BO", "{||Block}(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("OR", "Object"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("*R", 	"*"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("*O", 	"*(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("OO", 	"Object(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("DO", 	"Date(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("DR", 	"Date"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("FO", 	"Float(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("FR", 	"Float"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("L*"  , 	"Long"); //$NON-NLS-1$  //$NON-NLS-2$
		m.put("VR",     "ValorExp"); //$NON-NLS-1$ //$NON-NLS-2$
		m.put("VO",     "ValorExp(Opcional)"); //$NON-NLS-1$ //$NON-NLS-2$

		String result = null;
		String resultadoEsperado = null;
		if ( valor==null || !(valor.length()>0) ){
			resultadoEsperado="()"; //$NON-NLS-1$
		}else{
			try{
				String txt="";  //$NON-NLS-1$
				sb.append("("); //$NON-NLS-1$
				int cont = valor.length();
				// Reads codes two non-blank characters at a time. trim drops whitespace, so "CR
				// NO" reads as "CRNO". A trailing single character is ignored.
				for( int i=0 ; i<cont ; i++){
					char c = valor.charAt(i);
					txt+=String.valueOf(c).trim();
					if( !(txt.length()>=2) ){
						continue;
					}else{
						if( m.get(txt)!=null ){
							result = m.get(txt).toString();
							sb.append(result+","); //$NON-NLS-1$
						}else{
							// An unknown pair is skipped. The first one is stored with the warning
							// text, so later occurrences of that same pair print that text as
							// their type.
							if( isReportarAviso ){ 
								m.put(txt, "* SEM REFERENCIA NO SERVIDO"); //$NON-NLS-1$
								isReportarAviso = false;
							}
						}
						txt ="";  //$NON-NLS-1$
					}
				}
				// Drops the trailing comma. If no pair matched, sb holds only "(", which is kept,
				// and the result is "()".
				resultadoEsperado = (sb.length()>1 ? sb.substring(0,sb.length()-1) : sb.toString())+")"; //$NON-NLS-1$
			}catch (Exception e) {
				resultadoEsperado = null;
			}
		}

		return resultadoEsperado;
	}


}
