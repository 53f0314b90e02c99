/*
 * Offers two quick fixes for markers whose message starts with a missing class prototype text: one
 * adds the method prototype to its class, the other removes the method implementation.
 */
package br.com.welmeren.tds.sdk.advpl.ui.quickFixer;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

public class MissingClassResolution implements IMarkerResolutionGenerator2 {

	@Override
	public boolean hasResolutions(final IMarker marker) {
		// A marker without a message defaults to the empty string and gets no resolutions.
		String message = marker.getAttribute(IMarker.MESSAGE, "");

		// The compiler's marker (C2021) and the validator's own marker.
		return message.startsWith("C2021 Missing class prototype") || message.startsWith("Missing class prototype");
	}

	@Override
	public IMarkerResolution[] getResolutions(final IMarker marker) {
		// Any other marker gets an empty array rather than null.
		IMarkerResolution[] result = new IMarkerResolution[0];

		if(hasResolutions(marker)) {
			result = new IMarkerResolution[] {
					new MissingClassQuickFixer(true),
					new MissingClassQuickFixer(false)
			};
		}

		return result;
	}

}
