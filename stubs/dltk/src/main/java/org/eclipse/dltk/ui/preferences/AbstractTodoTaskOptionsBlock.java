// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.AbstractTodoTaskOptionsBlock, the task-tag options: enabled,
// case sensitive, and the tags ("TODO:NORMAL,FIXME:HIGH").
package org.eclipse.dltk.ui.preferences;

import org.eclipse.core.resources.IProject;
import org.eclipse.dltk.compiler.task.ITodoTaskPreferences;
import org.eclipse.dltk.compiler.task.TaskTagUtils;
import org.eclipse.dltk.ui.util.IStatusChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.preferences.IWorkbenchPreferenceContainer;

public abstract class AbstractTodoTaskOptionsBlock extends AbstractOptionsBlock {
	private Button enabled;
	private Button caseSensitive;
	private Text tags;

	public AbstractTodoTaskOptionsBlock(IStatusChangeListener context, IProject project, PreferenceKey[] allKeys,
			IWorkbenchPreferenceContainer container) {
		super(context, project, allKeys, container);
	}

	public static PreferenceKey createTagKey(String qualifier) {
		return new PreferenceKey(qualifier, ITodoTaskPreferences.TAGS);
	}

	public static PreferenceKey createEnabledKey(String qualifier) {
		return new PreferenceKey(qualifier, ITodoTaskPreferences.ENABLED);
	}

	public static PreferenceKey createCaseSensitiveKey(String qualifier) {
		return new PreferenceKey(qualifier, ITodoTaskPreferences.CASE_SENSITIVE);
	}

	protected abstract PreferenceKey getTags();

	protected abstract PreferenceKey getEnabledKey();

	protected abstract PreferenceKey getCaseSensitiveKey();

	@Override
	public Control createContents(Composite parent) {
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		enabled = new Button(composite, SWT.CHECK);
		enabled.setText("&Enable searching for task tags"); //$NON-NLS-1$
		enabled.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		caseSensitive = new Button(composite, SWT.CHECK);
		caseSensitive.setText("&Case sensitive task tag names"); //$NON-NLS-1$
		caseSensitive.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		new Label(composite, SWT.NONE).setText("&Tags (NAME:HIGH|NORMAL|LOW, comma separated):"); //$NON-NLS-1$
		// A single text line stands in for the tag list here; the DLTK block shows the tags and
		// their priorities in a table with buttons to add, edit and remove them.
		tags = new Text(composite, SWT.BORDER);
		tags.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		enabled.addListener(SWT.Selection, e -> setValue(getEnabledKey(), enabled.getSelection()));
		caseSensitive.addListener(SWT.Selection, e -> setValue(getCaseSensitiveKey(), caseSensitive.getSelection()));
		tags.addListener(SWT.Modify, e -> setValue(getTags(), tags.getText().trim()));
		refreshControls();
		return composite;
	}

	private void refreshControls() {
		if (enabled == null || enabled.isDisposed()) {
			return;
		}
		String enabledValue = getValue(getEnabledKey());
		enabled.setSelection(enabledValue == null || Boolean.parseBoolean(enabledValue));
		caseSensitive.setSelection(getBooleanValue(getCaseSensitiveKey()));
		String tagsValue = getValue(getTags());
		tags.setText(tagsValue == null ? TaskTagUtils.DEFAULT_TAGS : tagsValue);
	}

	@Override
	public void performDefaults() {
		super.performDefaults();
		refreshControls();
	}
}
