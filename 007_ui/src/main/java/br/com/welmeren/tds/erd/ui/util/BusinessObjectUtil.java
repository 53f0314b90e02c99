/*
 * Looks up the domain object that the Graphiti feature provider links to a pictogram element and
 * narrows it to EClass or EReference. A mismatch in either the element kind or the object type
 * yields null rather than an exception.
 */
package br.com.welmeren.tds.erd.ui.util;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.graphiti.features.IFeatureProvider;
import org.eclipse.graphiti.mm.pictograms.Connection;
import org.eclipse.graphiti.mm.pictograms.ContainerShape;
import org.eclipse.graphiti.mm.pictograms.PictogramElement;

/**
 * Métodos uteis para recuperar o businessobject existente no pictogramelement.
 * 
 */
public class BusinessObjectUtil {

	private BusinessObjectUtil() {
	}
	
	public static EClass getEClass(final IFeatureProvider fp, final PictogramElement pictogramElement) {
		// Only container shapes are looked up for classes; connections and other elements return
		// null without asking the provider.
		return pictogramElement instanceof ContainerShape ? getEClass(fp, (ContainerShape) pictogramElement)
				: null;
	}

	public static EClass getEClass(final IFeatureProvider fp, final ContainerShape containerShape) {
		final Object bo = fp.getBusinessObjectForPictogramElement(containerShape);
		return bo instanceof EClass ? (EClass) bo : null;
	}
	
	public static EReference getEReference(final IFeatureProvider fp, final PictogramElement pictogramElement) {
		// A reference may be linked either to a connection or to a container shape, so both kinds
		// are tried; any other element gives null.
		return pictogramElement instanceof Connection ? BusinessObjectUtil.getEReference(fp, (Connection) pictogramElement)
				: pictogramElement instanceof ContainerShape ? BusinessObjectUtil.getEReference(fp, (ContainerShape) pictogramElement)
				: null;
	}
	
	public static EReference getEReference(final IFeatureProvider fp, final Connection connection) {
		final Object bo = fp.getBusinessObjectForPictogramElement(connection);
		return bo instanceof EReference ? (EReference) bo : null;
	}
	
	public static EReference getEReference(final IFeatureProvider fp, final ContainerShape containerShape) {
		final Object bo = fp.getBusinessObjectForPictogramElement(containerShape);
		return bo instanceof EReference ? (EReference) bo : null;
	}

}
