// Stand-in for DLTK: org.eclipse.dltk.ui.formatter.AbstractFormatterPreferencePage: shows the language's preview
// source formatted by the formatter factory contributed for its nature (org.eclipse.dltk.ui.formatterFactory);
// "Edit..." opens the factory's dialog; OK saves the settings in the instance scope.
package org.eclipse.dltk.ui.formatter;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.runtime.preferences.DefaultScope;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.dltk.core.PreferencesLookupDelegate;
import org.eclipse.dltk.internal.ui.editor.ScriptSourceViewer;
import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.preferences.PreferenceKey;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.dialogs.IDialogSettings;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.text.edits.TextEdit;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class AbstractFormatterPreferencePage extends PreferencePage implements IWorkbenchPreferencePage {
	private IScriptFormatterFactory factory;
	private Map<String, String> preferences = new HashMap<String, String>();
	private ScriptSourceViewer preview;

	protected AbstractFormatterPreferencePage() {
		setPreferenceStore();
	}

	protected abstract void setPreferenceStore();

	protected abstract String getNatureId();

	protected abstract String getPreferencePageId();

	protected abstract PreferenceKey getFormatterPreferenceKey();

	protected abstract IDialogSettings getDialogSettings();

	protected abstract ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(
			IColorManager colorManager, IPreferenceStore preferenceStore, ITextEditor editor,
			boolean configureFormatter);

	@Override
	public void init(IWorkbench workbench) {
	}

	@Override
	protected Control createContents(Composite parent) {
		factory = DLTKUILanguageManager.getFormatterFactory(getNatureId());
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));
		Label label = new Label(composite, SWT.WRAP);
		label.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		Button edit = new Button(composite, SWT.PUSH);
		edit.setText("&Edit..."); //$NON-NLS-1$
		if (factory == null) {
			label.setText("No formatter is contributed for this language."); //$NON-NLS-1$
			edit.setEnabled(false);
			return composite;
		}
		label.setText("Preview of the formatter settings:"); //$NON-NLS-1$
		// In this stub the settings are edited as one flat map, read with no project and saved
		// only to the instance scope. DLTK's formatter page manages named profiles and can also
		// serve as a project property page with project-specific settings.
		preferences = factory.retrievePreferences(new PreferencesLookupDelegate((org.eclipse.core.resources.IProject) null));
		edit.addListener(SWT.Selection, e -> editSettings());

		IDLTKUILanguageToolkit toolkit = DLTKUILanguageManager.getLanguageToolkit(getNatureId());
		ScriptTextTools tools = toolkit == null ? null : toolkit.getTextTools();
		preview = new ScriptSourceViewer(composite, null, null, false,
				SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.READ_ONLY, getPreferenceStore());
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		data.heightHint = 300;
		preview.getControl().setLayoutData(data);
		preview.getTextWidget().setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
		ScriptSourceViewerConfiguration configuration = createSimpleSourceViewerConfiguration(
				tools == null ? null : tools.getColorManager(), getPreferenceStore(), null, false);
		if (configuration != null) {
			preview.configure(configuration);
		}
		preview.setEditable(false);
		updatePreview(tools);
		return composite;
	}

	private void editSettings() {
		IFormatterModifyDialog dialog = factory.createDialog(new IFormatterModifyDialogOwner() {
			@Override
			public Shell getShell() {
				return AbstractFormatterPreferencePage.this.getShell();
			}

			@Override
			public IDialogSettings getDialogSettings() {
				return AbstractFormatterPreferencePage.this.getDialogSettings();
			}
		});
		if (dialog == null) {
			return;
		}
		dialog.setPreferences(preferences);
		if (dialog.open() == Window.OK) {
			preferences = dialog.getPreferences();
			IDLTKUILanguageToolkit toolkit = DLTKUILanguageManager.getLanguageToolkit(getNatureId());
			updatePreview(toolkit == null ? null : toolkit.getTextTools());
		}
	}

	private void updatePreview(ScriptTextTools tools) {
		if (preview == null) {
			return;
		}
		String source = ""; //$NON-NLS-1$
		URL url = factory.getPreviewContent();
		if (url != null) {
			try (InputStream stream = url.openStream()) {
				source = new String(stream.readAllBytes(), StandardCharsets.ISO_8859_1);
			} catch (IOException e) {
				source = ""; //$NON-NLS-1$
			}
		}
		Document document = new Document(source);
		try {
			IScriptFormatter formatter = factory.createFormatter("\n", preferences); //$NON-NLS-1$
			TextEdit edit = formatter == null ? null : formatter.format(source, 0, source.length(), 0);
			if (edit != null) {
				edit.apply(document);
			}
		} catch (Exception e) {
			// shown unformatted
		}
		if (tools != null) {
			tools.setupDocumentPartitioner(document, tools.getPartitioning());
		}
		preview.setDocument(document);
	}

	@Override
	public boolean performOk() {
		if (factory != null) {
			factory.savePreferences(preferences, InstanceScope.INSTANCE);
			PreferenceKey key = getFormatterPreferenceKey();
			if (key != null) {
				key.setStoredValue(InstanceScope.INSTANCE, factory.getClass().getName());
			}
		}
		return super.performOk();
	}

	@Override
	protected void performDefaults() {
		if (factory != null) {
			Map<String, String> defaults = new HashMap<String, String>();
			for (PreferenceKey key : factory.getPreferenceKeys()) {
				String value = key.getStoredValue(DefaultScope.INSTANCE);
				if (value != null) {
					defaults.put(key.getName(), value);
				}
			}
			preferences = defaults;
			IDLTKUILanguageToolkit toolkit = DLTKUILanguageManager.getLanguageToolkit(getNatureId());
			updatePreview(toolkit == null ? null : toolkit.getTextTools());
		}
		super.performDefaults();
	}
}
