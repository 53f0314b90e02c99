/*
 * Holds a list of IClazz entries and reports its size and the names of its entries in list order.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.IClazz;
import br.com.welmeren.tds.server.IClazzes;

import java.util.ArrayList;
import java.util.Map;

public final class ClazzList implements IClazzes {

	private ArrayList<IClazz> classList = null;

	public ClazzList() {
		this.classList = new ArrayList<IClazz>();
	}

	public void addClass(IClazz welmerenClass) {

	}

	public ArrayList<String> getNameClasses() {
		ArrayList<String> retNames = new ArrayList<String>();
		// A new list is built on each call, so changing the result leaves the stored list
		// untouched. Entries with a null name contribute null.
		for (int i = 0; i < this.classList.size(); i++) {
			retNames.add(this.classList.get(i).getName());
		}
		return retNames;
	}

	public int size() {
		return this.classList.size();
	}

	public void removeClass(IClazz welmerenClass) {

	}

	public Map<String, IClazz> getClasses() {
		return null;
	}
}
