/*
 * Chooses quick fixes for a problem marker by its integer "code" attribute. The
 * include-list-missing and include-file-not-found codes get the include-list page fix, the
 * compilation-key code gets a compile-key fix, and any other code gets an empty array.
 */
package br.com.welmeren.tds.sdk.ui.quickFixer;

import br.com.welmeren.tds.sdk.ui.Messages;
import br.com.welmeren.tds.server.connector.ServerCodes;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.IMarkerResolutionGenerator2;

public class ProjectQuickResolution implements IMarkerResolutionGenerator2 {

	@Override
	public IMarkerResolution[] getResolutions(IMarker marker) {

		IMarkerResolution[] result = new IMarkerResolution[0];
		// A marker with no code attribute reads as 0.
		final int code = marker.getAttribute("code", 0);

		if (ServerCodes._COMPILE_INCLUDE_LIST_NOT_EXIST.getCode() == code
				|| ServerCodes.COMPILE_PROTHEUS_CH_NOT_FOUND.getCode() == code) {

			result = new IMarkerResolution[] { new ProjectIncludeListQuickFixer(Messages.ProjectQuickFixer_1) };

		} else {

			if (ServerCodes._COMPILATION_KEY.getCode() == code) {

				result = new IMarkerResolution[] { new CompileKeyQuickFix(Messages.ProjectQuickFixer_2)

				};
			}
		}

		return result;
	}

	@Override
	public boolean hasResolutions(IMarker marker) {

		final int code = marker.getAttribute("code", 0);

		// Checks the same three codes that getResolutions handles, so a fix is offered only where
		// getResolutions returns one.
		final boolean result = ServerCodes._COMPILE_INCLUDE_LIST_NOT_EXIST.getCode() == code
				|| ServerCodes.COMPILE_PROTHEUS_CH_NOT_FOUND.getCode() == code
				|| ServerCodes._COMPILATION_KEY.getCode() == code;

		return result;
	}

}
