/*
 * Chooses quick fixes for a marker from its "responsible" attribute, which AddMarkerJob sets to
 * the validator's name. Markers from ProjectValidationVisitor get a single
 * DeleteResourceResolution, and all others get an empty array.
 */
package br.com.welmeren.tds.sdk.ui.validator.resolutions;

import br.com.welmeren.tds.sdk.ui.validator.ProjectValidationVisitor;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

public class ValidationMarkerResolutionGenerator implements IMarkerResolutionGenerator2 {

	@Override
	public IMarkerResolution[] getResolutions(IMarker marker) {
		IMarkerResolution[] resolutions = null;

		// A missing attribute reads as "", so the equals check never sees null.
		String responsibleMarker = marker.getAttribute("responsible", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		if (responsibleMarker.equals(ProjectValidationVisitor.class.getName())) {
			resolutions = new IMarkerResolution[1];
			resolutions[0] = new DeleteResourceResolution();
		} else {
			resolutions = new IMarkerResolution[]{};
		}

		return resolutions;
	}

	@Override
	public boolean hasResolutions(IMarker marker) {
		String responsibleMarker = marker.getAttribute("responsible", ""); //$NON-NLS-1$ //$NON-NLS-2$
		
		// Must apply the same test as getResolutions, so that markers flagged here really do get a
		// fix.
		return (responsibleMarker.equals(ProjectValidationVisitor.class.getName()));
	}

}
