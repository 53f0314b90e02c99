package br.com.welmeren.tds.core.helpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Classes in insertion order. The name and parent arrays below use the same indexes.
 */
public class WelmerenClassListInternal {

	private ArrayList<WelmerenClassInternal> classList = null;

	/**
	 * Cria a lista de classes vazia
	 */
	public WelmerenClassListInternal() {
		super();
		this.classList  = new ArrayList<WelmerenClassInternal>() ;
	}

	/**
	 * Adiciona uma classe a lista
	 * @param val
	 */
	public void addClass(WelmerenClassInternal val)
	{
		classList.add(val);
	}

	/**
	 * Obtem o nome das classes como lista
	 */
	public ArrayList<String> getNameClassList(){
		ArrayList<String> retNames = new ArrayList<String>();
		for (int i =0 ; i < classList.size();i++){
			retNames.add(classList.get(i).getName());
		}
		return retNames;
	}

	/**
	 * Obtem o nome das classes como String
	 */
	public String[] getNameClassString(){
		String[] l = new String[classList.size()];
		for (int i = 0; i < classList.size() ; i++) {
			l[i] = classList.get(i).getName();
		}
		return l;
	}

	/**
	 * Obtem a classe pai das classes como String
	 */
	public String[] getParentClassString(){
		String[] l = new String[classList.size()];
		for (int i = 0; i < classList.size() ; i++) {
			// Null for classes made with the default constructor unless setParent was called.
			l[i] = classList.get(i).getParent();
		}
		return l;
	}

	/**
	 * Obtem a quantidade de classe
	 */
	public int sizeClasse(){
		return classList.size();
	}

	/**
	 * Obter a lista de classe
	 */
	public List<WelmerenClassInternal> getListaClass(){
		// Returns the live list, not a copy, so callers can change its contents.
		return classList;
	}

}
