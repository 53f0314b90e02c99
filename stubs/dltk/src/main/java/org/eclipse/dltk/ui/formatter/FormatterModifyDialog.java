// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.FormatterModifyDialog, a dialog of tabs editing a copy of the
// formatter settings; getPreferences() gives the edited values after OK.
package org.eclipse.dltk.ui.formatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.TabItem;
import org.eclipse.swt.widgets.Text;

public abstract class FormatterModifyDialog extends Dialog implements IFormatterModifyDialog {
	private final IScriptFormatterFactory factory;
	private final Map<String, String> preferences = new HashMap<String, String>();
	private final List<String> titles = new ArrayList<String>();
	private final List<IFormatterModifiyTabPage> pages = new ArrayList<IFormatterModifiyTabPage>();

	public FormatterModifyDialog(IFormatterModifyDialogOwner owner, IScriptFormatterFactory factory) {
		super(owner.getShell());
		this.factory = factory;
		setShellStyle(getShellStyle() | SWT.RESIZE | SWT.MAX);
	}

	/** Adds the tabs (with addTabPage). */
	protected abstract void addPages();

	protected void addTabPage(String title, IFormatterModifiyTabPage page) {
		titles.add(title);
		pages.add(page);
	}

	@Override
	public IScriptFormatterFactory getFormatterFactory() {
		return factory;
	}

	@Override
	public void setPreferences(Map<String, String> values) {
		preferences.clear();
		if (values != null) {
			preferences.putAll(values);
		}
	}

	@Override
	public Map<String, String> getPreferences() {
		return new HashMap<String, String>(preferences);
	}

	@Override
	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Formatter"); //$NON-NLS-1$
	}

	@Override
	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		pages.clear();
		titles.clear();
		addPages();
		TabFolder folder = new TabFolder(area, SWT.NONE);
		folder.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true));
		IFormatterControlManager manager = new ControlManager();
		for (int i = 0; i < pages.size(); i++) {
			TabItem item = new TabItem(folder, SWT.NONE);
			item.setText(titles.get(i));
			item.setControl(pages.get(i).createContents(manager, folder));
		}
		return area;
	}

	private void changed(String key, String value) {
		preferences.put(key, value);
		for (IFormatterModifiyTabPage page : pages) {
			page.updatePreview();
		}
	}

	private final class ControlManager implements IFormatterControlManager {

		private void label(Composite parent, String text) {
			Label label = new Label(parent, SWT.NONE);
			label.setText(text == null ? "" : text); //$NON-NLS-1$
		}

		@Override
		public Combo createCombo(Composite parent, String key, String label, String[] values, String[] items) {
			label(parent, label);
			Combo combo = new Combo(parent, SWT.READ_ONLY);
			combo.setItems(items);
			String current = getString(key);
			for (int i = 0; i < values.length; i++) {
				if (values[i].equals(current)) {
					combo.select(i);
				}
			}
			combo.addListener(SWT.Selection, e -> {
				if (combo.getSelectionIndex() >= 0) {
					changed(key, values[combo.getSelectionIndex()]);
				}
			});
			return combo;
		}

		@Override
		public Text createNumber(Composite parent, String key, String label) {
			label(parent, label);
			Text text = new Text(parent, SWT.BORDER);
			text.setText(String.valueOf(getInt(key)));
			text.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
			text.addListener(SWT.Modify, e -> {
				try {
					changed(key, String.valueOf(Integer.parseInt(text.getText().trim())));
				} catch (NumberFormatException ex) {
					// kept until a number is typed
				}
			});
			return text;
		}

		@Override
		public String getString(String key) {
			String value = preferences.get(key);
			return value == null ? "" : value; //$NON-NLS-1$
		}

		@Override
		public int getInt(String key) {
			try {
				return Integer.parseInt(getString(key).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}
	}
}
