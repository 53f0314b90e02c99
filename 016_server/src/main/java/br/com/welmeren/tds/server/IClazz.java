/*
 * Describes one class: its name, its parent's name, a list of attribute names and a map of IMethod
 * entries.
 */
package br.com.welmeren.tds.server;

import java.util.ArrayList;
import java.util.Map;

/**
 * Information of a class
 */
public interface IClazz {
	
	public String getName();

	public void setName(String cName);

	public String getParent();

	public void setParent(String cParentName);

	public void addAttributes(String cCaseSensitiveAttribute);

	public void removeAttributes(String cCaseSensitiveAttribute);

	/**
	 * Methods are added with a context type id but removed by name alone.
	 */
	public void addMethod(String cCaseSensitiveMethodName, String cContextTypeID);

	public void removeMethod(String cCaseSensitiveMethodName);

	public Map<String, IMethod> getMethods();

	public ArrayList<String> getAttributes();

}
