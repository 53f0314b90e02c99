/* Stand-in for Graphiti's org.eclipse.graphiti.ui.internal.services.IEmfService (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.ui.internal.services;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;

public interface IEmfService {

	default URI getFileURI(IFile file) {
		return URI.createPlatformResourceURI(file.getFullPath().toString(), true);
	}

	/** @return the URI of the diagram in the file: its first root object */
	default URI mapDiagramFileUriToDiagramUri(URI fileUri) {
		return fileUri.appendFragment("/0"); //$NON-NLS-1$
	}
}
