// Stand-in for DLTK: org.eclipse.dltk.ui.preferences.AbstractScriptEditorColoringConfigurationBlock, the syntax
// coloring page: the color keys the coloring providers contribute for the nature (org.eclipse.dltk.ui.coloring),
// by category, each with a color and bold/italic/strikethrough/underline, over a live preview.
package org.eclipse.dltk.ui.preferences;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.dltk.ui.DLTKUILanguageManager;
import org.eclipse.dltk.ui.IDLTKUILanguageToolkit;
import org.eclipse.dltk.ui.coloring.FontStyle;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceProvider;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceRequestor;
import org.eclipse.dltk.ui.text.AbstractScriptScanner;
import org.eclipse.dltk.ui.text.IColorManager;
import org.eclipse.dltk.ui.text.ScriptSourceViewerConfiguration;
import org.eclipse.dltk.ui.text.ScriptTextTools;
import org.eclipse.jface.preference.ColorSelector;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceConverter;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.text.Document;
import org.eclipse.jface.text.IDocument;
import org.eclipse.jface.text.source.IOverviewRuler;
import org.eclipse.jface.text.source.IVerticalRuler;
import org.eclipse.jface.text.source.projection.ProjectionViewer;
import org.eclipse.jface.util.IPropertyChangeListener;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.ui.texteditor.ITextEditor;

public abstract class AbstractScriptEditorColoringConfigurationBlock implements IPreferenceConfigurationBlock {
	private static final String[] STYLE_SUFFIXES = { AbstractScriptScanner.BOLD_SUFFIX,
			AbstractScriptScanner.ITALIC_SUFFIX, AbstractScriptScanner.STRIKETHROUGH_SUFFIX,
			AbstractScriptScanner.UNDERLINE_SUFFIX };
	private static final String[] STYLE_LABELS = { "&Bold", "&Italic", "&Strikethrough", "&Underline" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$

	private final OverlayPreferenceStore store;
	private final java.util.List<String[]> items = new ArrayList<String[]>();
	private final Map<String, RGB> defaults = new LinkedHashMap<String, RGB>();
	private List list;
	private ColorSelector colorSelector;
	private final Button[] styleButtons = new Button[STYLE_SUFFIXES.length];
	private ProjectionViewer preview;
	private ScriptSourceViewerConfiguration previewConfiguration;
	private IPropertyChangeListener previewListener;

	public AbstractScriptEditorColoringConfigurationBlock(OverlayPreferenceStore store) {
		this.store = store;
	}

	protected OverlayPreferenceStore getPreferenceStore() {
		return store;
	}

	protected abstract ProjectionViewer createPreviewViewer(Composite parent, IVerticalRuler verticalRuler,
			IOverviewRuler overviewRuler, boolean showAnnotationsOverview, int styles, IPreferenceStore store);

	protected abstract ScriptSourceViewerConfiguration createSimpleSourceViewerConfiguration(
			IColorManager colorManager, IPreferenceStore preferenceStore, ITextEditor editor,
			boolean configureFormatter);

	protected abstract void setDocumentPartitioning(IDocument document);

	protected abstract String getNatureId();

	protected abstract String getPreviewContent();

	private void collectItems() {
		items.clear();
		for (IColoringPreferenceProvider provider : DLTKUILanguageManager.getColoringProviders(getNatureId())) {
			provider.providePreferences(new IColoringPreferenceRequestor() {
				private String category = ""; //$NON-NLS-1$

				@Override
				public void enterCategory(String name) {
					category = name == null ? "" : name; //$NON-NLS-1$
				}

				@Override
				public void addPreference(String key, String name, RGB color, FontStyle... styles) {
					// Categories become a "category - name" prefix on the entries of one flat list
					// in this stub, while the DLTK page groups the color keys under their
					// categories in a tree.
					items.add(new String[] { key, category.isEmpty() ? name : category + " - " + name }); //$NON-NLS-1$
					defaults.put(key, color);
				}
			});
		}
	}

	@Override
	public Control createControl(Composite parent) {
		collectItems();
		Composite composite = new Composite(parent, SWT.NONE);
		composite.setLayout(new GridLayout(2, false));

		list = new List(composite, SWT.BORDER | SWT.SINGLE | SWT.V_SCROLL);
		GridData listData = new GridData(SWT.FILL, SWT.FILL, true, false);
		listData.heightHint = 150;
		list.setLayoutData(listData);
		for (String[] item : items) {
			list.add(item[1]);
		}

		Composite styles = new Composite(composite, SWT.NONE);
		styles.setLayout(new GridLayout(2, false));
		styles.setLayoutData(new GridData(SWT.FILL, SWT.TOP, false, false));
		new Label(styles, SWT.NONE).setText("C&olor:"); //$NON-NLS-1$
		colorSelector = new ColorSelector(styles);
		colorSelector.addListener(event -> {
			String key = selectedKey();
			if (key != null) {
				PreferenceConverter.setValue(store, key, colorSelector.getColorValue());
			}
		});
		for (int i = 0; i < STYLE_SUFFIXES.length; i++) {
			final String suffix = STYLE_SUFFIXES[i];
			Button button = new Button(styles, SWT.CHECK);
			button.setText(STYLE_LABELS[i]);
			button.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
			button.addListener(SWT.Selection, e -> {
				String key = selectedKey();
				if (key != null) {
					store.setValue(key + suffix, button.getSelection());
				}
			});
			styleButtons[i] = button;
		}
		list.addListener(SWT.Selection, e -> showSelected());

		new Label(composite, SWT.NONE).setText("Preview:"); //$NON-NLS-1$
		new Label(composite, SWT.NONE);
		createPreview(composite);
		if (!items.isEmpty()) {
			list.select(0);
		}
		return composite;
	}

	private void createPreview(Composite parent) {
		IDLTKUILanguageToolkit toolkit = DLTKUILanguageManager.getLanguageToolkit(getNatureId());
		ScriptTextTools tools = toolkit == null ? null : toolkit.getTextTools();
		preview = createPreviewViewer(parent, null, null, false,
				SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER | SWT.READ_ONLY, store);
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1);
		data.heightHint = 250;
		preview.getControl().setLayoutData(data);
		preview.getTextWidget().setFont(JFaceResources.getFont(JFaceResources.TEXT_FONT));
		previewConfiguration = createSimpleSourceViewerConfiguration(tools == null ? null : tools.getColorManager(),
				store, null, false);
		if (previewConfiguration != null) {
			preview.configure(previewConfiguration);
		}
		preview.setEditable(false);
		IDocument document = new Document(getPreviewContent() == null ? "" : getPreviewContent()); //$NON-NLS-1$
		setDocumentPartitioning(document);
		preview.setDocument(document);
		previewListener = event -> {
			if (previewConfiguration != null && previewConfiguration.affectsTextPresentation(event)) {
				previewConfiguration.handlePropertyChangeEvent(event);
				preview.invalidateTextPresentation();
			}
		};
		store.addPropertyChangeListener(previewListener);
	}

	private String selectedKey() {
		int index = list == null ? -1 : list.getSelectionIndex();
		return index < 0 ? null : items.get(index)[0];
	}

	private void showSelected() {
		String key = selectedKey();
		if (key == null) {
			return;
		}
		RGB rgb = store.contains(key) ? PreferenceConverter.getColor(store, key) : defaults.get(key);
		if (rgb != null) {
			colorSelector.setColorValue(rgb);
		}
		for (int i = 0; i < STYLE_SUFFIXES.length; i++) {
			styleButtons[i].setSelection(store.getBoolean(key + STYLE_SUFFIXES[i]));
		}
	}

	@Override
	public void initialize() {
		showSelected();
	}

	@Override
	public void performOk() {
	}

	@Override
	public void performDefaults() {
		for (String[] item : items) {
			store.setToDefault(item[0]);
			for (String suffix : STYLE_SUFFIXES) {
				store.setToDefault(item[0] + suffix);
			}
		}
		showSelected();
	}

	@Override
	public void dispose() {
		if (previewListener != null) {
			store.removePropertyChangeListener(previewListener);
		}
	}
}
