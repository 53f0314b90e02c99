/* Stand-in for Graphiti's org.eclipse.graphiti.ui.services.IExtensionManager (not served by any registry):
   finds a diagram's type provider through the extension points diagramTypes and diagramTypeProviders. */
package org.eclipse.graphiti.ui.services;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.graphiti.dt.IDiagramTypeProvider;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.platform.IDiagramBehavior;

public interface IExtensionManager {

	/** @return a new provider of the diagram's type, made for the diagram, or null when none is declared */
	default IDiagramTypeProvider createDiagramTypeProvider(Diagram diagram, IDiagramBehavior diagramBehavior) {
		Object type = MmPackage.get(diagram, "diagramTypeId"); //$NON-NLS-1$
		for (IConfigurationElement diagramType : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.graphiti.ui.diagramTypes")) { //$NON-NLS-1$
			if (!diagramType.getAttribute("type").equals(type)) { //$NON-NLS-1$
				continue;
			}
			for (IConfigurationElement provider : Platform.getExtensionRegistry().getConfigurationElementsFor("org.eclipse.graphiti.ui.diagramTypeProviders")) { //$NON-NLS-1$
				for (IConfigurationElement ref : provider.getChildren("diagramType")) { //$NON-NLS-1$
					if (diagramType.getAttribute("id").equals(ref.getAttribute("id"))) { //$NON-NLS-1$ //$NON-NLS-2$
						try {
							IDiagramTypeProvider result = (IDiagramTypeProvider) provider.createExecutableExtension("class"); //$NON-NLS-1$
							result.init(diagram, diagramBehavior);
							return result;
						} catch (CoreException e) {
							Platform.getLog(IExtensionManager.class).log(e.getStatus());
						}
					}
				}
			}
		}
		return null;
	}

	/** @return the feature provider of a new type provider for the diagram, outside any editor; null when there is none */
	default IFeatureProvider createFeatureProvider(Diagram diagram) {
		IDiagramTypeProvider provider = createDiagramTypeProvider(diagram, null);
		return provider == null ? null : provider.getFeatureProvider();
	}
}
