package br.com.welmeren.tds.debug.ui.launcher;

import br.com.welmeren.tds.debug.launcher.IWelmerenLauncherAttributes;
import br.com.welmeren.tds.debug.launcher.LauncherSupport;
import br.com.welmeren.tds.startup.log.TdsLogging;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.debug.core.ILaunchConfiguration;
import org.eclipse.debug.core.ILaunchConfigurationWorkingCopy;
import org.eclipse.debug.ui.DebugUITools;

/**
 * Launches again the configuration of a former launch, in the mode it ran. When the configuration
 * names no program but one was typed for it, the relaunch flag makes the delegate start that one.
 */
public class LastLauncherProcessor {

	private final LauncherSupport launcherSupport;

	public LastLauncherProcessor(final LauncherSupport launcherSupport) {
		this.launcherSupport = launcherSupport;
	}

	public void launchLastExecution() {
		ILaunchConfiguration configuration = launcherSupport.getLastConfiguration();
		if (configuration == null) {
			return;
		}
		String mode = launcherSupport.getLastModeExecuted();
		try {
			ILaunchConfigurationWorkingCopy workingCopy = configuration.getWorkingCopy();
			workingCopy.setAttribute(IWelmerenLauncherAttributes.IS_RELAUNCH,
					configuration.getAttribute(IWelmerenLauncherAttributes.START_PROGRAM, "").isEmpty() //$NON-NLS-1$
					&& !configuration.getAttribute(IWelmerenLauncherAttributes.LAST_PROGRAM_EXECUTED, "").isEmpty()); //$NON-NLS-1$
			DebugUITools.launch(workingCopy.doSave(),
					mode == null || mode.isEmpty() ? IWelmerenLauncherAttributes.COVERAGE_MODE : mode);
		} catch (CoreException e) {
			TdsLogging.getDefault().logError(e);
		}
	}
}
