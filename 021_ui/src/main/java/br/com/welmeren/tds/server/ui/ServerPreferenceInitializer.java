/*
 * Registers default values for the server plug-in's preferences, which reads return until a user
 * stores another value: mostly booleans, two choices kept as strings, a timeout of 40 and a patch
 * directory that is the drive root on Windows and "/" elsewhere.
 */
package br.com.welmeren.tds.server.ui;

import br.com.welmeren.tds.startup.StartupUtil;

import org.eclipse.core.runtime.preferences.AbstractPreferenceInitializer;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Seta valores default das preferências do servidor.
 */
public class ServerPreferenceInitializer extends AbstractPreferenceInitializer {

	public void initializeDefaultPreferences() {
		final IPreferenceStore store = ServerUIActivator.getDefault().getPreferenceStore();
		store.setDefault("server.advplasp.progress", false);
		store.setDefault("server.generate.ppo", false);
		store.setDefault("server.include.debug.information", false);
		store.setDefault("server.precompilation.results", false);
		// ServerUIActivator.isPriorVelocity tests this value against "0", so by default it returns
		// true.
		store.setDefault("server.repository.optimization", "0");
		store.setDefault("server.clean.repository", true);
		store.setDefault("server.open.information", false);
		store.setDefault("server.connect.mode", false);
		store.setDefault("server.pulse.server", false);
		store.setDefault("server.verify.RPO", true);
		store.setDefault("server.reconect.policies", "2");
		store.setDefault("server.timeout", 40);

		String dir = "";
		if (StartupUtil.isWindows()) {
			dir = "C:\\";
		} else {
			dir = "/";
		}

		store.setDefault("patch.directory.default", dir);
	}
}
