/*
 * Serves as the base for each server.ini section. It holds a name, a key-value item map, comments,
 * a user type and a list of default keys that each subclass fills. Construction copies the given
 * keys, asks the subclass for its default keys and sets each missing one to an empty string. Keys
 * outside the default list count as extra keys. saveObjectIni later pushes the items into a config
 * ini object under the section's current name.
 */
package br.com.welmeren.tds.server.dba.internal.ini;

import br.com.welmeren.tds.server.dba.ini.IDBAccessIniSection;
import br.com.welmeren.tds.server.ini.IniServerHashMap;
import br.com.welmeren.tds.server.ini.WelmerenConfigIni;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Classe base para os aliases do DBAccess no server.ini
 *
 */
abstract public class DBAccessIniSection implements IDBAccessIniSection {

	private String name = null;
	private IniServerHashMap items = null;
	private UserType userType;
	private List<String> comments = null;
	/**
	 * This field is initialized at declaration, so it exists when the constructor calls
	 * defineDefaultKeys. Subclass field initializers have not run at that point.
	 */
	private List<String> defaultKeys = new ArrayList<String>();

	public DBAccessIniSection(String name) {
		initialize(name, new HashMap<String, String>());
	}

	public DBAccessIniSection(String name, HashMap<String, String> keys) {
		initialize(name, keys);
	}

	private void initialize(String name, HashMap<String, String> keys) {
		// Copies the caller's map, so later changes to that map do not reach the section.
		this.items = new IniServerHashMap(new HashMap<String, String>(keys));
		this.comments = new ArrayList<String>();
		this.name = name;
		// Must run before the loop below, which reads the list this call fills.
		defineDefaultKeys();
		// For example, defaults USER and PASSWORD with given items {USER=a} end up holding USER=a
		// and PASSWORD as an empty string.
		for (int i = 0; i < this.defaultKeys.size(); i++) {
			if (this.items.get(this.defaultKeys.get(i)) == null) {
				this.items.put(this.defaultKeys.get(i), "");
			}
		}
	}

	/**
	 * Define as chaves padrão da seção. As subclasses devem sobrescrever este método.
	 */
	protected abstract void defineDefaultKeys();

	@Override
	public synchronized String getName() {
		return this.name;
	}

	/**
	 * saveObjectIni addresses the ini section by this name, so renaming changes which section it
	 * reads and writes.
	 */
	public synchronized void setName(final String name) {
		this.name = name;
	}

	public void addItem(String key, String value) {
		this.items.put(key, value);
	}

	public void removeItem(String key) {
		this.items.remove(key);
	}

	/**
	 * Returns a new array each time, so changing it does not alter the comment list.
	 */
	public String[] getComments() {
		return this.comments.toArray(new String[0]);
	}

	/**
	 * An index outside the list throws IndexOutOfBoundsException.
	 */
	@Override
	public void removeComment(int index) {
		this.comments.remove(index);
	}

	@Override
	public UserType getUserType() {
		return this.userType;
	}

	@Override
	public void setUserType(final UserType type) {
		this.userType = type;
	}

	public List<String> getDefaultKeys() {
		return this.defaultKeys;
	}

	/**
	 * Replaces the list after construction. Empty values were set from the old list, but
	 * getUnknownKeys and saveObjectIni use the new list from then on.
	 */
	public void setDefaultKeys(final ArrayList<String> defaultKeys) {
		this.defaultKeys = defaultKeys;
	}

	/**
	 * Returns the live map that every subclass getter and setter goes through, so changes made by
	 * callers are kept.
	 */
	public IniServerHashMap getItems() {
		return this.items;
	}

	protected void setItems(final IniServerHashMap items) {
		this.items = items;
	}

	protected void setComments(final ArrayList<String> comments) {
		this.comments = comments;
	}

	/**
	 * Returns a new map of every item whose key is absent from the default list.
	 */
	public Map<String, String> getUnknownKeys() {
		Map<String, String> keysRet = new HashMap<String, String>();
		for (String key : this.items.keySet()) {
			String valueKey = this.items.get(key);
			if (!this.defaultKeys.contains(key)) {
				keysRet.put(key, valueKey);
			}
		}
		return keysRet;
	}

	/**
	 * Overwrites any existing value, including default keys present in the given map. A null map
	 * throws.
	 */
	public void addAllUnknownKeys(Map<String, String> value) {
		for (String key : value.keySet()) {
			String valueKey = value.get(key);
			this.items.put(key, valueKey);
		}
	}

	/**
	 * A default key whose value is null or blank is removed from the ini instead of written as
	 * empty. Unknown keys follow the same rule, and a key the section no longer holds leaves the ini.
	 */
	public void saveObjectIni(final WelmerenConfigIni iniObject) {
		// Keys are read from the ini section under the current name, so after setName this pass
		// and the writes below act on the new name.
		for (String key : iniObject.getSection(getName()).keySet()) {
			if (!this.items.containsKey(key)) {
				iniObject.removeProperty(getName(), key);
			}
		}
		for (int i = 0; i < this.defaultKeys.size(); i++) {
			String value = this.items.get(this.defaultKeys.get(i));
			if (value == null || value.trim().isEmpty()) {
				iniObject.removeProperty(getName(), this.defaultKeys.get(i));
			} else {
				String prop = this.defaultKeys.get(i);
				// as chaves de senha são gravadas em minúsculas
				if ("PASSWORD".equals(prop) || "GUESTPASSWORD".equals(prop)) {
					// For example, PASSWORD with value s is written as password=s, while other
					// default keys keep their case.
					prop = prop.toLowerCase();
				}
				iniObject.setStringProperty(getName(), prop, value);
			}
		}
		// Extras come from getUnknownKeys, which excludes the default keys, so no default key is
		// written twice.
		for (String key : getUnknownKeys().keySet()) {
			String value = this.items.get(key);
			if (value == null || value.trim().isEmpty()) {
				iniObject.removeProperty(getName(), key);
			} else {
				iniObject.setStringProperty(getName(), key, value);
			}
		}
	}
}
