/*
 * Stand-in for WindowBuilder's org.eclipse.wb.swt.FieldLayoutPreferencePage (not served by any
 * registry): a preference page whose field editors sit in a layout the subclass builds itself.
 */
package org.eclipse.wb.swt;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.preference.FieldEditor;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.jface.util.PropertyChangeEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public abstract class FieldLayoutPreferencePage extends PreferencePage implements IPropertyChangeListener {

	private final List<FieldEditor> fields = new ArrayList<>();

	/**
	 * Builds the page's controls and adds its field editors with {@link #addField(FieldEditor)}.
	 */
	public abstract Control createPageContents(Composite parent);

	protected void addField(FieldEditor editor) {
		fields.add(editor);
	}

	@Override
	protected Control createContents(Composite parent) {
		Control contents = createPageContents(parent);
		for (FieldEditor field : fields) {
			field.setPage(this);
			field.setPropertyChangeListener(this);
			field.setPreferenceStore(getPreferenceStore());
			field.load();
		}
		checkState();
		return contents;
	}

	protected void checkState() {
		for (FieldEditor field : fields) {
			if (!field.isValid()) {
				setValid(false);
				return;
			}
		}
		setValid(true);
	}

	@Override
	public void propertyChange(PropertyChangeEvent event) {
		if (FieldEditor.IS_VALID.equals(event.getProperty())) {
			checkState();
		}
	}

	@Override
	protected void performDefaults() {
		for (FieldEditor field : fields) {
			field.loadDefault();
		}
		checkState();
		super.performDefaults();
	}

	@Override
	public boolean performOk() {
		for (FieldEditor field : fields) {
			field.store();
		}
		return true;
	}

	@Override
	public void dispose() {
		for (FieldEditor field : fields) {
			field.setPage(null);
			field.setPropertyChangeListener(null);
			field.setPreferenceStore(null);
		}
		super.dispose();
	}
}
