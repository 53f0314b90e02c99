// Stand-in for DLTK: org.eclipse.dltk.ui.DLTKUILanguageManager, reads the DLTK UI extension points declared in this
// bundle's plugin.xml (UI toolkits, coloring, formatter factories, documentation providers, text hovers).
package org.eclipse.dltk.ui;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.dltk.internal.core.ExtensionReader;
import org.eclipse.dltk.ui.coloring.IColoringPreferenceProvider;
import org.eclipse.dltk.ui.documentation.IScriptDocumentationProvider;
import org.eclipse.dltk.ui.formatter.IScriptFormatterFactory;
import org.eclipse.jface.text.ITextHover;
import org.eclipse.ui.IEditorPart;

public final class DLTKUILanguageManager {
	public static final String LANGUAGE_EXTPOINT = "org.eclipse.dltk.ui.language"; //$NON-NLS-1$
	public static final String COLORING_EXTPOINT = "org.eclipse.dltk.ui.coloring"; //$NON-NLS-1$
	public static final String FORMATTER_EXTPOINT = "org.eclipse.dltk.ui.formatterFactory"; //$NON-NLS-1$
	public static final String DOCUMENTATION_EXTPOINT = "org.eclipse.dltk.ui.scriptDocumentationProviders"; //$NON-NLS-1$
	public static final String HOVERS_EXTPOINT = "org.eclipse.dltk.ui.editorTextHovers"; //$NON-NLS-1$
	public static final String COMPLETION_EXTPOINT = "org.eclipse.dltk.ui.scriptCompletionProposalComputer"; //$NON-NLS-1$

	private static Map<String, IDLTKUILanguageToolkit> toolkits;

	private DLTKUILanguageManager() {
	}

	private static synchronized Map<String, IDLTKUILanguageToolkit> toolkits() {
		if (toolkits == null || toolkits.isEmpty()) {
			Map<String, IDLTKUILanguageToolkit> map = new LinkedHashMap<String, IDLTKUILanguageToolkit>();
			for (IConfigurationElement element : ExtensionReader.forNature(LANGUAGE_EXTPOINT, "nature", null)) { //$NON-NLS-1$
				String nature = element.getAttribute("nature"); //$NON-NLS-1$
				// For a nature contributed more than once, the first element read wins in this
				// stub, whereas DLTK's manager chooses among contributions by their priority.
				if (nature != null && !map.containsKey(nature)) {
					IDLTKUILanguageToolkit toolkit = ExtensionReader.create(element, IDLTKUILanguageToolkit.class);
					if (toolkit != null) {
						map.put(nature, toolkit);
					}
				}
			}
			toolkits = map;
		}
		return toolkits;
	}

	public static IDLTKUILanguageToolkit getLanguageToolkit(String natureId) {
		return natureId == null ? null : toolkits().get(natureId);
	}

	/** The coloring providers for the nature (and those contributed for every nature). */
	public static List<IColoringPreferenceProvider> getColoringProviders(String natureId) {
		List<IColoringPreferenceProvider> result = new ArrayList<IColoringPreferenceProvider>();
		for (IConfigurationElement element : ExtensionReader.forNature(COLORING_EXTPOINT, "nature", null)) { //$NON-NLS-1$
			String nature = element.getAttribute("nature"); //$NON-NLS-1$
			if (nature == null || nature.equals(natureId)) {
				IColoringPreferenceProvider provider = ExtensionReader.create(element, IColoringPreferenceProvider.class);
				if (provider != null) {
					result.add(provider);
				}
			}
		}
		return result;
	}

	/** The best formatter factory contributed for the nature, or null. */
	public static IScriptFormatterFactory getFormatterFactory(String natureId) {
		return ExtensionReader.createFirst(FORMATTER_EXTPOINT, "natureId", natureId, IScriptFormatterFactory.class); //$NON-NLS-1$
	}

	public static List<IScriptDocumentationProvider> getDocumentationProviders(String natureId) {
		List<IScriptDocumentationProvider> result = new ArrayList<IScriptDocumentationProvider>();
		for (IConfigurationElement element : ExtensionReader.forNature(DOCUMENTATION_EXTPOINT, "nature", null)) { //$NON-NLS-1$
			String nature = element.getAttribute("nature"); //$NON-NLS-1$
			if (natureId == null || nature == null || nature.equals(natureId)) {
				IScriptDocumentationProvider provider = ExtensionReader.create(element,
						IScriptDocumentationProvider.class);
				if (provider != null) {
					result.add(provider);
				}
			}
		}
		return result;
	}

	/** New text hovers for an editor of the nature (hovers without a nature attribute serve every nature). */
	public static List<ITextHover> createTextHovers(String natureId, IEditorPart editor) {
		List<ITextHover> result = new ArrayList<ITextHover>();
		for (IConfigurationElement element : ExtensionReader.forNature(HOVERS_EXTPOINT, "nature", null)) { //$NON-NLS-1$
			String nature = element.getAttribute("nature"); //$NON-NLS-1$
			if (nature == null || natureId == null || nature.equals(natureId)) {
				Object hover = ExtensionReader.create(element, Object.class);
				if (hover instanceof ITextHover) {
					setEditor(hover, editor);
					result.add((ITextHover) hover);
				}
			}
		}
		return result;
	}

	private static void setEditor(Object hover, IEditorPart editor) {
		try {
			hover.getClass().getMethod("setEditor", IEditorPart.class).invoke(hover, editor); //$NON-NLS-1$
		} catch (ReflectiveOperationException | RuntimeException e) {
			// hovers need no editor
		}
	}
}
