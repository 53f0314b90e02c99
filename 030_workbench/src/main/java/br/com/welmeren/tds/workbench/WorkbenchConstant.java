package br.com.welmeren.tds.workbench;

import org.eclipse.core.runtime.QualifiedName;

/**
 * Keys the parts keep on workspace resources.
 */
public final class WorkbenchConstant {

	/**
	 * Persistent property of a source generated from a WSDL: the URL of the WSDL.
	 */
	public static final QualifiedName WSDL_URL_PROPERTY = new QualifiedName(WorkbenchActivator.PLUGIN_ID, "wsdlUrl"); //$NON-NLS-1$

	private WorkbenchConstant() {
	}
}
