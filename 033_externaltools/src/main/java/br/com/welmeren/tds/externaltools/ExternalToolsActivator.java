/*
 * Gives the paths of the native tools bundled under bin in this plug-in's location, with file
 * names in the platform's form for executables and libraries. The framework calls start and stop,
 * which set and clear the instance getDefault returns, so getDefault gives null outside that span.
 */
package br.com.welmeren.tds.externaltools;

import java.io.File;

import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.Plugin;
import org.osgi.framework.BundleContext;

/**
 * Locates the native tools shipped in this plug-in's folder bin: the preprocessors and the
 * template library.
 */
public class ExternalToolsActivator extends Plugin {

	public static final String PLUGIN_ID = "br.com.welmeren.tds.externaltools"; //$NON-NLS-1$

	private static ExternalToolsActivator plugin;

	@Override
	public void start(final BundleContext context) throws Exception {
		super.start(context);
		plugin = this;
	}

	@Override
	public void stop(final BundleContext context) throws Exception {
		plugin = null;
		super.stop(context);
	}

	public static ExternalToolsActivator getDefault() {
		return plugin;
	}

	public String getPreProcessorAdvpl() {
		return getTool(executable("appre")); //$NON-NLS-1$
	}

	public String getPreProcessor4gl() {
		return getTool(executable("4glpre")); //$NON-NLS-1$
	}

	public String getTemplateDsTools() {
		return getTool(System.mapLibraryName("dstools")); //$NON-NLS-1$
	}

	private static String executable(final String name) {
		// Only the os.name prefix is checked: on Windows "appre" becomes "appre.exe", and
		// elsewhere the name is unchanged.
		return System.getProperty("os.name").toLowerCase().startsWith("windows") ? name + ".exe" : name; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	private String getTool(final String name) {
		// When the bundle's location can't be found as a file, the bare name is returned in place
		// of a path.
		return FileLocator.getBundleFileLocation(getBundle()).map(dir -> new File(dir, "bin/" + name).getPath()) //$NON-NLS-1$
				.orElse(name);
	}
}
