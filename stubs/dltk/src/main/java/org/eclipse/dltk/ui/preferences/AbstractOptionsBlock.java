// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.AbstractOptionsBlock, options edited in the project scope
// (property page) or the instance scope (preference page); values are kept until performOk writes them.
package org.eclipse.dltk.ui.preferences;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ProjectScope;
import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.IScopeContext;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.dltk.ui.util.IStatusChangeListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public abstract class AbstractOptionsBlock {
	private final IProject project;
	private final PreferenceKey[] keys;
	private final Map<PreferenceKey, String> values = new HashMap<PreferenceKey, String>();

	public AbstractOptionsBlock(IStatusChangeListener context, IProject project, PreferenceKey[] allKeys,
			IWorkbenchPreferenceContainer container) {
		this.project = project;
		this.keys = allKeys == null ? new PreferenceKey[0] : allKeys;
		for (PreferenceKey key : this.keys) {
			values.put(key, readValue(key));
		}
	}

	protected IScopeContext getScope() {
		return project != null ? new ProjectScope(project) : InstanceScope.INSTANCE;
	}

	private String readValue(PreferenceKey key) {
		String value = project != null ? key.getStoredValue(new ProjectScope(project)) : null;
		if (value == null) {
			value = key.getStoredValue(InstanceScope.INSTANCE);
		}
		if (value == null) {
			value = key.getStoredValue(DefaultScope.INSTANCE);
		}
		return value;
	}

	/** Makes the block's controls. */
	public abstract Control createContents(Composite parent);

	protected String getValue(PreferenceKey key) {
		return values.get(key);
	}

	protected boolean getBooleanValue(PreferenceKey key) {
		return Boolean.parseBoolean(getValue(key));
	}

	protected void setValue(PreferenceKey key, String value) {
		values.put(key, value);
	}

	protected void setValue(PreferenceKey key, boolean value) {
		setValue(key, String.valueOf(value));
	}

	public boolean performOk() {
		IScopeContext scope = getScope();
		for (PreferenceKey key : keys) {
			key.setStoredValue(scope, values.get(key));
		}
		return true;
	}

	public void performDefaults() {
		for (PreferenceKey key : keys) {
			values.put(key, key.getStoredValue(DefaultScope.INSTANCE));
		}
	}

	public void dispose() {
	}
}
