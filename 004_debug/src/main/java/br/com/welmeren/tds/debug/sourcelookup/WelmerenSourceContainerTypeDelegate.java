/*
 * Converts a WelmerenProjectContainer to and from an XML memento whose root element is named
 * project, with attributes name and referencedProjects. The base class's parser and serializer do
 * the XML work.
 */
package br.com.welmeren.tds.debug.sourcelookup;

import br.com.welmeren.tds.debug.DebugActivator;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.debug.core.sourcelookup.ISourceContainer;
import org.eclipse.debug.core.sourcelookup.containers.AbstractSourceContainerTypeDelegate;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Saves and restores a {@link WelmerenProjectContainer} (container type
 * com.welmeren.tds.debug.welmerenContainerType.project) as the project name and whether referenced
 * projects are searched.
 */
public class WelmerenSourceContainerTypeDelegate extends AbstractSourceContainerTypeDelegate {

	@Override
	public ISourceContainer createSourceContainer(final String memento) throws CoreException {
		final Node node = parseDocument(memento);
		// Any other root, or an empty name, ends in the CoreException below. getAttribute gives an
		// empty string for a missing attribute, so a missing name is rejected too.
		if (node.getNodeType() == Node.ELEMENT_NODE && "project".equals(node.getNodeName())) { //$NON-NLS-1$
			final Element element = (Element) node;
			final String name = element.getAttribute("name"); //$NON-NLS-1$
			if (!name.isEmpty()) {
				// getProject only makes a handle, so the name of a deleted or closed project still
				// yields a container.
				final IProject project = ResourcesPlugin.getWorkspace().getRoot().getProject(name);
				// parseBoolean gives false for anything but "true" in any letter case, including a
				// missing attribute.
				return new WelmerenProjectContainer(project,
						Boolean.parseBoolean(element.getAttribute("referencedProjects"))); //$NON-NLS-1$
			}
		}
		throw new CoreException(new Status(IStatus.ERROR, DebugActivator.PLUGIN_ID,
				br.com.welmeren.tds.debug.Messages.WelmerenSourceContainerTypeDelegate_1));
	}

	@Override
	public String getMemento(final ISourceContainer container) throws CoreException {
		// Only a WelmerenProjectContainer is accepted; any other container fails this cast.
		final WelmerenProjectContainer project = (WelmerenProjectContainer) container;
		final Document document = newDocument();
		final Element element = document.createElement("project"); //$NON-NLS-1$
		element.setAttribute("name", project.getContainer().getName()); //$NON-NLS-1$
		element.setAttribute("referencedProjects", String.valueOf(project.isSearchReferencedProjects())); //$NON-NLS-1$
		document.appendChild(element);
		return serializeDocument(document);
	}
}
