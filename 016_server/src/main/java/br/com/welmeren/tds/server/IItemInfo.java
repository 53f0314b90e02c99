package br.com.welmeren.tds.server;

import java.beans.PropertyChangeListener;

/**
 * Item of the server tree: a group, a server or an environment.
 */
public interface IItemInfo {

	String getName();

	void setName(String name);

	IItemInfo getParent();

	/**
	 * Moves the item under another parent; a group parent also lists it as a child.
	 */
	void setParent(IItemInfo parent);

	/**
	 * @return whether the item is saved with the server tree.
	 */
	boolean isPersistent();

	Object getProperty(String key);

	void setProperty(String key, Object value);

	void addPropertyChangeListener(PropertyChangeListener listener);

	void removePropertyChangeListener(PropertyChangeListener listener);
}
