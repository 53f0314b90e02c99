package br.com.welmeren.tds.startup.ui;

import br.com.welmeren.osgi.notificationcenter.INotification;
import br.com.welmeren.osgi.notificationcenter.INotificationService;
import br.com.welmeren.tds.startup.StartupActivator;
import br.com.welmeren.tds.startup.StartupUtil;
import br.com.welmeren.tds.startup.log.TdsLogging;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Properties;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Platform;
import org.eclipse.equinox.internal.p2.ui.sdk.scheduler.AutomaticUpdatePlugin;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * The activator class controls the plug-in life cycle
 */
public final class StartupUIActivator extends AbstractUIPlugin {

	/**
	 * the plug-in ID
	 */
	public static final String PLUGIN_ID = "br.com.welmeren.tds.startup.ui";//$NON-NLS-1$

	/**
	 * the shared plug-in instance
	 */
	private static StartupUIActivator plugin;

	// --- Services
	/**
	 * notification control service
	 */
	private INotificationService notificationService;

	/**
	 * constant to last automatic update
	 */
	private static final String LAST_AUTOMATIC_UPDATE = "lastAutomaticUpdate"; //$NON-NLS-1$

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.ui.plugin.AbstractUIPlugin#start(org.osgi.framework.BundleContext)
	 */
	public void start(BundleContext context) throws Exception {
		super.start(context);
		// Must precede the update check, which reads the state location through getDefault().
		plugin = this;

		// ----------------------------------
		// --- Checa a licenca do produto
		ServiceReference<?> sr = null;

		StartupActivator.getDefault().checkProductID();

		// ----------------------------------
		// --- Procura por atualizacoes da IDE
		checkAutomaticUpdate();

		// Both jobs and stop() read this service, so it must be set before any of them run.
		sr = context.getServiceReference(INotificationService.class.getName());
		notificationService = (INotificationService) context.getService(sr);

		startInitializationEvents();
		// inicializa o modulo da linha de comando
		tdscliInitialization();
	}

	/**
	 * ponto de inicializacao de servicos adicionais (sem acoes no momento)
	 */
	private void startInitializationEvents() {
	}

	/*
	 * (non-Javadoc)
	 * @see org.eclipse.core.runtime.Plugin#stop(org.osgi.framework.BundleContext)
	 */
	public void stop(BundleContext context) throws Exception {
		// The shutdown event is sent while the shared instance and the service are still in place.
		INotification notification = notificationService.createNotification(
				INotification.EventType.DATACOLLECTOR_SHUTDOWN, PLUGIN_ID + ":" + getBundle().getVersion().toString());

		notificationService.send(notification);

		stopInitializationEvents();
		// From here on, getDefault() returns null.
		plugin = null;
		super.stop(context);
	}

	/**
	 * ponto de finalizacao de servicos adicionais (sem acoes no momento)
	 */
	private void stopInitializationEvents() {
	}

	/**
	 * Returns the shared instance
	 * @return the shared instance
	 */
	public static StartupUIActivator getDefault() {
		return plugin;
	}

	/**
	 * @return notification service
	 */
	public INotificationService getNotificationService() {
		return notificationService;
	}

	/**
	 * Returns an image descriptor for the image file at the given plug-in relative path
	 * @param path
	 *            the path
	 * @return the image descriptor
	 */
	public static ImageDescriptor getImageDescriptor(String path) {
		return imageDescriptorFromPlugin(PLUGIN_ID, path);
	}

	/**
	 * Procura por atualizacoes do produto no site p2.
	 */
	private void checkAutomaticUpdate() {
		// Switches the p2 scheduler on just long enough to run one on-startup check, then saves it
		// disabled again. Between monthly checks, the stored preference keeps automatic updates
		// off.
		boolean needToCheckForUpdates = checkLastAutomaticUpdate();

		if (needToCheckForUpdates) {
			IPreferenceStore pref = AutomaticUpdatePlugin.getDefault().getPreferenceStore();
			pref.setValue("enabled", true); //$NON-NLS-1$
			pref.setValue("schedule", "on-startup"); //$NON-NLS-1$ //$NON-NLS-2$
			AutomaticUpdatePlugin.getDefault().savePreferences();
			AutomaticUpdatePlugin.getDefault().getScheduler().earlyStartup();
			pref.setValue("enabled", false); //$NON-NLS-1$
			AutomaticUpdatePlugin.getDefault().savePreferences();
		}
	}

	/**
	 * Verifica se a ultima procura por atualizacoes tem mais de um mes e, nesse caso,
	 * registra o momento atual.
	 * @return true se for necessario procurar por atualizacoes
	 */
	private boolean checkLastAutomaticUpdate() {
		// A missing or unreadable state file counts as "never checked". The stored value is epoch
		// milliseconds, and a value that is not a decimal long makes parseLong throw
		// NumberFormatException.
		boolean needToCheckForUpdates = false;
		String lastAutomaticUpdateTimestamp = null;
		Properties properties = new Properties();
		IPath stateLocation = StartupUIActivator.getDefault().getStateLocation();
		File lastAutomaticUpdate = new File(stateLocation.toFile(), LAST_AUTOMATIC_UPDATE + ".properties"); //$NON-NLS-1$

		String comments = ""; //$NON-NLS-1$

		FileReader reader = null;

		try {
			reader = new FileReader(lastAutomaticUpdate);
			properties.load(reader);
			lastAutomaticUpdateTimestamp = properties.getProperty(LAST_AUTOMATIC_UPDATE);
		} catch (FileNotFoundException exception) {
		} catch (IOException exception) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException exception) {
				}
			}
		}

		if (lastAutomaticUpdateTimestamp == null) {
			needToCheckForUpdates = true;
		} else {
			Calendar lastAutomaticUpdateTimeLimit = Calendar.getInstance();
			// Example: run on 15 March at 10:00, the limit is 15 February at 10:00, and any older
			// timestamp triggers a check.
			lastAutomaticUpdateTimeLimit.add(Calendar.MONTH, -1);

			Calendar lastAutomaticUpdateTime = Calendar.getInstance();
			lastAutomaticUpdateTime.setTimeInMillis(Long.parseLong(
					lastAutomaticUpdateTimestamp));

			if (lastAutomaticUpdateTime.before(lastAutomaticUpdateTimeLimit)) {
				needToCheckForUpdates = true;
			}
		}

		// The new timestamp is written before the update check runs. If the write fails, the error
		// is dropped and the next start checks again.
		if (needToCheckForUpdates) {
			FileWriter writer = null;

			try {
				properties.setProperty(LAST_AUTOMATIC_UPDATE,
						"" + Calendar.getInstance().getTimeInMillis());
				writer = new FileWriter(lastAutomaticUpdate);
				properties.store(writer, comments);
			} catch (IOException exception) {
			} finally {
				if (writer != null) {
					try {
						writer.close();
					} catch (IOException exception) {
					}
				}
			}
		}
		return needToCheckForUpdates;
	}

	/**
	 * inicializa modulo da linha de comando
	 */
	private void tdscliInitialization() {
		// Runs only when the CLI bundle is installed. An existing script is never overwritten, so
		// it must be deleted to regenerate it.
		String tdscliBundleName = "br.com.welmeren.tds.cli";

		Bundle tdscliBundle = Platform.getBundle(tdscliBundleName);

		if (tdscliBundle != null) {
			String scriptName = null;

			if (StartupUtil.isWindows()) {
				scriptName = "tdscli.bat";
			} else {
				scriptName = "tdscli.sh";
			}

			try {
				String eclipseHomeLocation = System.getProperty("eclipse.home.location");

				// eclipse.home.location is a URL string such as "file:/opt/tds/", and getFile()
				// turns it into a directory path. Any exception here is logged and does not abort
				// start().
				URL url = new URL(eclipseHomeLocation);

				File script = new File(url.getFile(), scriptName);

				if (!script.exists()) {
					String launcherLibrary = System.getProperty("java.class.path");

					// Makes the launcher path relative to the install directory. Example:
					// "/opt/tds/plugins/launcher.jar" with parent "/opt/tds" becomes
					// "plugins/launcher.jar". The generated script therefore resolves it from the
					// current directory.
					launcherLibrary = launcherLibrary.replace(script.getParent(), "");
					while (launcherLibrary.startsWith("\\") || launcherLibrary.startsWith("/")) {
						launcherLibrary = launcherLibrary.substring(1);
					}

					String tdscliApplication = tdscliBundleName + ".tdscli";

					if (StartupUtil.isWindows()) {
						generateTdscliBat(script, launcherLibrary, tdscliApplication);
					} else {
						generateTdscliSh(script, launcherLibrary, tdscliApplication);
					}
				}
			} catch (Exception e) {
				TdsLogging.getDefault().showError(PLUGIN_ID, e);
			}
		}
	}

	/**
	 * @param script
	 *            arquivo de script a gerar
	 * @param launcherLibrary
	 *            jar do launcher
	 * @param tdscliApplication
	 *            identificador da aplicacao de linha de comando
	 */
	private void generateTdscliBat(File script, String launcherLibrary, String tdscliApplication) {
		// Java lookup order is the bundled jre first, then JAVA_HOME. %* forwards all script
		// arguments, and lines end with the running platform's separator.
		FileWriter fw = null;

		try {
			String lineSeparator = System.getProperty("line.separator");
			StringBuilder sb = new StringBuilder();

			sb.append("@echo off");
			sb.append(lineSeparator);
			sb.append("set TDS_JAVA=jre\\bin\\java.exe");
			sb.append(lineSeparator);
			// This condition and the following "set" form a single batch line.
			sb.append("if not exist %TDS_JAVA% "); // --- Teste se instalacao possui ambiente JRE
			sb.append(" set TDS_JAVA=%JAVA_HOME%\\bin\\java.exe");
			sb.append(lineSeparator);
			sb.append("if not exist %TDS_JAVA% (");
			sb.append(lineSeparator);
			sb.append("\techo Executavel Java '%TDS_JAVA%' nao localizado.");
			sb.append(lineSeparator);
			sb.append(") else (");
			sb.append(lineSeparator);
			sb.append("\t%TDS_JAVA% -jar ");
			sb.append(launcherLibrary);
			sb.append(" -application ");
			sb.append(tdscliApplication);
			sb.append(" -nosplash %*");
			sb.append(lineSeparator);
			sb.append(")");
			sb.append(lineSeparator);

			fw = new FileWriter(script);
			fw.write(sb.toString());
		} catch (IOException exception) {
			TdsLogging.getDefault().showError(PLUGIN_ID, exception);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException exception) {
				}
			}
		}
	}

	/**
	 * @param script
	 *            arquivo de script a gerar
	 * @param launcherLibrary
	 *            jar do launcher
	 * @param tdscliApplication
	 *            identificador da aplicacao de linha de comando
	 */
	private void generateTdscliSh(File script, String launcherLibrary, String tdscliApplication) {
		// Java lookup order is jre/bin/java, then "java", then JAVA_HOME/bin/java, each tested
		// as a file or as a command on the PATH. $@ forwards the script arguments.
		FileWriter fw = null;

		try {
			String lineSeparator = System.getProperty("line.separator");
			StringBuilder sb = new StringBuilder();

			sb.append("#!/bin/sh");
			sb.append(lineSeparator);
			sb.append("TDS_JAVA=jre/bin/java");
			sb.append(lineSeparator);
			sb.append("if [ ! -f \"$TDS_JAVA\" ]; then");
			sb.append(lineSeparator);
			sb.append("\tTDS_JAVA=java"); // caso ambiente JRE nao exista...tente pelo PATH do
			                               // sistema
			sb.append(lineSeparator);
			sb.append("fi");
			sb.append(lineSeparator);
			sb.append("if [ ! -f \"$TDS_JAVA\" ] && ! command -v \"$TDS_JAVA\" > /dev/null 2>&1; then");
			sb.append(lineSeparator);
			sb.append("\tTDS_JAVA=$JAVA_HOME/bin/java"); // ...e tente pela variavel JAVA_HOME
			sb.append(lineSeparator);
			sb.append("fi");
			sb.append(lineSeparator);
			sb.append("if [ ! -f \"$TDS_JAVA\" ] && ! command -v \"$TDS_JAVA\" > /dev/null 2>&1; then");
			sb.append(lineSeparator);
			sb.append("\techo \"Executavel Java '$TDS_JAVA' nao localizado.\"");
			sb.append(lineSeparator);
			sb.append("else");
			sb.append(lineSeparator);
			sb.append("\t$TDS_JAVA -jar ");
			sb.append(launcherLibrary);
			sb.append(" -application ");
			sb.append(tdscliApplication);
			sb.append(" -nosplash $@");
			sb.append(lineSeparator);
			sb.append("fi");
			sb.append(lineSeparator);

			fw = new FileWriter(script);
			fw.write(sb.toString());

			// The script is marked executable only after its content has been written, so it can
			// be run directly.
			script.setExecutable(true);
		} catch (IOException exception) {
			TdsLogging.getDefault().showError(PLUGIN_ID, exception);
		} finally {
			if (fw != null) {
				try {
					fw.close();
				} catch (IOException exception) {
				}
			}
		}
	}
}
