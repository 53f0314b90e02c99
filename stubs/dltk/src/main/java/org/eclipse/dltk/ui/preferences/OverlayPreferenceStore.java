// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.OverlayPreferenceStore: a preference store that keeps the
// changes made on a page over its parent store until propagate() writes them there.
package org.eclipse.dltk.ui.preferences;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.common.EventManager;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;

public class OverlayPreferenceStore extends EventManager implements IPreferenceStore {
	private final IPreferenceStore parent;
	private final Map<String, String> values = new HashMap<String, String>();

	public OverlayPreferenceStore(IPreferenceStore parent) {
		this.parent = parent;
	}

	/** Forgets the changes (the parent's values show again). */
	public void load() {
		values.clear();
	}

	/**
	 * Empty in this stub, so a change made straight to the parent store raises no event for this
	 * store's listeners; the DLTK store's start adds a listener to the parent store, which stop
	 * then removes.
	 */
	public void start() {
	}

	public void stop() {
	}

	/** Writes the changes to the parent store. */
	public void propagate() {
		for (Map.Entry<String, String> entry : values.entrySet()) {
			parent.setValue(entry.getKey(), entry.getValue());
		}
		values.clear();
	}

	private String raw(String name) {
		return values.containsKey(name) ? values.get(name) : parent.getString(name);
	}

	private void put(String name, String value) {
		String old = raw(name);
		values.put(name, value);
		if (old == null ? value != null : !old.equals(value)) {
			firePropertyChangeEvent(name, old, value);
		}
	}

	@Override
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		addListenerObject(listener);
	}

	@Override
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		removeListenerObject(listener);
	}

	@Override
	public void firePropertyChangeEvent(String name, Object oldValue, Object newValue) {
		PropertyChangeEvent event = new PropertyChangeEvent(this, name, oldValue, newValue);
		for (Object listener : getListeners()) {
			((IPropertyChangeListener) listener).propertyChange(event);
		}
	}

	@Override
	public boolean contains(String name) {
		return values.containsKey(name) || parent.contains(name);
	}

	@Override
	public boolean getBoolean(String name) {
		return values.containsKey(name) ? Boolean.parseBoolean(values.get(name)) : parent.getBoolean(name);
	}

	@Override
	public boolean getDefaultBoolean(String name) {
		return parent.getDefaultBoolean(name);
	}

	@Override
	public double getDefaultDouble(String name) {
		return parent.getDefaultDouble(name);
	}

	@Override
	public float getDefaultFloat(String name) {
		return parent.getDefaultFloat(name);
	}

	@Override
	public int getDefaultInt(String name) {
		return parent.getDefaultInt(name);
	}

	@Override
	public long getDefaultLong(String name) {
		return parent.getDefaultLong(name);
	}

	@Override
	public String getDefaultString(String name) {
		return parent.getDefaultString(name);
	}

	@Override
	public double getDouble(String name) {
		return values.containsKey(name) ? Double.parseDouble(values.get(name)) : parent.getDouble(name);
	}

	@Override
	public float getFloat(String name) {
		return values.containsKey(name) ? Float.parseFloat(values.get(name)) : parent.getFloat(name);
	}

	@Override
	public int getInt(String name) {
		return values.containsKey(name) ? Integer.parseInt(values.get(name)) : parent.getInt(name);
	}

	@Override
	public long getLong(String name) {
		return values.containsKey(name) ? Long.parseLong(values.get(name)) : parent.getLong(name);
	}

	@Override
	public String getString(String name) {
		return raw(name);
	}

	@Override
	public boolean isDefault(String name) {
		return values.containsKey(name) ? values.get(name).equals(parent.getDefaultString(name)) : parent.isDefault(name);
	}

	@Override
	public boolean needsSaving() {
		return !values.isEmpty() || parent.needsSaving();
	}

	@Override
	public void putValue(String name, String value) {
		values.put(name, value);
	}

	@Override
	public void setDefault(String name, double value) {
		parent.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, float value) {
		parent.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, int value) {
		parent.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, long value) {
		parent.setDefault(name, value);
	}

	@Override
	public void setDefault(String name, String defaultObject) {
		parent.setDefault(name, defaultObject);
	}

	@Override
	public void setDefault(String name, boolean value) {
		parent.setDefault(name, value);
	}

	@Override
	public void setToDefault(String name) {
		put(name, parent.getDefaultString(name));
	}

	@Override
	public void setValue(String name, double value) {
		put(name, String.valueOf(value));
	}

	@Override
	public void setValue(String name, float value) {
		put(name, String.valueOf(value));
	}

	@Override
	public void setValue(String name, int value) {
		put(name, String.valueOf(value));
	}

	@Override
	public void setValue(String name, long value) {
		put(name, String.valueOf(value));
	}

	@Override
	public void setValue(String name, String value) {
		put(name, value);
	}

	@Override
	public void setValue(String name, boolean value) {
		put(name, String.valueOf(value));
	}
}
