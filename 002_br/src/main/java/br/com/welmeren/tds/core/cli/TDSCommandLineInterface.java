/*
 * Turns the raw command-line arguments into a case-insensitive key/value map and hands it to
 * TDSCLIFactory, which builds the command to run. If the command names a log file, file logging is
 * switched on before the command executes. The process then exits with 0 when execute returns
 * true, 1 when it returns false, and 2 when help was asked for or a TDSCLIException was thrown.
 * Help is signalled by throwing TDSCLIHelp, and its source class picks which block of Messages
 * text showHelp prints.
 */
package br.com.welmeren.tds.core.cli;

import java.io.File;
import java.util.TreeMap;

public class TDSCommandLineInterface {

	/**
	 * Filled into the %s of TDS_TITLE by showHeader.
	 */
	public static final String TDSCLI_VERSION = "11.3";

	public static final String TDS_TITLE = "WELMEREN | Developer Studio %s - Command Line Interface";

	/**
	 * Loaded from Messages once, when the class initialises, and shared by the compile and
	 * deleteProg help blocks.
	 */
	private static final String HELP_OPTIONS = Messages.getString("TDSCommandLineInterface.19");

	private static final String HELP_SERVER_TYPE = Messages.getString("TDSCommandLineInterface.22");

	private static final String HELP_SERVER = Messages.getString("TDSCommandLineInterface.23");

	private static final String HELP_PORT = Messages.getString("TDSCommandLineInterface.24");

	private static final String HELP_ENVIRONMENTS = Messages.getString("TDSCommandLineInterface.25");

	private static final String HELP_USER = Messages.getString("TDSCommandLineInterface.26");

	private static final String HELP_PWD = Messages.getString("TDSCommandLineInterface.27");

	private static final String HELP_BUILD = Messages.getString("TDSCommandLineInterface.29");

	public static void main(String[] args) {
		int ret = 0;
		try {
			// Keys compare without case, so "Server=a" and "server=b" land on one entry and the
			// later argument wins.
			TreeMap<String, String> map = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
			for (int i = 0; i < args.length; i++) {
				String arg = args[i];

				// Only the first argument is taken as the command name; "-help" here throws
				// straight away, before the factory is ever called.
				if (i == 0) {
					if (arg.equals("-help")) {
						throw new TDSCLIHelp();
					}
					// The name is recased by the factory first, so the "command" entry holds the
					// recased form.
					arg = TDSCLIFactory.getClassCase(arg);

					map.put("command", arg);
				} else if (arg.startsWith("@") && arg.length() > 1) // $NON-NLS-1$
				{
					// "@opts.txt" is stored as properties=opts.txt; a bare "@" is too short for
					// this branch and drops to the key=value parsing below.
					map.put("properties", arg.substring(1)); // $NON-NLS-1$
				} else if (arg.equals("-help")) {
					// A "-help" after the command is only recorded here, so the command is still
					// created and can react to it.
					map.put("help", ""); // $NON-NLS-1$ //$NON-NLS-2$
				} else {
					// split drops trailing empty parts and has no limit: "key=" gives one part and
					// "a=b=c" gives three, so both store an empty value, as a bare "flag" does.
					String[] keyValue = arg.split("="); //$NON-NLS-1$
					if (keyValue.length == 2) {
						map.put(keyValue[0].trim(), keyValue[1].trim());
					} else {
						map.put(keyValue[0].trim(), ""); //$NON-NLS-1$
					}
				}
			}

			// The factory receives every parsed entry, including "command" and the optional
			// "properties" and "help".
			TDSCLICommand command = TDSCLIFactory.getInstance().createCommand(map);

			// File logging is turned on only for a non-null, non-empty path, and it happens before
			// execute so the run itself is logged.
			if (command.logToFile != null && command.logToFile.length() > 0) {
				Log.setLogFile(new File(command.logToFile));
				Log.setLogEnabled(true);
			}

			if (command.execute()) {
				ret = 0;
			} else {
				ret = 1;
			}
		} catch (final TDSCLIHelp e) {
			// The exception's custom message goes to the error output, the matching usage text
			// follows, and the exit status is 2.
			Log.printlnErro(e.getCustomMessage());

			showHelp(e);

			ret = 2;
		} catch (final TDSCLIException e) {
			// If the exception has no message there is nothing to show the user, so the stack
			// trace is printed instead.
			String message = e.getMessage();

			if (message == null) {
				e.printStackTrace();
			} else {
				Log.printlnErro(message);
			}
			ret = 2;
		}

		// Reached only after the two caught exception types or a normal return; any other
		// exception leaves main before this call.
		System.exit(ret);
	}

	/**
	 * Prints the title with the version, one line from Messages and a blank line.
	 */
	public static void showHeader() {
		Log.println(String.format(TDS_TITLE, TDSCLI_VERSION));

		Log.println(Messages.getString("TDSCommandLineInterface.7")); //$NON-NLS-1$

		Log.println(""); //$NON-NLS-1$
	}

	/**
	 * Prints a common preamble, then one block picked by exact class equality with the help's
	 * source class, so a subclass matches none. Shared option lines follow for any non-null
	 * source, and a closing footer is printed every time.
	 */
	public static void showHelp(TDSCLIHelp e) {
		Log.println(Messages.getString("TDSCommandLineInterface.9")); //$NON-NLS-1$
		Log.println(Messages.getString("TDSCommandLineInterface.10")); //$NON-NLS-1$
		Log.println(Messages.getString("TDSCommandLineInterface.11")); //$NON-NLS-1$
		Log.println(""); //$NON-NLS-1$

		// A null source class means general help, which lists the available commands instead of
		// one command's options.
		if (e.getSourceClass() == null) {
			Log.println(Messages.getString("TDSCommandLineInterface.13"));
			Log.println(Messages.getString("TDSCommandLineInterface.14"));
			Log.println(Messages.getString("TDSCommandLineInterface.15"));
			Log.println(Messages.getString("TDSCommandLineInterface.0"));
			Log.println(Messages.getString("TDSCommandLineInterface.16"));
			Log.println(Messages.getString("TDSCommandLineInterface.1"));
			Log.println(Messages.getString("TDSCommandLineInterface.2"));
			// This entry is an inline literal, not a Messages key.
			Log.println("\tcommand\tdeleteProg\tRemove o(s) programa(s) do RPO");
		} else if (e.getSourceClass().equals(TDSCLICompile.class)) {
			// Compile help is built from its own Messages lines plus the shared HELP_ constants.
			Log.println(Messages.getString("TDSCommandLineInterface.17"));
			Log.println(""); //$NON-NLS-1$

			Log.println(HELP_OPTIONS); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.20")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.30")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.21")); //$NON-NLS-1$
			Log.println(HELP_SERVER_TYPE); //$NON-NLS-1$
			Log.println(HELP_SERVER); //$NON-NLS-1$
			Log.println(HELP_PORT); //$NON-NLS-1$
			Log.println(HELP_ENVIRONMENTS); //$NON-NLS-1$
			Log.println(HELP_USER); //$NON-NLS-1$
			Log.println(HELP_PWD); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.28")); //$NON-NLS-1$
			Log.println(HELP_BUILD); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.85")); //$NON-NLS-1$

		} else if (e.getSourceClass().equals(TDSCLIPatchGen.class)) {
			Log.println(Messages.getString("TDSCommandLineInterface.36"));
			Log.println(""); //$NON-NLS-1$

			Log.println(Messages.getString("TDSCommandLineInterface.38")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.39")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.40")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.41")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.42")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.43")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.44")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.45")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.46")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.47")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.48")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.49")); // $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.50")); // $NON-NLS-1$

		} else if (e.getSourceClass().equals(TDSCLIPatchApply.class)) {
			Log.println(Messages.getString("TDSCommandLineInterface.51"));
			Log.println(""); //$NON-NLS-1$

			Log.println(Messages.getString("TDSCommandLineInterface.53")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.54")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.55")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.56")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.57")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.58")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.59")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.60")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.61")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.62")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.63")); //$NON-NLS-1$

		} else if (e.getSourceClass().equals(TDSCLIDefragRPO.class)) {
			Log.println(Messages.getString("TDSCommandLineInterface.64"));
			Log.println(""); //$NON-NLS-1$

			Log.println(Messages.getString("TDSCommandLineInterface.66")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.67")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.68")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.69")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.70")); //$NON-NLS-1$ $NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.71")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.72")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.73")); //$NON-NLS-1$

		} else if (e.getSourceClass().equals(TDSCLIClearLog.class)) {
			// This reuses key .2, which the general command list above also prints.
			Log.println(Messages.getString("TDSCommandLineInterface.2"));
			Log.println(""); //$NON-NLS-1$

			Log.println(Messages.getString("TDSCommandLineInterface.3"));
			Log.println(Messages.getString("TDSCommandLineInterface.4"));
			Log.println(Messages.getString("TDSCommandLineInterface.5"));
			Log.println(Messages.getString("TDSCommandLineInterface.6"));
			Log.println(Messages.getString("TDSCommandLineInterface.8"));
			Log.println(Messages.getString("TDSCommandLineInterface.12"));
			Log.println(Messages.getString("TDSCommandLineInterface.18"));
		} else if (e.getSourceClass().equals(TDSCLIPatchInfo.class)) {
			Log.println(Messages.getString("TDSCommandLineInterface.37"));
			Log.println(""); //$NON-NLS-1$

			// Patch info repeats patch apply's keys .53 to .62 and ends with .52 in place of .63.
			Log.println(Messages.getString("TDSCommandLineInterface.53")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.54")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.55")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.56")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.57")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.58")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.59")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.60")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.61")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.62")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.52")); //$NON-NLS-1$
		} else if (e.getSourceClass().equals(TDSCLIDeleteProg.class)) {
			// The deleteProg block uses inline text together with the shared HELP_ constants
			// rather than Messages keys.
			Log.println("\tcommand\tdeleteProg\t\t\tRemove o(s) programa(s) do RPO");
			Log.println("");
			Log.println(HELP_OPTIONS); // $NON-NLS-1$
			Log.println(
					"\tprogram=<programa(s)>\t\t\tNome do(s) programa(s) a ser(em) removido(s) com a respectiva extensao (separar com ';' em caso de mais de um item)");
			Log.println(HELP_SERVER_TYPE); // $NON-NLS-1$
			Log.println(HELP_SERVER); // $NON-NLS-1$
			Log.println(HELP_PORT); // $NON-NLS-1$
			Log.println(HELP_ENVIRONMENTS); // $NON-NLS-1$
			Log.println(HELP_USER); // $NON-NLS-1$
			Log.println(HELP_PWD); // $NON-NLS-1$
			Log.println(HELP_BUILD); // $NON-NLS-1$
		}

		// A non-null source class with no matching branch above still gets these shared lines and
		// the footer.
		if (e.getSourceClass() != null) {

			Log.println(Messages.getString("TDSCommandLineInterface.65"));
			Log.println(""); //$NON-NLS-1$

			Log.println(Messages.getString("TDSCommandLineInterface.31")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.32")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.33")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.34")); //$NON-NLS-1$
			Log.println(Messages.getString("TDSCommandLineInterface.35")); //$NON-NLS-1$
		}
		Log.println(""); //$NON-NLS-1$

		// These footer lines close every help output, general or command-specific.
		Log.println(Messages.getString("TDSCommandLineInterface.81")); //$NON-NLS-1$
		Log.println(Messages.getString("TDSCommandLineInterface.82")); //$NON-NLS-1$
		Log.println(Messages.getString("TDSCommandLineInterface.83")); //$NON-NLS-1$
		Log.println(Messages.getString("TDSCommandLineInterface.84")); //$NON-NLS-1$
	}
}
