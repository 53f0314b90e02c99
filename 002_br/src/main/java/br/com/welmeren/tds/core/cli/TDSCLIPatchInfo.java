/*
 * CLI command that queries patch file contents. It refuses to run against a server build older
 * than MIN_BUILD_VERSION and otherwise hands itself to TDSCLIPatchInfoWrapper as the carrier of
 * all options.
 */
package br.com.welmeren.tds.core.cli;

import java.util.Arrays;

public class TDSCLIPatchInfo extends TDSCLICommand {
	private final static String MIN_BUILD_VERSION = "7.00.131227A"; //$NON-NLS-1$

	public String localPatch = ""; //$NON-NLS-1$
	public String patchFile = ""; //$NON-NLS-1$
	public String output = ""; //$NON-NLS-1$

	public TDSCLIPatchInfo() {
		setOptionalKeys(Arrays.<String> asList(new String[] { "psw", "logToFile", "output" })); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	@Override
	protected boolean executeCommand() throws TDSCLIException {

		long compareBuildVersion = 0;
		try {
			compareBuildVersion = compareBuildVersion(build, MIN_BUILD_VERSION);
		} catch (TDSCLIException e) {
			throw new TDSCLIException(e.getMessage(), e);
		}
		// A negative comparison means the connected build is older than the minimum.
		if (compareBuildVersion < 0) {
			throw new TDSCLIException(String.format(Messages.getString("TDSCLIPatchinfo.0"), MIN_BUILD_VERSION)); //$NON-NLS-1$
		}

		return new TDSCLIPatchInfoWrapper(this).executeCommand();
	}

}
