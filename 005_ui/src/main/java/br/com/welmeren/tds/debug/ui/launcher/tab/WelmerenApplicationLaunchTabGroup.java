/*
 * Assembles the tabs shown when editing this launch configuration type, in order: the SmartClient
 * tab, then tabs contributed through an extension point that accept the current mode, the source
 * lookup tab in debug mode only, and the common tab last. Contributed tabs are filtered by their
 * comma-separated modes attribute and deduplicated by id.
 */
package br.com.welmeren.tds.debug.ui.launcher.tab;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IConfigurationElement;
import org.eclipse.core.runtime.Platform;
import org.eclipse.debug.core.ILaunchManager;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTab;
import org.eclipse.debug.ui.AbstractLaunchConfigurationTabGroup;
import org.eclipse.debug.ui.CommonTab;
import org.eclipse.debug.ui.ILaunchConfigurationDialog;
import org.eclipse.debug.ui.ILaunchConfigurationTab;
import org.eclipse.debug.ui.sourcelookup.SourceLookupTab;

/**
 * Provide the Smartclient Launch Configuration Tabgroup.
 * 
 * 
 */
public class WelmerenApplicationLaunchTabGroup extends AbstractLaunchConfigurationTabGroup {

	/**
	 * Creates the launch configuration tabs.
	 */
	@Override
	public final void createTabs(final ILaunchConfigurationDialog dialog, final String mode) {

		ArrayList<ILaunchConfigurationTab> tabsList = new ArrayList<>();

		tabsList.add(new SmartClientLaunchTab(mode));
		// Contributed tabs sit between the SmartClient tab and the standard tabs, in registry
		// order.
		tabsList.addAll(loadConfigurationTabs(mode));
		if (mode.equals(ILaunchManager.DEBUG_MODE)) {
			tabsList.add(new SourceLookupTab());
		}
		tabsList.add(new CommonTab());

		ILaunchConfigurationTab[] tabs = new ILaunchConfigurationTab[tabsList.size()];
		tabsList.toArray(tabs);
		setTabs(tabs);

	}

	/**
	 * Load Tabs configuration from plugin.
	 * 
	 * @return tabs list.
	 */
	private ArrayList<ILaunchConfigurationTab> loadConfigurationTabs(final String currentMode) {
		ArrayList<ILaunchConfigurationTab> tabsList = new ArrayList<>();

		IConfigurationElement[] config = Platform.getExtensionRegistry().getConfigurationElementsFor("br.com.tovs.tds.debug.ui.launcherTab");
		List<String> idList = new ArrayList<>();

		for (IConfigurationElement element : config) {
			// The id is recorded before the mode check, so a later element with the same id is
			// skipped even when the first one was rejected for its mode.
			String id = element.getAttribute("id");
			if (!idList.contains(id)) {
				idList.add(id);
				boolean isModeAccepted = isModeAccepted(currentMode, element.getAttribute("modes"));
				if (isModeAccepted) {
					try {
						// Instantiates the class named in the "class" attribute; results that are
						// not launch configuration tabs are dropped, and creation failures are
						// printed and skipped.
						final Object object = element.createExecutableExtension("class");
						if (object instanceof AbstractLaunchConfigurationTab) {
							AbstractLaunchConfigurationTab tab = (AbstractLaunchConfigurationTab) object;
							tabsList.add(tab);
						}
					} catch (CoreException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return tabsList;
	}

	private boolean isModeAccepted(final String currentMode, final String modesAccepted) {
		boolean isModeAccepted = false;
		// An element with no modes attribute is never accepted.
		if (modesAccepted != null) {
			List<String> modesAcceptedList = getAllModes(modesAccepted);
			isModeAccepted = modesAcceptedList.contains(currentMode.trim().toLowerCase());
		}
		return isModeAccepted;
	}

	private List<String> getAllModes(final String modes) {
		// Entries are trimmed and lowercased, so "Run, DEBUG" accepts both "run" and "debug".
		String[] array = modes.split(","); //$NON-NLS-1$
		List<String> modesList = new ArrayList<String>();
		for (String mode : array) {
			modesList.add(mode.trim().toLowerCase());
		}
		return modesList;
	}
}
