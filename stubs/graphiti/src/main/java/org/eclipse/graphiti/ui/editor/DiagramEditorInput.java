/* Stand-in for Graphiti's org.eclipse.graphiti.ui.editor.DiagramEditorInput (not served by any registry): a diagram named by its EMF URI. */
package org.eclipse.graphiti.ui.editor;

import org.eclipse.emf.common.util.URI;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class DiagramEditorInput implements IEditorInput {

	private final URI uri;

	/** @param providerId not used: the provider is the one declared for the diagram's type */
	public DiagramEditorInput(URI diagramUri, String providerId) {
		this.uri = diagramUri;
	}

	public URI getUri() {
		return uri;
	}

	public String getName() {
		return uri.trimFragment().lastSegment();
	}

	public String getToolTipText() {
		return uri.toString();
	}

	public boolean exists() {
		return true;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public IPersistableElement getPersistable() {
		return null;
	}

	public <T> T getAdapter(Class<T> adapter) {
		return null;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof DiagramEditorInput && uri.equals(((DiagramEditorInput) o).uri);
	}

	@Override
	public int hashCode() {
		return uri.hashCode();
	}
}
