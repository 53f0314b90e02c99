// Stand-in for DLTK: org.eclipse.dltk.core.DLTKLanguageManager, which finds a language's toolkit and the parsers
// and engines its plug-ins contribute (extension points declared in this bundle's plugin.xml).
package org.eclipse.dltk.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.content.IContentType;
import org.eclipse.core.runtime.content.IContentTypeManager;
import org.eclipse.dltk.ast.parser.ISourceParser;
import org.eclipse.dltk.ast.parser.ISourceParserFactory;
import org.eclipse.dltk.codeassist.ICompletionEngine;
import org.eclipse.dltk.codeassist.ISelectionEngine;
import org.eclipse.dltk.core.builder.IBuildParticipantFactory;
import org.eclipse.dltk.core.index2.IIndexerParticipant;
import org.eclipse.dltk.internal.core.ExtensionReader;
import org.eclipse.dltk.internal.core.SourceModule;

/**
 * Contributions are read through ExtensionReader. Toolkits are cached by nature, search factories
 * and indexer participants are cached per nature even when none is found, and the other parsers,
 * engines and build participants are looked up again on each call.
 */
public final class DLTKLanguageManager {
	public static final String LANGUAGE_EXTPOINT = "org.eclipse.dltk.core.language"; //$NON-NLS-1$
	public static final String SOURCE_PARSERS_EXTPOINT = "org.eclipse.dltk.core.sourceParsers"; //$NON-NLS-1$
	public static final String SOURCE_ELEMENT_PARSERS_EXTPOINT = "org.eclipse.dltk.core.sourceElementParsers"; //$NON-NLS-1$
	public static final String COMPLETION_ENGINE_EXTPOINT = "org.eclipse.dltk.core.completionEngine"; //$NON-NLS-1$
	public static final String SELECTION_ENGINE_EXTPOINT = "org.eclipse.dltk.core.selectionEngine"; //$NON-NLS-1$
	public static final String SEARCH_EXTPOINT = "org.eclipse.dltk.core.search"; //$NON-NLS-1$
	public static final String BUILD_PARTICIPANT_EXTPOINT = "org.eclipse.dltk.core.buildParticipant"; //$NON-NLS-1$
	public static final String INDEXER_PARTICIPANT_EXTPOINT = "org.eclipse.dltk.core.indexerParticipant"; //$NON-NLS-1$

	private static Map<String, IDLTKLanguageToolkit> toolkits;
	private static final Map<String, ISearchFactory> searchFactories = new LinkedHashMap<String, ISearchFactory>();
	private static final Map<String, IIndexerParticipant> indexerParticipants = new LinkedHashMap<String, IIndexerParticipant>();

	private DLTKLanguageManager() {
	}

	/** The contributed toolkits by nature id (read once). */
	private static synchronized Map<String, IDLTKLanguageToolkit> toolkits() {
		// A read that found no toolkits is repeated on the next call, so an empty result is never
		// kept.
		if (toolkits == null || toolkits.isEmpty()) {
			Map<String, IDLTKLanguageToolkit> map = new LinkedHashMap<String, IDLTKLanguageToolkit>();
			for (IConfigurationElement element : ExtensionReader.forNature(LANGUAGE_EXTPOINT, "nature", null)) { //$NON-NLS-1$
				String nature = element.getAttribute("nature"); //$NON-NLS-1$
				if (nature != null && !map.containsKey(nature)) {
					IDLTKLanguageToolkit toolkit = ExtensionReader.create(element, IDLTKLanguageToolkit.class);
					if (toolkit != null) {
						map.put(nature, toolkit);
					}
				}
			}
			toolkits = map;
		}
		return toolkits;
	}

	public static IDLTKLanguageToolkit[] getLanguageToolkits() {
		return toolkits().values().toArray(new IDLTKLanguageToolkit[0]);
	}

	public static IDLTKLanguageToolkit getLanguageToolkit(String natureId) {
		return natureId == null ? null : toolkits().get(natureId);
	}

	/** The toolkit of the element's source module, or the first toolkit whose nature its project has. */
	public static IDLTKLanguageToolkit getLanguageToolkit(IModelElement element) {
		if (element == null) {
			return null;
		}
		IModelElement module = element.getAncestor(IModelElement.SOURCE_MODULE);
		if (module instanceof SourceModule) {
			return ((SourceModule) module).getLanguageToolkit();
		}
		IScriptProject project = element.getScriptProject();
		return project == null ? null : getLanguageToolkit(project.getProject());
	}

	/** The first toolkit whose nature the project has. */
	public static IDLTKLanguageToolkit getLanguageToolkit(IProject project) {
		if (project == null || !project.isAccessible()) {
			return null;
		}
		for (IDLTKLanguageToolkit toolkit : getLanguageToolkits()) {
			try {
				if (project.hasNature(toolkit.getNatureId())) {
					return toolkit;
				}
			} catch (CoreException e) {
				// closed project
			}
		}
		return null;
	}

	/** The toolkit whose content type the file name belongs to (a toolkit of the file's project first). */
	public static IDLTKLanguageToolkit findToolkit(IPath path) {
		if (path == null) {
			return null;
		}
		IProject project = null;
		// Only a path with at least two segments can name a project, and the workspace is used
		// only while the platform runs; otherwise the file name alone picks the toolkit.
		if (path.segmentCount() > 1 && Platform.isRunning()) {
			try {
				project = ResourcesPlugin.getWorkspace().getRoot().getProject(path.segment(0));
			} catch (RuntimeException | LinkageError e) {
				project = null;
			}
		}
		return findToolkit(path.lastSegment(), project);
	}

	public static IDLTKLanguageToolkit findToolkit(IResource resource) {
		if (resource == null) {
			return null;
		}
		return findToolkit(resource.getName(), resource.getProject());
	}

	/** The toolkit for a file name, preferring toolkits whose nature the project has. */
	public static IDLTKLanguageToolkit findToolkit(String fileName, IProject project) {
		if (fileName == null) {
			return null;
		}
		List<IDLTKLanguageToolkit> matching = new ArrayList<IDLTKLanguageToolkit>();
		IContentTypeManager manager = Platform.getContentTypeManager();
		for (IDLTKLanguageToolkit toolkit : getLanguageToolkits()) {
			String contentTypeId = toolkit.getLanguageContentType();
			IContentType contentType = contentTypeId == null || manager == null ? null
					: manager.getContentType(contentTypeId);
			if (contentType != null && contentType.isAssociatedWith(fileName)) {
				matching.add(toolkit);
			}
		}
		if (project != null && project.isAccessible()) {
			for (IDLTKLanguageToolkit toolkit : matching) {
				try {
					if (project.hasNature(toolkit.getNatureId())) {
						return toolkit;
					}
				} catch (CoreException e) {
					// closed project
				}
			}
		}
		// When no matching toolkit's nature is on the project, the first match in the map's order
		// wins; for example, two toolkits claiming the name and a project with neither nature give
		// the first.
		return matching.isEmpty() ? null : matching.get(0);
	}

	/** A new source parser of the nature (from an ISourceParserFactory or ISourceParser contribution), or null. */
	public static ISourceParser getSourceParser(String natureId) {
		if (natureId == null) {
			return null;
		}
		// The first contribution that yields a parser wins, and a factory returning null is
		// skipped so the next one is tried.
		for (IConfigurationElement element : ExtensionReader.forNature(SOURCE_PARSERS_EXTPOINT, "natureId", natureId)) { //$NON-NLS-1$
			Object object = ExtensionReader.create(element, Object.class);
			if (object instanceof ISourceParserFactory) {
				ISourceParser parser = ((ISourceParserFactory) object).createSourceParser();
				if (parser != null) {
					return parser;
				}
			} else if (object instanceof ISourceParser) {
				return (ISourceParser) object;
			}
		}
		return null;
	}

	public static ISourceElementParser getSourceElementParser(String natureId) {
		return ExtensionReader.createFirst(SOURCE_ELEMENT_PARSERS_EXTPOINT, "nature", natureId, //$NON-NLS-1$
				ISourceElementParser.class);
	}

	public static ICompletionEngine getCompletionEngine(String natureId) {
		return ExtensionReader.createFirst(COMPLETION_ENGINE_EXTPOINT, "nature", natureId, ICompletionEngine.class); //$NON-NLS-1$
	}

	public static ISelectionEngine getSelectionEngine(String natureId) {
		return ExtensionReader.createFirst(SELECTION_ENGINE_EXTPOINT, "nature", natureId, ISelectionEngine.class); //$NON-NLS-1$
	}

	public static synchronized ISearchFactory getSearchFactory(String natureId) {
		if (natureId == null) {
			return null;
		}
		// containsKey rather than a null check means a nature with no search contribution is
		// looked up once and its null is cached.
		if (!searchFactories.containsKey(natureId)) {
			searchFactories.put(natureId,
					ExtensionReader.createFirst(SEARCH_EXTPOINT, "nature", natureId, ISearchFactory.class)); //$NON-NLS-1$
		}
		return searchFactories.get(natureId);
	}

	public static synchronized IIndexerParticipant getIndexerParticipant(String natureId) {
		if (natureId == null) {
			return null;
		}
		if (!indexerParticipants.containsKey(natureId)) {
			indexerParticipants.put(natureId, ExtensionReader.createFirst(INDEXER_PARTICIPANT_EXTPOINT, "nature", //$NON-NLS-1$
					natureId, IIndexerParticipant.class));
		}
		return indexerParticipants.get(natureId);
	}

	/** New build participant factories contributed for the nature. */
	public static List<IBuildParticipantFactory> getBuildParticipantFactories(String natureId) {
		List<IBuildParticipantFactory> result = new ArrayList<IBuildParticipantFactory>();
		for (IConfigurationElement element : ExtensionReader.forNature(BUILD_PARTICIPANT_EXTPOINT, "nature", natureId)) { //$NON-NLS-1$
			IBuildParticipantFactory factory = ExtensionReader.create(element, IBuildParticipantFactory.class);
			if (factory != null) {
				result.add(factory);
			}
		}
		return result;
	}
}
