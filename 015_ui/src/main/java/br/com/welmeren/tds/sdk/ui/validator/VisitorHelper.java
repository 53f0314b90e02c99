/*
 * Finds source files by extension, either in a resource delta tree or in a resource tree. A static
 * initializer builds the extension lists once from connector constants and merges them into one
 * list. Both searches uppercase a resource's extension before looking it up in that merged list.
 */
package br.com.welmeren.tds.sdk.ui.validator;

import br.com.welmeren.tds.server.protheus.connector.LogixServerConnector;
import br.com.welmeren.tds.server.protheus.connector.ProtheusServerConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceDelta;
import org.eclipse.core.runtime.CoreException;

public final class VisitorHelper {

	private static List<String> extensions;
	private static List<String> extensionsAdvpl;
	private static List<String> extensionsAsp;
	private static List<String> extensions4GL;

	static {
		// Arrays.asList gives fixed-size list views over the connector arrays.
		extensionsAdvpl = Arrays.asList(ProtheusServerConnector.ADVPL_SOURCE_EXTENSIONS);
		extensionsAsp = Arrays.asList(ProtheusServerConnector.ADVPL_ASP_SOURCE_EXTENSIONS);
		extensions4GL = Arrays.asList(LogixServerConnector.FOURGL_SOURCE_EXTENSIONS);

		// The merged list is what both searches match against.
		extensions = new ArrayList<String>();

		extensions.addAll(extensionsAdvpl);
		extensions.addAll(extensionsAsp);
		extensions.addAll(extensions4GL);
	}

	private VisitorHelper() {
	}

	public static List<IResourceDelta> getAffectedSources(final IResourceDelta visitor) {
		final List<IResourceDelta> deltas = new ArrayList<IResourceDelta>();

		// A delta with no affected children yields an empty list.
		if (visitor.getAffectedChildren().length <= 0) {
			return deltas;
		}

		for (final IResourceDelta delta : visitor.getAffectedChildren()) {
			// The extension is uppercased before the lookup, e.g. "prw" is looked up as "PRW", so
			// only uppercase entries can match; blank extensions are skipped.
			if ((delta.getResource() instanceof IFile) && (delta.getResource().getFileExtension() != null)
					&& !delta.getResource().getFileExtension().trim().isEmpty()
					&& extensions.contains(delta.getResource().getFileExtension().toUpperCase())) {
				deltas.add(delta);
				// A matching file delta is added and not searched further.
				continue;
			}

			// Every other child is searched recursively; a non-matching file has no children and
			// adds nothing.
			deltas.addAll(VisitorHelper.getAffectedSources(delta));
		}

		return deltas;
	}

	public static List<IFile> getAllSourceCodes(final IResource resource) {
		final List<IFile> resources = new ArrayList<IFile>();

		// A single matching file returns a one-element list.
		if ((resource instanceof IFile) && (resource.getFileExtension() != null)
				&& extensions.contains(resource.getFileExtension().toUpperCase())) {
			resources.add((IFile) resource);
		} else if (resource instanceof IContainer) {
			try {
				for (final IResource resourceTemp : ((IContainer) resource).members()) {
					resources.addAll(getAllSourceCodes(resourceTemp));
				}

			} catch (final CoreException e) {
				// If members() fails, this container's subtree is skipped and an empty list is
				// returned for it.
				e.printStackTrace();
			}
		}

		return resources;
	}

	/**
	 * @return the extensions
	 */
	public static List<String> getExtensions() {
		// Returns the list the searches match against, not a copy, so changes to it change what is
		// found.
		return extensions;
	}

	/**
	 * @return the extensionsAdvpl
	 */
	public static List<String> getExtensionsAdvpl() {
		return extensionsAdvpl;
	}

	/**
	 * @return the extensionsAsp
	 */
	public static List<String> getExtensionsAsp() {
		return extensionsAsp;
	}

	/**
	 * @return the extensions4GL
	 */
	public static List<String> getExtensions4GL() {
		return extensions4GL;
	}

}
