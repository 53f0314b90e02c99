package br.com.welmeren.tds.debug.ui.launcher;

import br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes;

import org.eclipse.debug.ui.actions.AbstractLaunchToolbarAction;

/**
 * The Coverage drop-down of the Run menu and the launch toolbar: the coverage launch group's history,
 * its configurations dialog and, on a click, the last coverage launch again.
 */
public class CoverageLaunchToolbarAction extends AbstractLaunchToolbarAction {

	public CoverageLaunchToolbarAction() {
		super(IWelmerenLauncherAttributes.ID_COVERAGE_LAUNCH_GROUP);
	}
}
