/* Stand-in for Graphiti's org.eclipse.graphiti.services.IPeCreateService (not served by any registry): only the members the ERD editor uses. */
package org.eclipse.graphiti.services;

import org.eclipse.graphiti.mm.MmPackage;
import org.eclipse.graphiti.mm.pictograms.AnchorContainer;
import org.eclipse.graphiti.mm.pictograms.ChopboxAnchor;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ConnectionDecorator;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.Diagram;
import org.eclipse.graphiti.mm.pictograms.Shape;

public interface IPeCreateService {

	default ContainerShape createContainerShape(ContainerShape parent, boolean active) {
		return (ContainerShape) shape("ContainerShape", parent, active); //$NON-NLS-1$
	}

	default Shape createShape(ContainerShape parent, boolean active) {
		return shape("Shape", parent, active); //$NON-NLS-1$
	}

	private Shape shape(String eClass, ContainerShape parent, boolean active) {
		Shape shape = (Shape) MmPackage.create(eClass);
		MmPackage.set(shape, "active", active); //$NON-NLS-1$
		parent.getChildren().add(shape);
		return shape;
	}

	default ChopboxAnchor createChopboxAnchor(AnchorContainer parent) {
		ChopboxAnchor anchor = (ChopboxAnchor) MmPackage.create("ChopboxAnchor"); //$NON-NLS-1$
		parent.getAnchors().add(anchor);
		return anchor;
	}

	default Connection createFreeFormConnection(Diagram diagram) {
		return connection("FreeFormConnection", diagram); //$NON-NLS-1$
	}

	default Connection createManhattanConnection(Diagram diagram) {
		return connection("ManhattanConnection", diagram); //$NON-NLS-1$
	}

	private Connection connection(String eClass, Diagram diagram) {
		Connection connection = (Connection) MmPackage.create(eClass);
		MmPackage.set(connection, "active", true); //$NON-NLS-1$
		MmPackage.<Connection> list(diagram, "connections").add(connection); //$NON-NLS-1$
		return connection;
	}

	/** @param location where on the connection, as a fraction of its length when relative, else in pixels from its start */
	default ConnectionDecorator createConnectionDecorator(Connection connection, boolean active, double location, boolean relative) {
		ConnectionDecorator decorator = (ConnectionDecorator) MmPackage.create("ConnectionDecorator"); //$NON-NLS-1$
		MmPackage.set(decorator, "active", active); //$NON-NLS-1$
		MmPackage.set(decorator, "location", location); //$NON-NLS-1$
		MmPackage.set(decorator, "locationRelative", relative); //$NON-NLS-1$
		connection.getConnectionDecorators().add(decorator);
		return decorator;
	}
}
