// Stand-in for DLTK: org.eclipse.dltk.compiler.problem.ProblemSeverity.
package org.eclipse.dltk.compiler.problem;

import org.eclipse.core.resources.IMarker;

public enum ProblemSeverity {
	DEFAULT(IMarker.SEVERITY_WARNING), INFO(IMarker.SEVERITY_INFO), WARNING(IMarker.SEVERITY_WARNING), ERROR(
			IMarker.SEVERITY_ERROR);

	private final int markerSeverity;

	ProblemSeverity(int markerSeverity) {
		this.markerSeverity = markerSeverity;
	}

	/** The IMarker.SEVERITY_* value a problem of this severity gets. */
	public int getMarkerSeverity() {
		return markerSeverity;
	}
}
