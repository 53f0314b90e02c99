/*
 * Reads a boolean debug switch and writes plugin-prefixed messages to standard error.
 * getBooleanDebugOption checks a system property, then plugin.properties files read through load,
 * then the OSGi DebugOptions service reached through the tracker kept in IOActivator. The static
 * initializer calls it once to set DEBUG. A shared nesting depth, changed by indent, outdent and
 * finish, sets how many spaces createMessage puts after the prefix.
 */
package br.com.welmeren.tds.io;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

import org.eclipse.osgi.service.debug.DebugOptions;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.util.tracker.ServiceTracker;

public final class DebugHelper {

	private static final String PLUGIN_ID = "br.com.welmeren.tds.io";
	private static final int PLUGIN_ID_LENGTH = PLUGIN_ID.length();
	private static final String OPTION_DEBUG = "br.com.welmeren.tds.io/debug"; 
	private static final String DEBUG_PROPERTY = PLUGIN_ID + ".debug";
	private static final String PLUGIN_PROPERTIES = "plugin.properties";

	public static boolean DEBUG = false;
	/**
	 * Filled by the first getBooleanDebugOption call that gets past the system property, and never
	 * reloaded, so later calls skip the properties lookup.
	 */
	private static Properties debugProps;

	static {
		// If the OSGi classes behind this lookup cannot be loaded, the error is swallowed and
		// DEBUG stays false.
		try {
			DEBUG = getBooleanDebugOption(OPTION_DEBUG, false);
		} catch (NoClassDefFoundError e) {
		}
	}

	/**
	 * Shared nesting depth used as the padding width after the prefix; outdent keeps it at 1 or
	 * more.
	 */
	private static int indent = 1;
	
	public static void log(String message) {
		log(message, indent, new Object[0]);
	}
	public static void log(final String message, Object... arg) {
		log(message, indent, arg);
	}

	public static void log(String message, int indent, Object... arg) {
	}
	
	public static void logError(final String message) {
		logError(message, indent);
	}
	public static void logError(final String message, int indent) {
		System.err.println(createMessage(message, indent));
	}

	public static void logError(final Throwable e) {
		e.printStackTrace(System.err);
		System.err.println();
	}

	/**
	 * The indent becomes both width and precision of a " " argument. For indent 3 the pattern is
	 * "[%s]%3.3s", giving "[br.com.welmeren.tds.io]" followed by three spaces.
	 */
	private static String createMessage(final String message, int indent, Object... arg) {
		final StringBuilder s = new StringBuilder();
		
		s.append(String.format(
				new StringBuilder("[%s]%").append(indent).append(".").append(indent).append("s").toString(),
				PLUGIN_ID, " "));
		
		if(message != null){
			// The message is itself a format string, so a literal percent sign in it must be
			// written as %%; a null message yields only the prefix.
			s.append(String.format(message, arg));
		}
		
		return s.toString();
	}

	/**
	 * The system property and plugin.properties are read under the fixed key
	 * br.com.welmeren.tds.io.debug whatever option is passed; only the DebugOptions service is
	 * asked for option itself, and the first source with a non-empty value decides.
	 */
	public static boolean getBooleanDebugOption(final String option, boolean defaultValue) {
		String s = System.getProperty(DEBUG_PROPERTY);
		if (!isEmpty(s)) {
			return isTrue(s, defaultValue);
		}
		if (debugProps == null) {
			debugProps = load(IOActivator.class.getClassLoader());
			s = debugProps.getProperty(DEBUG_PROPERTY);
			if (!isEmpty(s)) {
				return isTrue(s, defaultValue);
			}

		}
		BundleActivator activator = IOActivator.getPlugin();

		if (activator == null) {
			return defaultValue;
		}

		final BundleContext myBundleContext = IOActivator.getContext();
		if (myBundleContext == null) {
			return defaultValue;
		}

		// The tracker is created and opened once, then kept in IOActivator, whose stop closes it.
		if (IOActivator.getDebugTracker() == null) {
			IOActivator.setDebugTracker(new ServiceTracker(IOActivator.getContext(), DebugOptions.class.getName(), null));
			IOActivator.getDebugTracker().open();
		}

		final DebugOptions options = (DebugOptions) IOActivator.getDebugTracker().getService();
		if (options != null) {
			return isTrue(options.getOption(option), defaultValue);
		}

		return defaultValue;
	}

	public static boolean isEmpty(final String value) {
		return (value == null) || (value.length() < 1);
	}

	public static boolean isTrue(final String value, boolean defaultValue) {
		// Only a case-insensitive "true" counts, so "TRUE" gives true, "yes" gives false and null
		// gives defaultValue.
		return value != null ? value.equalsIgnoreCase("TRUE") : defaultValue;
	}

	public static Properties load(final ClassLoader cl) {
		Properties props = new Properties();
		Enumeration<URL> resources = null;
		try {
			resources = (cl == null ? ClassLoader.getSystemResources(PLUGIN_PROPERTIES)
					: cl.getResources(PLUGIN_PROPERTIES));
		} catch (IOException e) {
			if (DEBUG) {
				logError(e);
			}
		}
		// Every plugin.properties visible to the loader is merged into one Properties, so a key in
		// a later resource replaces the same key from an earlier one; unreadable resources are
		// skipped.
		while (resources != null && resources.hasMoreElements()) {
			URL url = resources.nextElement();
			if (url != null) {
				try (InputStream in = url.openStream()) {
					props.load(in);
				} catch (IOException e) {
					if (DEBUG) {
						logError(e);
					}
				}
			}
		}
		return props;
	}
	
	public static void indent(){
		// Each call deepens by two, matching outdent, so indent followed by outdent returns to the
		// previous depth.
		indent = indent + 1;
		indent = indent + 1;
	}
	public static void outdent(){
		indent = indent - 1;
		indent = indent - 1;
		if(indent < 1){
			indent = 1;
		}
	}
	public static void finish(){
		indent = 1;
		log("------------------------------");
	}
}
