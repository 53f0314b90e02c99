/*
 * Mutable description of a class: a name, a parent name, attributes in insertion order, and
 * methods keyed by name. Each addMethod builds a Method from the name and parameter string and
 * replaces any earlier method of the same name.
 */
package br.com.welmeren.tds.server.protheus.internal;

import br.com.welmeren.tds.server.IClazz;
import br.com.welmeren.tds.server.IMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class Clazz implements IClazz {
	private String name;
	private String parent;

	private ArrayList<String> attributes = null;
	private Map<String, IMethod> methods = null;

	public Clazz() {
		this.attributes = new ArrayList<String>();
		this.methods = new HashMap<String, IMethod>();
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getParent() {
		return parent;
	}

	public void setParent(String parent) {
		this.parent = parent;
	}

	/**
	 * Duplicates are kept, since attributes are a plain list.
	 */
	public void addAttributes(String val) {
		this.attributes.add(val);
	}

	public void removeAttributes(String val) {

	}

	public void addMethod(String name, String params) {
		this.methods.put(name, new Method(name, params));
	}

	public void removeMethod(String name) {

	}

	/**
	 * Returns the internal map itself, so changes made by the caller alter this object.
	 */
	public Map<String, IMethod> getMethods() {
		return this.methods;
	}

	/**
	 * Returns the internal list itself, not a copy.
	 */
	public ArrayList<String> getAttributes() {
		return this.attributes;
	}

}
