package br.com.welmeren.tds.sdk.ui.quickFixer;

import org.eclipse.core.resources.IMarker;
import org.eclipse.ui.IMarkerResolution;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.dialogs.PreferencesUtil;

/**
 * Opens the compile key preference page, where the key the server asked for is entered.
 */
public class CompileKeyQuickFix implements IMarkerResolution {

	static final String KEY_PAGE = "br.com.welmeren.tds.startup.ui.preferences.KeyCompilePreferencePage"; //$NON-NLS-1$

	private final String label;

	CompileKeyQuickFix(final String label) {
		this.label = label;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public void run(final IMarker marker) {
		PreferencesUtil.createPreferenceDialogOn(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(),
				KEY_PAGE, null, null).open();
	}
}
